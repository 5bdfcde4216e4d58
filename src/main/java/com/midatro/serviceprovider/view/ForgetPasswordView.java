/*
 * Callbacks the presenter calls on the forgot-password screen: once a code is sent, and once the
 * reset succeeds.
 */
package com.midatro.serviceprovider.view;

import com.library.base.mvp.IBaseMvpView;

public interface ForgetPasswordView extends IBaseMvpView {
    /**
     * description：获取验证码成功
     */
    void getVerificationCode();

    /**
     * description：重置成功
     */
    void commit();
}
