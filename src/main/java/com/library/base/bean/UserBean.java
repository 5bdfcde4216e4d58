/*
 * Holds one user's name, employee and seller ids, role, photo and company name as strings with
 * plain getters and setters and no logic; any unset field stays null.
 */
package com.library.base.bean;

public class UserBean {

    private String userName;
    private String employeeId;
    private String sellerId;
    /**
     * roleType is kept as a string, so callers compare it with equals, and it carries no default.
     */
    private String roleType;
    /**
     * userphoto and compnyName keep the same spelling in their getters and setters.
     */
    private String userphoto;
    private String compnyName;

    public String getCompnyName() {
        return compnyName;
    }

    public void setCompnyName(String compnyName) {
        this.compnyName = compnyName;
    }

    public String getUserphoto() {
        return userphoto;
    }

    public void setUserphoto(String userphoto) {
        this.userphoto = userphoto;
    }


    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public String getRoleType() {
        return roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }
}
