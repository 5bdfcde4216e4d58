package com.library.base.bean;

/**
 * Wallet record row (sel.facilitator.flow.get); changeDate is epoch milliseconds and amount fen.
 */
public class MyMoneyRresentRecordBean {
    private String orderNo;
    private String consumeName;
    /**
     * This is millisecond text and must be parsed as a long. For example, "1500000000000" is
     * larger than the int limit of 2147483647.
     */
    private String changeDate;
    /**
     * This is fen as text. For example, "1050" shows as 10.50 yuan.
     */
    private String amount;

    public String getOrderNo() {
        return orderNo;
    }

    public String getConsumeName() {
        return consumeName;
    }

    public String getChangeDate() {
        return changeDate;
    }

    public String getAmount() {
        return amount;
    }
}
