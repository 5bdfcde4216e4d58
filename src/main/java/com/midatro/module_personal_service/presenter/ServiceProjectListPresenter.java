/*
 * Requests a seller's service projects for one dispatch type and drives a ServiceProjectListView:
 * it hides the loading state, then shows the list or the error.
 */
package com.midatro.module_personal_service.presenter;

import com.allen.library.observer.DataObserver;
import com.midatro.module_personal_service.view.ServiceProjectListView;
import com.library.base.MyApplication;
import com.library.base.api.ApiModel;
import com.library.base.bean.ServicePersonalObjectBean;
import com.library.base.mvp.BaseMvpPresenter;
import com.library.base.utils.ToastUtils;

import java.util.List;

public class ServiceProjectListPresenter extends BaseMvpPresenter<ServiceProjectListView> {
    ApiModel apiModel = new ApiModel();

    /**
     * The whole list arrives in one response, so success always ends load-more right after showing
     * it.
     */
    public void SPProjrctList(String sellerId, final String dispatchType) {
        apiModel.SPProjrctList(sellerId, dispatchType, new DataObserver<List<ServicePersonalObjectBean>>() {
            @Override
            protected void onError(String errorMsg) {
                if (mView != null) {
                    mView.hideLoading();
                    ToastUtils.showToast(MyApplication.getInstance(), errorMsg);
                    // Every error is shown as a toast, but only this exact error text switches the
                    // view to its empty state.
                    if (errorMsg.equals("查询无数据")) {
                        mView.showIsEmpty();
                    }
                }
            }

            @Override
            protected void onSuccess(List<ServicePersonalObjectBean> data) {
                if (mView != null) {
                    mView.hideLoading();
                    mView.showNewWaitServiceList(data);
                    mView.loadMoreEnd();
                }
            }
        });
    }

}
