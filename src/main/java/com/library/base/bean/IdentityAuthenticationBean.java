/*
 * Carries the text fields and image file names of one identity record, plus two lists of codes, as
 * a plain holder with no logic. Each getter returns the stored value as is and each setter
 * replaces it, so any field not set stays null. Field names match the keys in the sample comment,
 * so renaming one breaks that match for anything that maps fields by name.
 */
package com.library.base.bean;

import java.util.List;

public class IdentityAuthenticationBean {

    /**
     * orgType : SC
     * idCardNo :
     * lifeImg : 9eb8a229383c4869a8a029d76110f06c.jpg
     * mbImg : 83971ec0519242609ea5c1f011ff9310.jpg
     * frontCardImg : 99d6ec8e0ee44744956d8492bb30f723.jpg
     * behindCardImg : e361af6dfefa4a0198dfef1315a1c774.jpg
     * comanyName :
     * licence :
     * userName :
     * companyAddr :
     * userPhone :
     * aptitude : ["SC","DY","DE"]
     */

    private String orgType;
    private String idCardNo;
    /**
     * The four image fields hold file names, such as the .jpg names in the sample, not image
     * bytes.
     */
    private String lifeImg;
    private String mbImg;
    private String frontCardImg;
    private String behindCardImg;
    private String comanyName;
    private String licence;
    private String userName;
    private String companyAddr;
    private String userPhone;
    /**
     * setAptitude keeps the caller's list object itself, not a copy, so later changes to that list
     * show through getAptitude; the sample holds three codes of the same form as orgType's value
     * SC.
     */
    private List<String> aptitude;
    /**
     * serviceType has no key in the sample and, like aptitude, stays null until set.
     */
    private List<String> serviceType;

    public String getOrgType() {
        return orgType;
    }

    public void setOrgType(String orgType) {
        this.orgType = orgType;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getLifeImg() {
        return lifeImg;
    }

    public void setLifeImg(String lifeImg) {
        this.lifeImg = lifeImg;
    }

    public String getMbImg() {
        return mbImg;
    }

    public void setMbImg(String mbImg) {
        this.mbImg = mbImg;
    }

    public String getFrontCardImg() {
        return frontCardImg;
    }

    public void setFrontCardImg(String frontCardImg) {
        this.frontCardImg = frontCardImg;
    }

    public String getBehindCardImg() {
        return behindCardImg;
    }

    public void setBehindCardImg(String behindCardImg) {
        this.behindCardImg = behindCardImg;
    }

    public String getComanyName() {
        return comanyName;
    }

    public void setComanyName(String comanyName) {
        this.comanyName = comanyName;
    }

    public String getCompanyAddr() {
        return companyAddr;
    }

    public void setCompanyAddr(String companyAddr) {
        this.companyAddr = companyAddr;
    }


    public String getLicence() {
        return licence;
    }

    public void setLicence(String licence) {
        this.licence = licence;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public List<String> getAptitude() {
        return aptitude;
    }

    public void setAptitude(List<String> aptitude) {
        this.aptitude = aptitude;
    }

    public List<String> getServiceType() {
        return serviceType;
    }

    public void setServiceType(List<String> serviceType) {
        this.serviceType = serviceType;
    }
}
