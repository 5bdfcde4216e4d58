/*
 * Pairs a paged person-search body with a head object in one request envelope; the body carries
 * seller id, name and card number as search values, and page number and size as strings.
 */
package com.library.base.bean;

/**
 * Request of sel.facilitator.communityPerson.get: body and head as passed.
 */
public class ServicePersonalQOPostBean {
    private BodyBean body;
    private HeadBean head;

    public ServicePersonalQOPostBean(BodyBean body, HeadBean headBean) {
        this.body = body;
        this.head = headBean;
    }

    public static class BodyBean {
        private String sellerId;
        private String name;
        private String cardNo;
        /**
         * Paging is text, for example pageNo "1" with pageSize "10"; the caller formats the
         * numbers.
         */
        private String pageNo;
        private String pageSize;

        public void setSellerId(String sellerId) {
            this.sellerId = sellerId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public void setPageNo(String pageNo) {
            this.pageNo = pageNo;
        }

        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }
    }
}
