/*
 * Pairs a quick-order quote body with a head object in one request envelope; the body names the
 * project, the person by card number and name, the isUserGov flag and the seller.
 */
package com.library.base.bean;

/**
 * Request of sel.facilitator.communityPrdAmount.get: body and head as passed.
 */
public class QuickOrderAmountInformationPostBean {
    private BodyBean body;
    private HeadBean head;

    public QuickOrderAmountInformationPostBean(BodyBean body, HeadBean headBean) {
        this.body = body;
        this.head = headBean;
    }

    public static class BodyBean {
        private String prjNo;
        private String cardNo;
        private String isUserGov;
        private String name;
        private String sellerId;

        public void setPrjNo(String prjNo) {
            this.prjNo = prjNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        /**
         * isUserGov is a string flag, so its values are whatever the caller passes as text.
         */
        public void setIsUserGov(String isUserGov) {
            this.isUserGov = isUserGov;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSellerId(String sellerId) {
            this.sellerId = sellerId;
        }
    }
}
