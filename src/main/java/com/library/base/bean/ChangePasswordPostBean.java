/*
 * Request for ApiService.changePassword: a HeadBean plus a body naming the account by userPhone
 * and carrying the old and new passwords as plain strings.
 */
package com.library.base.bean;

/**
 * Request of sel.facilitator.user.pwdMdf: body and head as passed.
 */
public class ChangePasswordPostBean {
    private BodyBean body;
    private HeadBean head;

    /**
     * Stores both arguments as given; the body's three fields stay null until their setters run.
     */
    public ChangePasswordPostBean(BodyBean body, HeadBean headBean) {
        this.body = body;
        this.head = headBean;
    }

    public static class BodyBean {
        private String userPhone;
        private String newPassword;
        private String oldPassword;

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        public void setNewPassword(String newPassword) {
            this.newPassword = newPassword;
        }

        public void setOldPassword(String oldPassword) {
            this.oldPassword = oldPassword;
        }
    }
}
