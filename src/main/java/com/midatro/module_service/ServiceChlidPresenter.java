/*
 * Loads one page of a seller's service projects for a verify type and sends a project's up/down
 * change, reporting both to a ServiceChildView. The list callback chooses between replacing and
 * appending by page number, and it ends or continues load-more depending on how full the page is.
 */
package com.midatro.module_service;

import com.allen.library.bean.BaseData;
import com.allen.library.observer.DataObserver;
import com.library.base.MyApplication;
import com.library.base.api.ApiModel;
import com.library.base.bean.ServiceProjectListBean;
import com.library.base.mvp.BaseMvpPresenter;
import com.library.base.utils.ToastUtils;

import java.util.List;

class ServiceChlidPresenter extends BaseMvpPresenter<ServiceChildView> {
    ApiModel apiModel = new ApiModel();

    public ServiceChlidPresenter() {
    }

    /**
     * Example with pageSize "10": a page of 10 rows calls loadMoreComplete so the next page can be
     * requested, while 7 rows or a null list call loadMoreEnd. pageSize must parse as an int.
     */
    public void getServiceList(final int pageNum, final String pageSize, String sellerId, final String verifyType) {
        apiModel.getServiceList(pageNum, pageSize, sellerId, verifyType, new DataObserver<List<ServiceProjectListBean>>() {
            @Override
            protected void onError(String errorMsg) {
                if (mView != null) {
                    mView.hideLoading();
                    ToastUtils.showToast(MyApplication.getInstance(), errorMsg);
                    // Only this exact error text marks the list empty and stops load-more; other
                    // errors are only shown as a toast.
                    if (errorMsg.equals("查询无数据")) {
                        mView.showIsEmpty();
                        mView.loadMoreEnd();
                    }
                }
            }

            @Override
            protected void onSuccess(List<ServiceProjectListBean> data) {
                if (mView != null) {
                    mView.hideLoading();
                    // Page 1 replaces the rows, a later page adds to them.
                    if (pageNum == 1) {
                        mView.showNewWaitServiceList(data);
                    } else {
                        mView.showMoreWaitServiceList(data);
                    }
                    // A short page is the last one; a full one lets load-more ask for the next.
                    if (data == null || data.size() < Integer.valueOf(pageSize)) {
                        mView.loadMoreEnd();
                    } else {
                        mView.loadMoreComplete();
                    }
                }
            }
        });
    }
    public void setServiceProUpDown(String upStatus,String prjNo,String sellerId){
        apiModel.setServiceProjectUpDown(upStatus, prjNo, sellerId, new DataObserver<String>() {
            @Override
            protected void onError(String errorMsg) {
                if (mView != null) {
                    mView.showToast(errorMsg);
                }
            }

            // Success does nothing here; the result is handled in onNext.
            @Override
            protected void onSuccess(String data) {

            }

            @Override
            public void onNext(BaseData<String> stringBaseData) {
                super.onNext(stringBaseData);

                // A response code of 0 shows the server's message and makes the view reload its
                // list from page 1.
                if (stringBaseData.getData().respCode == 0) {
                    if (mView != null) {

                        mView.showToast(stringBaseData.getData().respMsg);
                        mView.upAndDownSuccess();
                    }
                }
            }

        });
    }

}
