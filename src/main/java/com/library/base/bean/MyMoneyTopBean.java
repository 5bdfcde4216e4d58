/*
 * Holds account amounts, commission totals, amounts already withdrawn, withdrawal bounds and a
 * flag, all as strings, with plain getters and setters and no logic. Amounts arrive as decimal
 * text such as 1632420.00, so any sum, comparison or check against the bounds must parse them
 * first; comparing the strings themselves would rank 9.00 above 10.00.
 */
package com.library.base.bean;

public class MyMoneyTopBean {

    /**
     * govAmount : 满足大于 0.00
     * societyAmount : 1632420.00
     * amount : 1632420.00
     * totalAmount : 3312420.00
     * withdrawAmount : 1632420.00
     * <p>
     * govBuyTotalAmount : 1212.50   总提成
     * govBuyWithdrawedAmount : 0.00  已提现
     * <p>
     * societyBuyTotalAmount : 631383.20  总提成
     * societyBuyWithdrawedAmount : 0.00  已提现
     * <p>
     * isSQ : N  政府采购平台是否授权 Y|N
     */

    private String govAmount;
    private String societyAmount;
    private String amount;
    private String totalAmount;
    private String withdrawAmount;
    /**
     * Each commission total pairs with a withdrawn amount for the same source, e.g. 631383.20
     * total and 0.00 withdrawn in the sample; the bean stores both and derives no balance from
     * them.
     */
    private String govBuyTotalAmount;
    private String govBuyWithdrawedAmount;
    private String societyBuyTotalAmount;
    private String societyBuyWithdrawedAmount;
    /**
     * isSQ is a string flag (sample N), so callers test it with equals, and a null means it was
     * never set.
     */
    private String isSQ;

    /**
     * maxWithdrawAmount and minWithdrawAmount have no key in the sample; nothing here keeps a
     * requested amount between them, so a caller that needs the range must compare against them
     * itself.
     */
    private String maxWithdrawAmount;
    private String minWithdrawAmount;

    public String getMaxWithdrawAmount() {
        return maxWithdrawAmount;
    }

    public void setMaxWithdrawAmount(String maxWithdrawAmount) {
        this.maxWithdrawAmount = maxWithdrawAmount;
    }

    public String getMinWithdrawAmount() {
        return minWithdrawAmount;
    }

    public void setMinWithdrawAmount(String minWithdrawAmount) {
        this.minWithdrawAmount = minWithdrawAmount;
    }

    public String getGovBuyTotalAmount() {
        return govBuyTotalAmount;
    }

    public void setGovBuyTotalAmount(String govBuyTotalAmount) {
        this.govBuyTotalAmount = govBuyTotalAmount;
    }

    public String getGovBuyWithdrawedAmount() {
        return govBuyWithdrawedAmount;
    }

    public void setGovBuyWithdrawedAmount(String govBuyWithdrawedAmount) {
        this.govBuyWithdrawedAmount = govBuyWithdrawedAmount;
    }

    public String getSocietyBuyTotalAmount() {
        return societyBuyTotalAmount;
    }

    public void setSocietyBuyTotalAmount(String societyBuyTotalAmount) {
        this.societyBuyTotalAmount = societyBuyTotalAmount;
    }

    public String getSocietyBuyWithdrawedAmount() {
        return societyBuyWithdrawedAmount;
    }

    public void setSocietyBuyWithdrawedAmount(String societyBuyWithdrawedAmount) {
        this.societyBuyWithdrawedAmount = societyBuyWithdrawedAmount;
    }

    public String getIsSQ() {
        return isSQ;
    }

    public void setIsSQ(String isSQ) {
        this.isSQ = isSQ;
    }

    public String getGovAmount() {
        return govAmount;
    }

    public void setGovAmount(String govAmount) {
        this.govAmount = govAmount;
    }

    public String getSocietyAmount() {
        return societyAmount;
    }

    public void setSocietyAmount(String societyAmount) {
        this.societyAmount = societyAmount;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getWithdrawAmount() {
        return withdrawAmount;
    }

    public void setWithdrawAmount(String withdrawAmount) {
        this.withdrawAmount = withdrawAmount;
    }
}
