/*
 * Holds only a project number read from a response, exposed by a getter.
 */
package com.library.base.bean;

/**
 * Scan code answer (sel.facilitator.communityScanCode.get).
 */
public class ServicePersonalPayBean {
    private String prjNo;

    public String getPrjNo() {
        return prjNo;
    }
}
