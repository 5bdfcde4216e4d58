/*
 * Builds the order-list request envelope from a Body with paging, seller, employee and selection
 * fields, plus a head object. Unlike most request bodies here, Body takes every field through its
 * constructor. The setters can then change single fields afterwards.
 */
package com.library.base.bean;

/**
 * Request of sel.facilitator.order.get: body and head as passed.
 */
public class OrderListPostBean {
    private Body body;
    private HeadBean head;

    public OrderListPostBean(Body body, HeadBean headBean) {
        this.body = body;
        this.head = headBean;
    }

    public static class Body {
        /**
         * page and pagesize are strings, so callers format the numbers themselves, for example
         * page "2" with pagesize "10".
         */
        private String page;
        private String pagesize;
        private String sellerId;
        private String employeeId;
        private String selectType;

        /**
         * Stores the five arguments in the order given; since all are strings, passing them out of
         * order silently swaps values with no error.
         */
        public Body(String page, String pagesize, String sellerId, String employeeId, String selectType) {
            this.page = page;
            this.pagesize = pagesize;
            this.sellerId = sellerId;
            this.employeeId = employeeId;
            this.selectType = selectType;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public void setPagesize(String pagesize) {
            this.pagesize = pagesize;
        }

        public void setSellerId(String sellerId) {
            this.sellerId = sellerId;
        }

        public void setEmployeeId(String employeeId) {
            this.employeeId = employeeId;
        }

        public void setSelectType(String selectType) {
            this.selectType = selectType;
        }
    }
}
