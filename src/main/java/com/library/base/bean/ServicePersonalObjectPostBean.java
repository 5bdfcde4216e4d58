/*
 * Pairs a body with dispatchType and seller id with a head object in one request envelope; the
 * same two body fields, plus prjNo, appear in the project up-or-down request.
 */
package com.library.base.bean;

/**
 * Request of sel.facilitator.communityPrd.get: body and head as passed.
 */
public class ServicePersonalObjectPostBean {
    private BodyBean body;
    private HeadBean head;

    public ServicePersonalObjectPostBean(BodyBean body, HeadBean headBean) {
        this.body = body;
        this.head = headBean;
    }

    public static class BodyBean {
        private String dispatchType;
        private String sellerId;

        public void setDispatchType(String dispatchType) {
            this.dispatchType = dispatchType;
        }

        public void setSellerId(String sellerId) {
            this.sellerId = sellerId;
        }
    }
}
