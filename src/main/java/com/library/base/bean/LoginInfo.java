package com.library.base.bean;

/**
 * Logged-in user, as answered by sel.facilitator.user.login and kept by SPHelper: UserBean's
 * fields and the seller's.
 * roleType is a number string, "1" to "6".
 */
public class LoginInfo extends UserBean {
    /**
     * Extends UserBean, so the parser fills the inherited fields and these from one flat object.
     */
    private String sellerName;
    private String icon;
    private String userSsiId;
    /**
     * token has a setter but no getter, so nothing in this class hands it back.
     */
    private String token;

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUserSsiId() {
        return userSsiId;
    }

    public void setUserSsiId(String userSsiId) {
        this.userSsiId = userSsiId;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
