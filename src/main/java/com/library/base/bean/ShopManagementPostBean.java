/*
 * Pairs a body holding only the seller id with a head object in one request envelope, the same
 * body shape as the wallet request.
 */
package com.library.base.bean;

/**
 * Request of sel.facilitator.shop.get: body and head as passed.
 */
public class ShopManagementPostBean {
    private BodyBean body;
    private HeadBean head;

    public ShopManagementPostBean(BodyBean body, HeadBean headBean) {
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
