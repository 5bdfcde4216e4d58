/*
 * Pairs a service start-or-end body with a head object in one request envelope; the body carries
 * the order, employee, validateType and seller, the position as lat and lng, and a service image.
 */
package com.library.base.bean;

/**
 * Request of sel.facilitator.serviceOnOrOff.dispatch: body and head as passed.
 */
public class StartOrEndServicePostBean {
    private BodyBean body;
    private HeadBean head;

    public StartOrEndServicePostBean(BodyBean body, HeadBean headBean) {
        this.body = body;
        this.head = headBean;
    }

    public static class BodyBean {
        private String orderNo;
        private String employeeId;
        private String validateType;
        private String sellerId;
        /**
         * Latitude and longitude are strings, so the caller chooses the number format, for example
         * "31.2304"; nothing here checks ranges.
         */
        private String lat;
        private String lng;
        /**
         * One image string per request; its encoding is up to the caller.
         */
        private String serviceImg;

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setEmployeeId(String employeeId) {
            this.employeeId = employeeId;
        }

        public void setValidateType(String validateType) {
            this.validateType = validateType;
        }

        public void setSellerId(String sellerId) {
            this.sellerId = sellerId;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public void setServiceImg(String serviceImg) {
            this.serviceImg = serviceImg;
        }
    }
}
