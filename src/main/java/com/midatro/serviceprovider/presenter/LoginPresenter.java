/*
 * Logs in with phone and password and passes the returned LoginInfo to a LoginView's setData,
 * showing any error as a toast.
 */
package com.midatro.serviceprovider.presenter;

import com.allen.library.observer.DataObserver;
import com.midatro.serviceprovider.view.LoginView;
import com.library.base.api.ApiModel;
import com.library.base.bean.LoginInfo;
import com.library.base.mvp.BaseMvpPresenter;

public class LoginPresenter extends BaseMvpPresenter<LoginView> {
    ApiModel apiModel = new ApiModel();

    public void getLoginInfo(String phone, String psw) {
        apiModel.getLoginInfo(phone, psw, new DataObserver<LoginInfo>() {
            @Override
            protected void onError(String errorMsg) {
                // That exact server message is replaced with a fixed prompt to finish identity
                // verification in the provider web backend first; any other error is shown as
                // received.
                if (errorMsg.equals("非法登录")){
                    if (mView != null) {
                        mView.showToast("请先在服务商web端后台完成身份认证");
                    }
                }else {
                    if (mView != null) {
                        mView.showToast(errorMsg);
                    }
                }
            }

            @Override
            protected void onSuccess(LoginInfo loginInfo) {
                // mView may be null when the response arrives, in which case the result is
                // dropped.
                if (mView != null) {
                    mView.setData(loginInfo);
                }
            }
        });
    }
}
