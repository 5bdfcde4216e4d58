/*
 * Holds two string values, trsctwayType and authUserId, set and read through plain getters and
 * setters with no checks or defaults.
 */
package com.library.base.bean;

public class BindWxAliAccountBean {
    private String trsctwayType;
    private String authUserId;

    public String getTrsctwayType() {
        return trsctwayType;
    }

    public void setTrsctwayType(String trsctwayType) {
        this.trsctwayType = trsctwayType;
    }

    public String getAuthUserId() {
        return authUserId;
    }

    public void setAuthUserId(String authUserId) {
        this.authUserId = authUserId;
    }
}
