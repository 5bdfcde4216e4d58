/*
 * Request for ApiService.dispatchOrder: a HeadBean plus a body giving the order by orderNo, the
 * staff member by employeeId and the shop by sellerId.
 */
package com.library.base.bean;

/**
 * Request of sel.facilitator.order.dispatch: body and head as passed.
 */
public class DispatchPostBean {
    private BodyBean body;
    private HeadBean head;

    /**
     * Stores body and head as given, with no checks for null.
     */
    public DispatchPostBean(BodyBean body, HeadBean headBean) {
        this.body = body;
        this.head = headBean;
    }

    public static class BodyBean {
        private String employeeId;
        private String orderNo;
        private String sellerId;

        public void setEmployeeId(String employeeId) {
            this.employeeId = employeeId;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setSellerId(String sellerId) {
            this.sellerId = sellerId;
        }
    }
}
