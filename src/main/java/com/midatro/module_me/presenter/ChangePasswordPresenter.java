/*
 * Sends a password change for a phone number through ApiModel and reports the outcome to the
 * attached ChangePasswordView. On failure it hides loading and toasts the message. On success it
 * calls commit, then hides loading. Every raw response also passes through doOnNext, which toasts
 * respMsg when respCode is 0. Each callback does nothing when mView is null.
 */
package com.midatro.module_me.presenter;

import com.allen.library.bean.BaseData;
import com.allen.library.observer.DataObserver;
import com.midatro.module_me.view.ChangePasswordView;
import com.library.base.api.ApiModel;
import com.library.base.mvp.BaseMvpPresenter;

public class ChangePasswordPresenter extends BaseMvpPresenter<ChangePasswordView> {
    ApiModel apiModel;

    public ChangePasswordPresenter() {
        this.apiModel = new ApiModel();
    }

    public void ChangePassword(String userPhone, String oldPassword, String newPassword) {
        apiModel.changePassword(userPhone, oldPassword, newPassword,
                new DataObserver<String>() {

                    @Override
                    protected void onError(String message) {
                        if (mView != null) {
                            mView.hideLoading();
                            mView.showToast(message);
                        }
                    }

                    @Override
                    protected void onSuccess(String s) {
                        if (mView != null) {
                            mView.commit();
                            mView.hideLoading();
                        }
                    }

                    @Override
                    public void doOnNext(BaseData<String> data) {
                        // Calling super first lets the base observer handle the raw response
                        // before this presenter updates the view.
                        super.doOnNext(data);
                        if (mView != null) {
                            if (data.getData().respCode == 0) {
                                mView.showToast(data.getData().respMsg);
                            }
                            // noUpData is called whatever respCode is, so the view gets it for
                            // every delivered response.
                            mView.noUpData();
                        }

                    }
                });
    }

}
