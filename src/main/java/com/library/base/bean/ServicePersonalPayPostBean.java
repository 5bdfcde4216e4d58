/*
 * Pairs a body naming the seller, project and employee with a head object in one request envelope;
 * the body is filled through its three setters, and any left unset stays null.
 */
package com.library.base.bean;

/**
 * Request of sel.facilitator.communityScanCode.get: body and head as passed.
 */
public class ServicePersonalPayPostBean {
    private BodyBean body;
    private HeadBean head;

    public ServicePersonalPayPostBean(BodyBean body, HeadBean headBean) {
        this.body = body;
        this.head = headBean;
    }

    public static class BodyBean {
        private String sellerId;
        private String prjNo;
        private String employeeId;

        public void setSellerId(String sellerId) {
            this.sellerId = sellerId;
        }

        public void setPrjNo(String prjNo) {
            this.prjNo = prjNo;
        }

        public void setEmployeeId(String employeeId) {
            this.employeeId = employeeId;
        }
    }
}
