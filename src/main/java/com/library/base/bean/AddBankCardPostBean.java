/*
 * Request body for ApiService.addBankCard: a BodyBean of card and contact strings wrapped with a
 * HeadBean. The fields have no getters, so nothing in the app reads them back after setting.
 */
package com.library.base.bean;

/**
 * Request of sel.facilitator.card.save: body and head as passed.
 */
public class AddBankCardPostBean {
    private BodyBean body;
    private HeadBean head;

    /**
     * Takes body first and head second and stores both as given, nulls included, with no checks.
     */
    public AddBankCardPostBean(BodyBean body, HeadBean headBean) {
        this.body = body;
        this.head = headBean;
    }

    public static class BodyBean {
        private String sellerId;
        private String bankName;
        private String userName;
        /**
         * A string, so a card number keeps leading zeros and any length.
         */
        private String cardNo;
        private String cardType;
        private String code;
        private String mobile;

        public void setSellerId(String sellerId) {
            this.sellerId = sellerId;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
