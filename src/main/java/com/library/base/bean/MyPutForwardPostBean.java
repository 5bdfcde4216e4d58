/*
 * Pairs a withdrawal body with a head object in one request envelope. Callers fill the body
 * through its four setters. The constructor keeps the same body instance, not a copy, so later
 * setter calls still show in the envelope.
 */
package com.library.base.bean;

/**
 * Request of sel.facilitator.withdraw.apply: body and head as passed.
 */
public class MyPutForwardPostBean {
    private BodyBean body;
    private HeadBean head;

    public MyPutForwardPostBean(BodyBean body, HeadBean headBean) {
        this.body = body;
        this.head = headBean;
    }

    public static class BodyBean {
        private String sellerId;
        /**
         * Amount is kept as a string, so its format is whatever the caller passes; nothing here
         * parses or checks it.
         */
        private String amount;
        private String withdrawType;
        private String trsctwayType;

        public void setSellerId(String sellerId) {
            this.sellerId = sellerId;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setWithdrawType(String withdrawType) {
            this.withdrawType = withdrawType;
        }

        public void setTrsctwayType(String trsctwayType) {
            this.trsctwayType = trsctwayType;
        }
    }
}
