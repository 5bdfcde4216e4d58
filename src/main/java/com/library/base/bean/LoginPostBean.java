/*
 * Request for ApiService.getLoginInfo: a HeadBean plus a body of username and password as plain
 * strings. Its nested class is named Body, not BodyBean as in the other requests.
 */
package com.library.base.bean;

/**
 * Request of sel.facilitator.user.login: body and head as passed.
 */
public class LoginPostBean {
    private Body body;
    private HeadBean head;

    public LoginPostBean(Body body, HeadBean headBean) {
        this.body = body;
        this.head = headBean;
    }

    public static class Body {
        private String password;
        private String username;

        public void setPassword(String password) {
            this.password = password;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
