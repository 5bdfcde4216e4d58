/*
 * Pairs a paged wallet-record query body with a head object in one request envelope; the body
 * carries page number and size, seller id and a resultType, all as strings.
 */
package com.library.base.bean;

/**
 * Request of sel.facilitator.flow.get: body and head as passed.
 */
public class ResentRecordPostBean {
    private BodyBean body;
    private HeadBean head;

    public ResentRecordPostBean(BodyBean body, HeadBean headBean) {
        this.body = body;
        this.head = headBean;
    }

    public static class BodyBean {
        /**
         * Paging values are strings, for example pageNo "1" and pageSize "20"; the caller formats
         * them.
         */
        private String pageNo;
        private String pageSize;
        private String sellerId;
        private String resultType;

        public void setPageNo(String pageNo) {
            this.pageNo = pageNo;
        }

        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }

        public void setSellerId(String sellerId) {
            this.sellerId = sellerId;
        }

        public void setResultType(String resultType) {
            this.resultType = resultType;
        }
    }
}
