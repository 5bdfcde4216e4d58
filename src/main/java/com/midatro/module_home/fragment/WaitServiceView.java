package com.midatro.module_home.fragment;

import com.library.base.bean.OrderListBean;
import com.library.base.mvp.IBaseMvpView;

import java.util.List;

/**
 * Callbacks the presenter uses to update the paged order list and its empty or load-more state.
 */
public interface WaitServiceView extends IBaseMvpView {

    void showNewWaitServiceList(List<OrderListBean> list);

    /**
     * Appends rows to the current list; showNewWaitServiceList replaces them.
     */
    void showMoreWaitServiceList(List<OrderListBean> list);
    void collectSuccess(int position, String employeeId);
    void cancelCollectSuccess(int position, String employeeId);
    void loadMoreComplete();

    /**
     * Tells the adapter that no more pages will load.
     */
    void loadMoreEnd();

    void enableLoadMore(boolean enable);

    void showIsEmpty();
}
