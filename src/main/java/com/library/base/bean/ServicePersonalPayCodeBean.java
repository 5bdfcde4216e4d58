/*
 * Holds seven string values describing one entry, filled all at once by the constructor and
 * changeable later through setters.
 */
package com.library.base.bean;

/**
 * Has only the seven-argument constructor, so every instance must be built with all values; there
 * is no no-argument constructor.
 */
public class ServicePersonalPayCodeBean {

    /**
     * All seven parameters are strings, so swapping two arguments, such as fee and unit, still
     * compiles and silently stores each value in the wrong field; pass them in the declared order.
     */
    public ServicePersonalPayCodeBean(String sccId, String catalogType, String fee, String confCatalogName, String img, String ishomecare, String unit) {
        this.sccId = sccId;
        this.catalogType = catalogType;
        this.fee = fee;
        this.confCatalogName = confCatalogName;
        this.img = img;
        this.ishomecare = ishomecare;
        this.unit = unit;
    }

    private String sccId;
    private String catalogType;
    private String fee;
    private String confCatalogName;
    private String img;
    private String ishomecare;
    private String unit;

    public String getSccId() {
        return sccId;
    }

    public void setSccId(String sccId) {
        this.sccId = sccId;
    }

    public String getCatalogType() {
        return catalogType;
    }

    public void setCatalogType(String catalogType) {
        this.catalogType = catalogType;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getConfCatalogName() {
        return confCatalogName;
    }

    public void setConfCatalogName(String confCatalogName) {
        this.confCatalogName = confCatalogName;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getIshomecare() {
        return ishomecare;
    }

    public void setIshomecare(String ishomecare) {
        this.ishomecare = ishomecare;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
