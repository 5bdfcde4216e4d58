package com.library.base.bean;

/**
 * Bank of a card number (sel.facilitator.cardBin.get).
 */
public class BankInfo {
    /**
     * There are no setters, so only the response parser fills these.
     */
    private String bankName;
    private String cardType;

    public String getBankName() {
        return bankName;
    }

    public String getCardType() {
        return cardType;
    }
}
