/*
 * Callbacks ServiceChildFragment gets from ServiceChlidPresenter: page 1 or appended rows,
 * load-more ended or complete, the empty state and an up/down success.
 */
package com.midatro.module_service;

import com.library.base.bean.ServiceProjectListBean;
import com.library.base.mvp.IBaseMvpView;

import java.util.List;

public interface ServiceChildView extends IBaseMvpView {

    void showNewWaitServiceList(List<ServiceProjectListBean> list);
    void showMoreWaitServiceList(List<ServiceProjectListBean> list);
    void collectSuccess(int id, String msg);
    void cancelCollectSuccess(int id, String msg);
    void loadMoreComplete();
    void loadMoreEnd();
    void enableLoadMore(boolean isEnable);
    void showIsEmpty();
    void upAndDownSuccess();

}
