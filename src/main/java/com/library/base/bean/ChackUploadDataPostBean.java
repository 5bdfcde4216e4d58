/*
 * Request for ApiService.checkUpData: a HeadBean plus a body of two strings, city and llh, each
 * null until its setter runs; the server answers with a Version.
 */
package com.library.base.bean;

/**
 * Request of master.seller.upgrade.get: body and head as passed.
 */
public class ChackUploadDataPostBean {
    private BodyBean body;
    private HeadBean head;

    public ChackUploadDataPostBean(BodyBean body, HeadBean headBean) {
        this.body = body;
        this.head = headBean;
    }

    public static class BodyBean {
        private String city;
        private String llh;

        public void setCity(String city) {
            this.city = city;
        }

        public void setLlh(String llh) {
            this.llh = llh;
        }
    }
}
