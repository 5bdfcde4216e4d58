/*
 * Requests one project's detail through ApiModel and forwards the outcome to the attached view.
 * Success goes to setData and an error message goes to showToast.
 */
package com.midatro.module_service.activity;

import com.allen.library.observer.DataObserver;
import com.library.base.api.ApiModel;
import com.library.base.bean.ServiceProjectDetailBean;
import com.library.base.mvp.BaseMvpPresenter;

public class ServiceProjectDetailPresenter extends BaseMvpPresenter<ServiceProjectDetailView> {

    ApiModel apiModel = new ApiModel();

    public void getServiceProDetail(final String prjNo, final String sellerId) {
        apiModel.getServiceDetailInfo(prjNo, sellerId, new DataObserver<ServiceProjectDetailBean>() {
            @Override
            protected void onError(String msg) {
                // Both callbacks check mView first, so a reply that arrives with no view attached
                // is dropped.
                if(mView != null){
                    mView.showToast(msg);
                }
            }

            @Override
            protected void onSuccess(ServiceProjectDetailBean bean) {
                if(mView != null){
                    mView.setData(bean);
                }
            }
        });
    }
}
