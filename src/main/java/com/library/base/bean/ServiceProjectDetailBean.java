/*
 * Holds one service project's detail read from a response, all as strings behind getters. The
 * fields cover status and reason, keyword and the government flag. They also cover name, price
 * with its unit, duration and description, plus sale count, address and banner.
 */
package com.library.base.bean;

/**
 * Project detail (sel.facilitator.projectDetail.get); servicePrice is fen.
 */
public class ServiceProjectDetailBean {
    private String prjStatus;
    private String reason;
    private String keyword;
    private String isGovPrj;
    private String prjName;
    /**
     * Fen as text, for example "5000" is 50.00 in yuan; divide by 100 for display.
     */
    private String servicePrice;
    private String priceUnit;
    /**
     * Spelled seviceDuration, matching the order detail field and its getter.
     */
    private String seviceDuration;
    private String prjDesc;
    private String saleCount;
    private String address;
    private String prjBannerUrl;

    public String getPrjStatus() {
        return prjStatus;
    }

    public String getReason() {
        return reason;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getIsGovPrj() {
        return isGovPrj;
    }

    public String getPrjName() {
        return prjName;
    }

    public String getServicePrice() {
        return servicePrice;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public String getSeviceDuration() {
        return seviceDuration;
    }

    public String getPrjDesc() {
        return prjDesc;
    }

    public String getSaleCount() {
        return saleCount;
    }

    public String getAddress() {
        return address;
    }

    public String getPrjBannerUrl() {
        return prjBannerUrl;
    }
}
