/*
 * Request for ApiService.getBankCardList: a HeadBean plus a body of three strings, bindId,
 * dispatchType and sellerId, each null until its setter runs. The answer is one MyBankCardBean,
 * not a list of cards.
 */
package com.library.base.bean;

/**
 * Request of sel.facilitator.card.bind: body and head as passed.
 */
public class BankCardPostBean {
    private BodyBean body;
    private HeadBean head;

    public BankCardPostBean(BodyBean body, HeadBean headBean) {
        this.body = body;
        this.head = headBean;
    }

    public static class BodyBean {
        private String bindId;
        private String dispatchType;
        private String sellerId;

        public void setBindId(String bindId) {
            this.bindId = bindId;
        }

        public void setDispatchType(String dispatchType) {
            this.dispatchType = dispatchType;
        }

        public void setSellerId(String sellerId) {
            this.sellerId = sellerId;
        }
    }
}
