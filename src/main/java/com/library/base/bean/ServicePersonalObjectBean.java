/*
 * Holds one community project row read from a response: banner, name and description, three
 * amounts, project number and type, and price unit, all strings behind getters.
 */
package com.library.base.bean;

/**
 * Community project row (sel.facilitator.communityPrd.get); amounts are fen.
 */
public class ServicePersonalObjectBean {
    private String prjBannerUrl;
    private String prjName;
    private String prjDesc;
    /**
     * servicePrice, preferentialAmount and actualAmount are fen strings; for example "1999" is
     * 19.99 in yuan, so divide by 100 before display.
     */
    private String servicePrice;
    private String preferentialAmount;
    private String actualAmount;
    private String prjNo;
    private String prjType;
    private String priceUnit;

    public String getPrjBannerUrl() {
        return prjBannerUrl;
    }

    public String getPrjName() {
        return prjName;
    }

    public String getPrjDesc() {
        return prjDesc;
    }

    public String getServicePrice() {
        return servicePrice;
    }

    public String getPreferentialAmount() {
        return preferentialAmount;
    }

    public String getActualAmount() {
        return actualAmount;
    }

    public String getPrjNo() {
        return prjNo;
    }

    public String getPrjType() {
        return prjType;
    }

    public String getPriceUnit() {
        return priceUnit;
    }
}
