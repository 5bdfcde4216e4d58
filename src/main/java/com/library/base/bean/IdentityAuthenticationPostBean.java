/*
 * Request for ApiService.identityAuthentication: a HeadBean plus a body with only sellerId, null
 * until set; the answer is one IdentityAuthenticationBean.
 */
package com.library.base.bean;

/**
 * Request of sel.facilitator.cert.get: body and head as passed.
 */
public class IdentityAuthenticationPostBean {
    private BodyBean body;
    private HeadBean head;

    public IdentityAuthenticationPostBean(BodyBean body, HeadBean headBean) {
        this.body = body;
        this.head = headBean;
    }

    public static class BodyBean {
        private String sellerId;

        public void setSellerId(String sellerId) {
            this.sellerId = sellerId;
        }
    }
}
