/*
 * Request for ApiService.getBankInfo: a HeadBean plus a body with only the card number whose bank
 * is looked up; cardNo stays null until set.
 */
package com.library.base.bean;

/**
 * Request of sel.facilitator.cardBin.get: body and head as passed.
 */
public class BankCardInfoPostBean {
    private BodyBean body;
    private HeadBean head;

    public BankCardInfoPostBean(BodyBean body, HeadBean headBean) {
        this.body = body;
        this.head = headBean;
    }

    public static class BodyBean {
        private String cardNo;

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }
    }
}
