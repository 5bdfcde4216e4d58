/*
 * Pairs a body holding the seller id and an order number with a head object in one request
 * envelope; orderNo stays null if its setter is not called.
 */
package com.library.base.bean;

/**
 * Request of sel.facilitator.employee.get: body and head as passed.
 */
public class ServicePersonalPostBean {
    private BodyBean body;
    private HeadBean head;

    public ServicePersonalPostBean(BodyBean body, HeadBean headBean) {
        this.body = body;
        this.head = headBean;
    }

    public static class BodyBean {
        private String sellerId;
        private String orderNo;

        public void setSellerId(String sellerId) {
            this.sellerId = sellerId;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }
    }
}
