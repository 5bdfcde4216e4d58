/*
 * Pairs a body and a head into one request object; the constructor stores both references as
 * given. The nested body carries authType, handleType, openCode and sellerId through setters, and
 * fills userSsiId itself from the user info saved through SPHelper at the moment it is created.
 */
package com.library.base.bean;

import com.library.base.MyApplication;
import com.library.base.utils.SPHelper;

public class PutForWardWxOrAliPostBean {


    /**
     * body : {"userSsiId":"","openCode":"","authType":""}
     * head : {"tranCode":"","tranSource":"3","timeOut":""}
     */

    private BodyBean body;
    private HeadBean head;

    public PutForWardWxOrAliPostBean(BodyBean body,HeadBean headBean){
        this.body=body;
        this.head=headBean;
    }

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public HeadBean getHead() {
        return head;
    }

    public void setHead(HeadBean head) {
        this.head = head;
    }

    public static class BodyBean {
        /**
         * userSsiId :
         * openCode :
         * authType :
         */
        private String authType;
        private String handleType;
        private String openCode;
        private String sellerId;

        public String getAuthType() {
            return authType;
        }

        public void setAuthType(String authType) {
            this.authType = authType;
        }

        public String getHandleType() {
            return handleType;
        }

        public void setHandleType(String handleType) {
            this.handleType = handleType;
        }

        public String getOpenCode() {
            return openCode;
        }

        public void setOpenCode(String openCode) {
            this.openCode = openCode;
        }

        public String getSellerId() {
            return sellerId;
        }

        public void setSellerId(String sellerId) {
            this.sellerId = sellerId;
        }

        /**
         * Initialized on each construction, so a body built before the stored user info changes
         * keeps the old id; creating a body needs MyApplication.getApp() to be ready, and the
         * field is public with no setter.
         */
        public String userSsiId = SPHelper.getUserInfo(MyApplication.getApp()).getUserSsiId();


    }
}
