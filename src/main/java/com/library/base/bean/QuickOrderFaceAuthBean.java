/*
 * Pairs a face-check body with a head object in one request envelope; the body carries card
 * number, name, seller id and the face images as one string.
 */
package com.library.base.bean;

/**
 * Request of sel.facilitator.communityFace.cert: body and head as passed.
 */
public class QuickOrderFaceAuthBean {
    private BodyBean body;
    private HeadBean head;

    public QuickOrderFaceAuthBean(BodyBean body, HeadBean headBean) {
        this.body = body;
        this.head = headBean;
    }

    public static class BodyBean {
        private String cardNo;
        private String faceImgs;
        private String name;
        private String sellerId;

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        /**
         * All images travel in one string; any joining or encoding of several images is done by
         * the caller.
         */
        public void setFaceImgs(String faceImgs) {
            this.faceImgs = faceImgs;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSellerId(String sellerId) {
            this.sellerId = sellerId;
        }
    }
}
