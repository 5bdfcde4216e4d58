/*
 * Pairs a body with a project number and seller id with a head object in one request envelope; the
 * envelope keeps the body reference, so later setter calls still show in it.
 */
package com.library.base.bean;

/**
 * Request of sel.facilitator.projectDetail.get: body and head as passed.
 */
public class ServiceProjectDetailPostBean {
    private BodyBean body;
    private HeadBean head;

    public ServiceProjectDetailPostBean(BodyBean body, HeadBean headBean) {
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
