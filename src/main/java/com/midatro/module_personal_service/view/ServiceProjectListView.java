/*
 * View contract for a list of service projects, covering full and appended pages, collect results,
 * load-more states, the empty state and the up/down result.
 */
package com.midatro.module_personal_service.view;

import com.library.base.bean.ServicePersonalObjectBean;
import com.library.base.mvp.IBaseMvpView;

import java.util.List;

public interface ServiceProjectListView extends IBaseMvpView {

    void showNewWaitServiceList(List<ServicePersonalObjectBean> list);
    void showMoreWaitServiceList(List<ServicePersonalObjectBean> list);
    void collectSuccess(int id, String msg);
    void cancelCollectSuccess(int id, String msg);
    void loadMoreComplete();
    void loadMoreEnd();
    void enableLoadMore(boolean isEnable);
    void showIsEmpty();

    void upAndDownSuccess();
}
