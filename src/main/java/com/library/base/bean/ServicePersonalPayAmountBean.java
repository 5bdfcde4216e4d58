/*
 * Holds five amount and flag values as strings with plain getters and setters and no logic.
 */
package com.library.base.bean;

public class ServicePersonalPayAmountBean {

    /**
     * Amounts are decimal text, so parse them before adding or comparing; nothing here derives
     * payAmount from the other amounts.
     */
    private String govAmount;
    private String payAmount;
    private String onLineAmount;
    private String preferentialAmount;
    /**
     * isGovPrj is a string flag, so test it with equals; it is null until set.
     */
    private String isGovPrj;

    public String getGovAmount() {
        return govAmount;
    }

    public void setGovAmount(String govAmount) {
        this.govAmount = govAmount;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getOnLineAmount() {
        return onLineAmount;
    }

    public void setOnLineAmount(String onLineAmount) {
        this.onLineAmount = onLineAmount;
    }

    public String getPreferentialAmount() {
        return preferentialAmount;
    }

    public void setPreferentialAmount(String preferentialAmount) {
        this.preferentialAmount = preferentialAmount;
    }

    public String getIsGovPrj() {
        return isGovPrj;
    }

    public void setIsGovPrj(String isGovPrj) {
        this.isGovPrj = isGovPrj;
    }
}
