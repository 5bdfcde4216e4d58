/*
 * Pairs the body that creates a quick order with a head object in one request envelope. The body
 * shares prjNo, name, cardNo, isUserGov and sellerId with the quote request. It adds certStatus,
 * employeeId and a remark.
 */
package com.library.base.bean;

/**
 * Request of sel.facilitator.communityOrder.create: body and head as passed.
 */
public class QuickOrderPostBean {
    private BodyBean body;
    private HeadBean head;

    public QuickOrderPostBean(BodyBean body, HeadBean headBean) {
        this.body = body;
        this.head = headBean;
    }

    public static class BodyBean {
        private String sellerId;
        private String prjNo;
        /**
         * certStatus is text set by the caller; nothing here ties it to the face-check request.
         */
        private String certStatus;
        private String name;
        private String cardNo;
        private String employeeId;
        private String isUserGov;
        private String remark;

        public void setSellerId(String sellerId) {
            this.sellerId = sellerId;
        }

        public void setPrjNo(String prjNo) {
            this.prjNo = prjNo;
        }

        public void setCertStatus(String certStatus) {
            this.certStatus = certStatus;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public void setEmployeeId(String employeeId) {
            this.employeeId = employeeId;
        }

        public void setIsUserGov(String isUserGov) {
            this.isUserGov = isUserGov;
        }

        /**
         * Remark stays null if its setter is never called, since the fields get no default.
         */
        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
