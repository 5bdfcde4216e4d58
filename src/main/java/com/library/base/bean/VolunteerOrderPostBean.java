/*
 * Pairs an order dispatch body with a head object in one request envelope; the body carries
 * dispatchType, order number, a reason text and seller id.
 */
package com.library.base.bean;

/**
 * Request of sel.facilitator.volunteerOrder.dispatch: body and head as passed.
 */
public class VolunteerOrderPostBean {
    private BodyBean body;
    private HeadBean head;

    public VolunteerOrderPostBean(BodyBean body, HeadBean headBean) {
        this.body = body;
        this.head = headBean;
    }

    public static class BodyBean {
        private String dispatchType;
        private String orderNo;
        /**
         * Reason is free text set by the caller; it stays null if its setter is never called.
         */
        private String reason;
        private String sellerId;

        public void setDispatchType(String dispatchType) {
            this.dispatchType = dispatchType;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setSellerId(String sellerId) {
            this.sellerId = sellerId;
        }
    }
}
