/*
 * Holds one row of an order list read from a response; every field, times included, is a string
 * exposed only through getters, with no setters or parsing here.
 */
package com.library.base.bean;

/**
 * Order list row (sel.facilitator.order.get, sel.facilitator.todayOrder.get); orderTime and
 * serviceTime are epoch milliseconds as strings.
 */
public class OrderListBean {
    private String orderNo;
    private String orderStatus;
    /**
     * orderType and payStatus are codes kept as strings; compare them as text.
     */
    private String orderType;
    private String payStatus;
    private String prjName;
    private String prjBannerUrl;
    /**
     * Epoch milliseconds as text: convert with Long.parseLong, which throws on null, empty or
     * non-numeric values, before building a date.
     */
    private String orderTime;
    private String serviceTime;
    private String serviceAddr;
    private String userName;
    private String userPhone;

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public String getPrjName() {
        return prjName;
    }

    public String getPrjBannerUrl() {
        return prjBannerUrl;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public String getServiceAddr() {
        return serviceAddr;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhone() {
        return userPhone;
    }
}
