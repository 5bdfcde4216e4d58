/*
 * Fetches only the wallet summary for a seller and gives it to MyMoneyBagForCommunityView through
 * setTabData. Failures with a non-empty message are toasted. Empty messages and a null mView are
 * ignored, and no loading state is touched.
 */
package com.midatro.module_me.presenter;

import android.text.TextUtils;

import com.allen.library.observer.DataObserver;
import com.midatro.module_me.view.MyMoneyBagForCommunityView;
import com.library.base.api.ApiModel;
import com.library.base.bean.MyMoneyTopBean;
import com.library.base.mvp.BaseMvpPresenter;

public class MyMoneyBagCommunityPresenter extends BaseMvpPresenter<MyMoneyBagForCommunityView> {

    ApiModel apiModel;

    public MyMoneyBagCommunityPresenter() {
        this.apiModel = new ApiModel();
    }

    public void getMyMoneyTop(String sellerId) {
        apiModel.getMyMoney(sellerId, new DataObserver<MyMoneyTopBean>() {
            @Override
            protected void onSuccess(MyMoneyTopBean myMoneyTopBean) {
                if (mView != null) {
                    mView.setTabData(myMoneyTopBean);
                }
            }

            @Override
            protected void onError(String message) {
                if (mView != null) {
                    // TextUtils.isEmpty covers both null and empty strings, so neither produces a
                    // blank toast.
                    if (!TextUtils.isEmpty(message)) {
                        mView.showToast(message);
                    }
                }
            }
        });
    }


}
