/*
 * Request for ApiService.getMessageList: a HeadBean plus a body of sellerId, employeeId and the
 * paging pair pageNo and pageSize.
 */
package com.library.base.bean;

/**
 * Request of sel.facilitator.msg.get: body and head as passed.
 */
public class MessageListPostBean {
    private BodyBean body;
    private HeadBean head;

    public MessageListPostBean(BodyBean body, HeadBean headBean) {
        this.body = body;
        this.head = headBean;
    }

    public static class BodyBean {
        private String sellerId;
        private String employeeId;
        /**
         * Page number and size are strings, so a caller turns ints into text, for example with
         * String.valueOf, before setting them.
         */
        private String pageNo;
        private String pageSize;

        public void setSellerId(String sellerId) {
            this.sellerId = sellerId;
        }

        public void setEmployeeId(String employeeId) {
            this.employeeId = employeeId;
        }

        public void setPageNo(String pageNo) {
            this.pageNo = pageNo;
        }

        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }
    }
}
