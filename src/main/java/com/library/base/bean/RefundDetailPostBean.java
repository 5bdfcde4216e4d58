/*
 * Pairs a body holding only the order number with a head object in one request envelope; unlike
 * most bodies here, it has no seller id.
 */
package com.library.base.bean;

/**
 * Request of sel.facilitator.refoudDetail.get: body and head as passed.
 */
public class RefundDetailPostBean {
    private BodyBean body;
    private HeadBean head;

    public RefundDetailPostBean(BodyBean body, HeadBean headBean) {
        this.body = body;
        this.head = headBean;
    }

    public static class BodyBean {
        private String orderNo;

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }
    }
}
