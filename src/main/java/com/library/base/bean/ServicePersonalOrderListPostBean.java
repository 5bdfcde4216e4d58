/*
 * Wraps a body and a head into one request object, storing both references as given. The nested
 * body carries sellerId, employeeId and selectType through setters and reads userSsiId from saved
 * user info when it is built.
 */
package com.library.base.bean;

import com.library.base.MyApplication;
import com.library.base.utils.SPHelper;

public class ServicePersonalOrderListPostBean {
    private BodyBean body;
    private HeadBean head;

    public ServicePersonalOrderListPostBean(BodyBean body, HeadBean headBean) {
        this.body = body;
        this.head = headBean;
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
        private String sellerId;
        private String employeeId;
        private String selectType;

        public String getSelectType() {
            return selectType;
        }

        public void setSelectType(String selectType) {
            this.selectType = selectType;
        }

        public String getEmployeeId() {
            return employeeId;
        }

        public void setEmployeeId(String employeeId) {
            this.employeeId = employeeId;
        }

        public String getSellerId() {
            return sellerId;
        }

        public void setSellerId(String sellerId) {
            this.sellerId = sellerId;
        }
        /**
         * Set once per body at construction from the stored user info, so build the body after
         * that info is saved; the field is public with no setter.
         */
        public String userSsiId = SPHelper.getUserInfo(MyApplication.getApp()).getUserSsiId();

    }
}
