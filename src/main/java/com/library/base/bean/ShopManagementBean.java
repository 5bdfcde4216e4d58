/*
 * Holds a shop's logo, name, description, open week days and opening hours read from a response,
 * all behind getters.
 */
package com.library.base.bean;

import java.util.List;

/**
 * Shop (sel.facilitator.shop.get); weekDayStr holds "0" (Sunday) to "6".
 */
public class ShopManagementBean {
    private String shopLogo;
    private String shopName;
    private String shopDesc;
    /**
     * A list of day strings, for example ["1","2","3"]; it is null, not empty, if nothing sets it.
     */
    private List<String> weekDayStr;
    private String startTime;
    private String endTime;

    public String getShopLogo() {
        return shopLogo;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopDesc() {
        return shopDesc;
    }

    public List<String> getWeekDayStr() {
        return weekDayStr;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
