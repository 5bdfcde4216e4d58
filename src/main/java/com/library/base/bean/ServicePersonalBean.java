/*
 * Holds one staff row from a response, with getters for its data fields. The checked flag is the
 * only settable field, so a list can mark rows locally without touching the response values.
 */
package com.library.base.bean;

/**
 * Service staff row (sel.facilitator.employee.get); checked is the list's own selection.
 */
public class ServicePersonalBean {
    private String employeeId;
    private String employeeName;
    private String phone;
    private String headImg;
    private String sex;
    private String status;
    private String sellerName;
    /**
     * Primitive, so each row starts unchecked (false) until setChecked is called.
     */
    private boolean checked;

    public String getEmployeeId() {
        return employeeId;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public String getPhone() {
        return phone;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getSex() {
        return sex;
    }

    public String getStatus() {
        return status;
    }

    public String getSellerName() {
        return sellerName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
