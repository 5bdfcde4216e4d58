/*
 * Sends the two requests of a password reset, asking for a verification code and submitting the
 * new password with that code, and reports each outcome to a ForgetPasswordView.
 */
package com.midatro.serviceprovider.presenter;

import com.allen.library.observer.DataObserver;
import com.midatro.serviceprovider.view.ForgetPasswordView;
import com.library.base.api.ApiModel;
import com.library.base.mvp.BaseMvpPresenter;

public class ForgetPasswordPresenter extends BaseMvpPresenter<ForgetPasswordView> {
    ApiModel apiModel = new ApiModel();

    public void getVerificationCode(String mobile, String type) {
        apiModel.getVerificationCode(mobile, type, new DataObserver<String>() {
            @Override
            protected void onError(String errorMsg) {
                // mView may be null by the time the response arrives; view calls are skipped then.
                if (mView != null) {
                    mView.showToast(errorMsg);
                }
            }

            @Override
            protected void onSuccess(String psn) {
                if (mView != null) {
                    mView.getVerificationCode();
                }
            }
        });
    }

    public void getNewPassword(String mobile, String code, String newPass) {
        apiModel.getForgetPassword(mobile, code, newPass, new DataObserver<String>() {
            @Override
            protected void onError(String errorMsg) {
                if (mView != null) {
                    // hideLoading runs on both error and success, so the view's loading state ends
                    // whatever the outcome; on success commit runs first.
                    mView.hideLoading();
                    mView.showToast(errorMsg);
                }
            }

            @Override
            protected void onSuccess(String psn) {
                if (mView != null) {
                    mView.commit();
                    mView.hideLoading();
                }
            }
        });
    }
}
