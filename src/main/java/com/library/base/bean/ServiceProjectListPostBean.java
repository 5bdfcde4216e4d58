/*
 * Pairs a paged project-list body with a head object in one request envelope; the body also
 * carries seller id and a verifyType string.
 */
package com.library.base.bean;

/**
 * Request of sel.facilitator.project.get: body and head as passed.
 */
public class ServiceProjectListPostBean {
    private Body body;
    private HeadBean head;

    public ServiceProjectListPostBean(Body body, HeadBean headBean) {
        this.body = body;
        this.head = headBean;
    }

    public static class Body {
        /**
         * Unlike pageSize, pageNo is an int, so an unset value is 0 rather than null.
         */
        private int pageNo;
        private String pageSize;
        private String sellerId;
        private String verifyType;

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }

        public void setSellerId(String sellerId) {
            this.sellerId = sellerId;
        }

        public void setVerifyType(String verifyType) {
            this.verifyType = verifyType;
        }
    }
}
