/*
 * Wraps a body and a head into one request object, storing both references as given. Unlike the
 * other post beans with a nested body, this body fills no field by itself, so the caller must set
 * employeeId, sellerId, validateType, faceImgs and orderNo.
 */
package com.library.base.bean;

public class ServiceSignInPostBean {
    private BodyBean body;
    private HeadBean head;

    public ServiceSignInPostBean(BodyBean body, HeadBean headBean) {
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

        /**
         * employeeId :
         * validateType : 01
         * faceImgs : 0e22dd054a074ddf8a6c4b94f79dedef.jpg
         * sellerId :
         * orderNo : BU000000000000004
         */

        private String employeeId;
        /**
         * validateType is a code string such as 01 in the sample; keep it as text so the leading
         * zero survives.
         */
        private String validateType;
        /**
         * faceImgs is a single string, and the sample holds one image file name in it.
         */
        private String faceImgs;
        private String sellerId;
        private String orderNo;

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getEmployeeId() {
            return employeeId;
        }

        public void setEmployeeId(String employeeId) {
            this.employeeId = employeeId;
        }

        public String getValidateType() {
            return validateType;
        }

        public void setValidateType(String validateType) {
            this.validateType = validateType;
        }

        public String getFaceImgs() {
            return faceImgs;
        }

        public void setFaceImgs(String faceImgs) {
            this.faceImgs = faceImgs;
        }

        public String getSellerId() {
            return sellerId;
        }

        public void setSellerId(String sellerId) {
            this.sellerId = sellerId;
        }
    }
}
