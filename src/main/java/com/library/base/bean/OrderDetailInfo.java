/*
 * Holds one order's detail read from a response. Order, project and payment values sit at top
 * level, with a nested seller block and a nested comment block. The seller block holds the staff
 * member, addresses, start and end times and photos. Getters are the only accessors, so whatever
 * fills an instance sets the fields without setters, and screens only read them.
 */
package com.library.base.bean;

/**
 * Order detail (sel.facilitator.orderDetail.get); amounts are fen and times epoch milliseconds,
 * as strings, except serviceTime, which callers compare with 0.
 */
public class OrderDetailInfo {
    private String orderStatus;
    private String orderNo;
    private String prjBannerUrl;
    private String prjName;
    private String prjDesc;
    /**
     * sumAmount, reduceAmount, payAmount, deductionAmount and payInfoAmount are fen as text; for
     * example "1250" is 12.50 in yuan, so divide by 100 before display.
     */
    private String sumAmount;
    private String reduceAmount;
    private String payAmount;
    /**
     * isHelpPrj and isGovPrj are flags kept as strings, not booleans, so compare them as text.
     */
    private String isHelpPrj;
    private String isGovPrj;
    private String deductionAmount;
    private String payInfoAmount;
    /**
     * A primitive, so an absent value stays 0 instead of null; a null check can never spot a
     * missing time here, only a test against 0.
     */
    private long serviceTime;
    /**
     * Spelled seviceDuration, as is its getter; renaming the field changes the accessor that
     * callers use.
     */
    private String seviceDuration;
    private String serviceAddr;
    private String userName;
    private String userPhone;
    private String orderMark;
    /**
     * orderTime and payTime are epoch milliseconds as text; Long.parseLong throws on null, empty
     * or non-numeric values, so check before parsing.
     */
    private String orderTime;
    private String payType;
    private String payInfoType;
    private String payTime;
    /**
     * Null until something sets it, since no default object is created; check it before reading
     * nested values.
     */
    private SellerInfoBean sellerInfo;
    private SellerCommentBean sellerComment;

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPrjBannerUrl() {
        return prjBannerUrl;
    }

    public String getPrjName() {
        return prjName;
    }

    public String getPrjDesc() {
        return prjDesc;
    }

    public String getSumAmount() {
        return sumAmount;
    }

    public String getReduceAmount() {
        return reduceAmount;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public String getIsHelpPrj() {
        return isHelpPrj;
    }

    public String getIsGovPrj() {
        return isGovPrj;
    }

    public String getDeductionAmount() {
        return deductionAmount;
    }

    public String getPayInfoAmount() {
        return payInfoAmount;
    }

    public long getServiceTime() {
        return serviceTime;
    }

    public String getSeviceDuration() {
        return seviceDuration;
    }

    public String getServiceAddr() {
        return serviceAddr;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getOrderMark() {
        return orderMark;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getPayType() {
        return payType;
    }

    public String getPayInfoType() {
        return payInfoType;
    }

    public String getPayTime() {
        return payTime;
    }

    public SellerInfoBean getSellerInfo() {
        return sellerInfo;
    }

    public SellerCommentBean getSellerComment() {
        return sellerComment;
    }

    /**
     * Staff side of the order: name, phone, head picture, start and end addresses and times, and
     * face and service photos at start and end, all as unparsed strings.
     */
    public static class SellerInfoBean {
        private String sellerName;
        private String sellerPhone;
        private String sellerHeadPic;
        private String actualTime;
        private String startAddr;
        private String endAddr;
        private String startTime;
        private String endTime;
        private String startFacePic;
        private String startServicePic;
        private String endFacePic;
        private String endServicePic;

        public String getSellerName() {
            return sellerName;
        }

        public String getSellerPhone() {
            return sellerPhone;
        }

        public String getSellerHeadPic() {
            return sellerHeadPic;
        }

        public String getActualTime() {
            return actualTime;
        }

        public String getStartAddr() {
            return startAddr;
        }

        public String getEndAddr() {
            return endAddr;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getStartFacePic() {
            return startFacePic;
        }

        public String getStartServicePic() {
            return startServicePic;
        }

        public String getEndFacePic() {
            return endFacePic;
        }

        public String getEndServicePic() {
            return endServicePic;
        }
    }

    public static class SellerCommentBean {
        private String score;
        private String content;
        /**
         * pic and tags are each a single string, not a list; any splitting into several values is
         * left to the reader.
         */
        private String pic;
        private String tags;

        public String getScore() {
            return score;
        }

        public String getContent() {
            return content;
        }

        public String getPic() {
            return pic;
        }

        public String getTags() {
            return tags;
        }
    }
}
