/*
 * Holds the quote read back for a quick order: deduction and pay amounts, a government balance
 * with its freeze status, and the pay type, all as strings behind getters.
 */
package com.library.base.bean;

/**
 * Quick order quote (sel.facilitator.communityPrdAmount.get); amounts are fen.
 */
public class QuickOrderAmountInfomation {
    private String deductionAmount;
    private String payAmount;
    private String govBalanceAmount;
    private String govFreezeStatus;
    private String payType;

    public String getDeductionAmount() {
        return deductionAmount;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public String getGovBalanceAmount() {
        return govBalanceAmount;
    }

    public String getGovFreezeStatus() {
        return govFreezeStatus;
    }

    public String getPayType() {
        return payType;
    }
}
