/*
 * Pairs a body with dispatchType, project number and seller id with a head object in one request
 * envelope; dispatchType is a string whose values are set by callers and not checked here.
 */
package com.library.base.bean;

/**
 * Request of sel.facilitator.project.upOrDown: body and head as passed.
 */
public class ServiceProUpDownPost {
    private Body body;
    private HeadBean head;

    public ServiceProUpDownPost(Body body, HeadBean headBean) {
        this.body = body;
        this.head = headBean;
    }

    public static class Body {
        private String dispatchType;
        private String prjNo;
        private String sellerId;

        public void setDispatchType(String dispatchType) {
            this.dispatchType = dispatchType;
        }

        public void setPrjNo(String prjNo) {
            this.prjNo = prjNo;
        }

        public void setSellerId(String sellerId) {
            this.sellerId = sellerId;
        }
    }
}
