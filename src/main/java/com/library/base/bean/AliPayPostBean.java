/*
 * Request for ApiService.getAlipayInfo: a HeadBean plus a body holding only sellerId, which stays
 * null unless setSellerId is called.
 */
package com.library.base.bean;

/**
 * Request of sel.pay.config.get: body and head as passed.
 */
public class AliPayPostBean {
    private BodyBean body;
    private HeadBean head;

    public AliPayPostBean(BodyBean body, HeadBean headBean) {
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
