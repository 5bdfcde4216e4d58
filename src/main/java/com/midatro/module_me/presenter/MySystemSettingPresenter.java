/*
 * Checks for a newer app version for appId and the current version, and reports through a
 * ChangePasswordView. A Version result goes to setData. On failure the message is toasted and
 * noUpData is then called, so the view is updated on both outcomes.
 */
package com.midatro.module_me.presenter;

import com.allen.library.observer.DataObserver;
import com.midatro.module_me.view.ChangePasswordView;
import com.library.base.api.ApiModel;
import com.library.base.bean.Version;
import com.library.base.mvp.BaseMvpPresenter;

public class MySystemSettingPresenter extends BaseMvpPresenter<ChangePasswordView> {
    ApiModel apiModel;

    public MySystemSettingPresenter() {
        this.apiModel = new ApiModel();
    }

    public void checkUpData(String appId, String version) {
        apiModel.checkUpdata(appId, version, new DataObserver<Version>() {
            @Override
            protected void onSuccess(Version result) {
                if (mView != null) {
                    mView.setData(result);
                }
            }

            @Override
            protected void onError(String message) {
                if (mView != null) {
                    mView.showToast(message);
                    mView.noUpData();
                }
            }
        });
    }
}
