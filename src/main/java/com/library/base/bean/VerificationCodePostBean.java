/*
 * Pairs a body holding a mobile phone number and a codeType with a head object in one request
 * envelope; unlike most bodies here, it carries no seller id.
 */
package com.library.base.bean;

/**
 * Request of sel.facilitator.smsCode.get: body and head as passed.
 */
public class VerificationCodePostBean {
    private BodyBean body;
    private HeadBean head;

    public VerificationCodePostBean(BodyBean body, HeadBean headBean) {
        this.body = body;
        this.head = headBean;
    }

    public static class BodyBean {
        private String mobilePhone;
        private String codeType;

        public void setMobilePhone(String mobilePhone) {
            this.mobilePhone = mobilePhone;
        }

        public void setCodeType(String codeType) {
            this.codeType = codeType;
        }
    }
}
