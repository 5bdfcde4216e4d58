/*
 * Request for ApiService.getBindWxAliAccount: a HeadBean plus a body with only sellerId, null
 * until set; the answer is a list of BindWxAliAccountBean.
 */
package com.library.base.bean;

/**
 * Request of sel.facilitator.withdrawTrsctway.get: body and head as passed.
 */
public class BindWxAliAccountPostBean {
    private BodyBean body;
    private HeadBean head;

    public BindWxAliAccountPostBean(BodyBean body, HeadBean headBean) {
        this.body = body;
        this.head = headBean;
    }

    public static class BodyBean {
        private String sellerId;

        public void setSellerId(String sellerId) {
            this.sellerId = sellerId;
        }
    }
}
