/*
 * Request for ApiService.isAgreeRefund: a HeadBean plus a body of three strings, the order's
 * orderNo, the shop's sellerId and dispatchType, each null until its setter runs.
 */
package com.library.base.bean;

/**
 * Request of sel.facilitator.refoundOrder.dispatch: body and head as passed.
 */
public class IsAgreeRefundPostBean {
    private BodyBean body;
    private HeadBean head;

    public IsAgreeRefundPostBean(BodyBean body, HeadBean headBean) {
        this.body = body;
        this.head = headBean;
    }

    public static class BodyBean {
        private String orderNo;
        private String sellerId;
        /**
         * A free string; nothing here limits its values, so the server decides which ones it
         * accepts.
         */
        private String dispatchType;

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setSellerId(String sellerId) {
            this.sellerId = sellerId;
        }

        public void setDispatchType(String dispatchType) {
            this.dispatchType = dispatchType;
        }
    }
}
