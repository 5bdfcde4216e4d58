/*
 * Request for ApiService.forgetPassword: a HeadBean plus a body of mobilePhone, the new password
 * and smsCode; unlike ChangePasswordPostBean, it sends no old password.
 */
package com.library.base.bean;

/**
 * Request of sel.facilitator.password.change: body and head as passed.
 */
public class ForgetPasswordPostBean {
    private BodyBean body;
    private HeadBean head;

    /**
     * Stores both arguments as given; each body field stays null until its setter runs.
     */
    public ForgetPasswordPostBean(BodyBean body, HeadBean headBean) {
        this.body = body;
        this.head = headBean;
    }

    public static class BodyBean {
        private String mobilePhone;
        private String password;
        private String smsCode;

        public void setMobilePhone(String mobilePhone) {
            this.mobilePhone = mobilePhone;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setSmsCode(String smsCode) {
            this.smsCode = smsCode;
        }
    }
}
