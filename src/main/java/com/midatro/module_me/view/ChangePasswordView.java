/*
 * Callbacks a presenter uses to report a password reset flow to its screen: code sent, reset
 * committed, and whether a Version update exists.
 */
package com.midatro.module_me.view;

import com.library.base.bean.Version;
import com.library.base.mvp.IBaseMvpView;

public interface ChangePasswordView extends IBaseMvpView {
    /**
     * description：获取验证码成功
     */
    void getVerificationCode();
    /**
     * description：重置成功
     */
    void commit();
    /**
     * description:获取数据
     */
    void setData(Version upData);
    /**
     * description：无更新
     */
    void noUpData();
}
