/*
 * Holds one project entry's price, unit, banner, description, name, number, status and duration as
 * strings with plain getters and setters and no logic.
 */
package com.library.base.bean;

public class ServiceProjectListBean {

    /**
     * priceUnit : 0000
     * prjBannerUrl :
     * prjDesc : cc
     * prjName : 孝心1
     * prjNo : 201904220000
     * servicePrice : 123.00
     * upStatus : 02
     */

    private String priceUnit;
    private String prjBannerUrl;
    private String prjDesc;
    private String prjName;
    private String prjNo;
    /**
     * servicePrice is decimal text such as 123.00, so parse it before any arithmetic or numeric
     * sort.
     */
    private String servicePrice;
    /**
     * upStatus and priceUnit are codes kept as strings, like 02 and 0000 in the sample, so leading
     * zeros survive and comparison must use equals.
     */
    private String upStatus;
    /**
     * seviceDuration has no key in the sample and stays null until set; its getter and setter keep
     * the same spelling.
     */
    private String seviceDuration;

    public String getSeviceDuration() {
        return seviceDuration;
    }

    public void setSeviceDuration(String seviceDuration) {
        this.seviceDuration = seviceDuration;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public String getPrjBannerUrl() {
        return prjBannerUrl;
    }

    public void setPrjBannerUrl(String prjBannerUrl) {
        this.prjBannerUrl = prjBannerUrl;
    }

    public String getPrjDesc() {
        return prjDesc;
    }

    public void setPrjDesc(String prjDesc) {
        this.prjDesc = prjDesc;
    }

    public String getPrjName() {
        return prjName;
    }

    public void setPrjName(String prjName) {
        this.prjName = prjName;
    }

    public String getPrjNo() {
        return prjNo;
    }

    public void setPrjNo(String prjNo) {
        this.prjNo = prjNo;
    }

    public String getServicePrice() {
        return servicePrice;
    }

    public void setServicePrice(String servicePrice) {
        this.servicePrice = servicePrice;
    }

    public String getUpStatus() {
        return upStatus;
    }

    public void setUpStatus(String upStatus) {
        this.upStatus = upStatus;
    }
}
