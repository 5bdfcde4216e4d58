/*
 * Holds one refund record: status and type codes, reason text, refund number, two times and a list
 * of image file names, with plain getters and setters.
 */
package com.library.base.bean;

import java.util.List;

public class RefundDetailBean {
    /**
     * orderStatus : 02
     * acceptTime : 1534219279000
     * refoundType : 01
     * refoudReason : 02
     * refoundContent : 退款的原因。。。。。。。。
     * refoundNo : RF00000000000000000001
     * refoundTime : 1433045420

     * imgs : ["0685bf6f6b9f48a1a3678748c093825b.jpg","29611fb6519944cbad75f9c6d1cc9d5c.jpg"]
     */

    private String orderStatus;//构建处理中， 服务中， 服务完成/服务完成待确认， 已取消， 已完成， 待服务， 退款中， 退款成功

    /**
     * Times are primitive longs, so a missing value reads as 0, not null; the sample shows
     * acceptTime with 13 digits and refoundTime with 10, so check their units before comparing the
     * two.
     */
    private long acceptTime;

    /**
     * Codes such as 01 and 02 are strings, so leading zeros survive; compare them with equals, not
     * as numbers.
     */
    private String refoundType;
    private String refoudReason;
    private String refoundContent;
    private String refoundNo;
    private long refoundTime;
    /**
     * setImgs keeps the given list object, not a copy, so later changes to it show up in getImgs.
     */
    private List<String> imgs;

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public long getAcceptTime() {
        return acceptTime;
    }

    public void setAcceptTime(long acceptTime) {
        this.acceptTime = acceptTime;
    }

    public String getRefoundType() {
        return refoundType;
    }

    public void setRefoundType(String refoundType) {
        this.refoundType = refoundType;
    }

    public String getRefoudReason() {
        return refoudReason;
    }

    public void setRefoudReason(String refoudReason) {
        this.refoudReason = refoudReason;
    }

    public String getRefoundContent() {
        return refoundContent;
    }

    public void setRefoundContent(String refoundContent) {
        this.refoundContent = refoundContent;
    }

    public String getRefoundNo() {
        return refoundNo;
    }

    public void setRefoundNo(String refoundNo) {
        this.refoundNo = refoundNo;
    }

    public long getRefoundTime() {
        return refoundTime;
    }

    public void setRefoundTime(long refoundTime) {
        this.refoundTime = refoundTime;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }
}
