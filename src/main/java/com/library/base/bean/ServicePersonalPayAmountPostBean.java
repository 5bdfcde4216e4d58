/*
 * Pairs a body with a project number and seller id with a head object in one request envelope; its
 * body fields match those of the project detail request, though the endpoint differs.
 */
package com.library.base.bean;

/**
 * Request of sel.facilitator.communityScanPrdAmount.get: body and head as passed.
 */
public class ServicePersonalPayAmountPostBean {
    private BodyBean body;
    private HeadBean head;

    public ServicePersonalPayAmountPostBean(BodyBean body, HeadBean headBean) {
        this.body = body;
        this.head = headBean;
    }

    public static class BodyBean {
        private String prjNo;
        private String sellerId;

        public void setPrjNo(String prjNo) {
            this.prjNo = prjNo;
        }

        public void setSellerId(String sellerId) {
            this.sellerId = sellerId;
        }
    }
}
