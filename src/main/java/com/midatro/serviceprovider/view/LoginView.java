/*
 * Callback for the login screen; on success the presenter hands over the LoginInfo.
 */
package com.midatro.serviceprovider.view;

import com.library.base.bean.LoginInfo;
import com.library.base.mvp.IBaseMvpView;

public interface LoginView extends IBaseMvpView {
    /**
     * description：登录成功
     */
    void setData(LoginInfo model);
}
