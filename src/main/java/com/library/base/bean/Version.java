/*
 * Holds the fields of one app version record as strings and renders them all in toString.
 */
package com.library.base.bean;

public class Version {
    private String app_islog;
    private String app_vlin;
    private String app_ver;
    private String app_url;
    private String app_des;
    /**
     * app_new_ver is stored next to app_ver, but nothing here compares the two.
     */
    private String app_new_ver;

    public String getApp_islog() {
        return app_islog;
    }

    public void setApp_islog(String app_islog) {
        this.app_islog = app_islog;
    }

    public String getApp_vlin() {
        return app_vlin;
    }

    public void setApp_vlin(String app_vlin) {
        this.app_vlin = app_vlin;
    }

    public String getApp_ver() {
        return app_ver;
    }

    public void setApp_ver(String app_ver) {
        this.app_ver = app_ver;
    }

    public String getApp_url() {
        return app_url;
    }

    public void setApp_url(String app_url) {
        this.app_url = app_url;
    }

    public String getApp_des() {
        return app_des;
    }

    public void setApp_des(String app_des) {
        this.app_des = app_des;
    }

    public String getApp_new_ver() {
        return app_new_ver;
    }

    public void setApp_new_ver(String app_new_ver) {
        this.app_new_ver = app_new_ver;
    }

    /**
     * Lists the fields in a fixed order that differs from their declaration, starting with
     * app_vlin, and string concatenation prints any unset field as null, e.g. Version
     * [app_vlin=null, app_ver=null, ...].
     */
    @Override
    public String toString() {
        return "Version [app_vlin=" + app_vlin + ", app_ver=" + app_ver
                + ", app_url=" + app_url + ", app_islog=" + app_islog
                + ", app_des=" + app_des + ", app_new_ver=" + app_new_ver + "]";
    }


}
