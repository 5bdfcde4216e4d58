/*
 * Pairs an order number and seller id body with a head object in one request envelope; the
 * envelope keeps the body reference, so later setter calls still show in it.
 */
package com.library.base.bean;

/**
 * Request of sel.facilitator.orderDetail.get: body and head as passed.
 */
public class OrderDetailPostBean {
    private BodyBean body;
    private HeadBean head;

    public OrderDetailPostBean(BodyBean body, HeadBean headBean) {
        this.body = body;
        this.head = headBean;
    }

    public static class BodyBean {
        private String orderNo;
        private String sellerId;

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setSellerId(String sellerId) {
            this.sellerId = sellerId;
        }
    }
}
