package com.midatro.module_home.fragment;

import com.allen.library.observer.DataObserver;
import com.library.base.MyApplication;
import com.library.base.api.ApiModel;
import com.library.base.bean.OrderListBean;
import com.library.base.mvp.BaseMvpPresenter;
import com.library.base.utils.ToastUtils;

import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * Loads order lists and sends dispatch and accept/refuse actions, reporting results to
 * WaitServiceView.
 */
public class WaitServicePresenter extends BaseMvpPresenter<WaitServiceView> {
    ApiModel apiModel = new ApiModel();

    // 获取订单列表
    public void getOrderList(String page, String pageSize, String sellerId, String employeeId, String orderType) {
        apiModel.getOrderList(page, pageSize, sellerId, employeeId, orderType, new DataObserver<List<OrderListBean>>() {
            @Override
            protected void onError(String errorMsg) {
                if (null != mView) {
                    mView.hideLoading();
                    // Only this exact server message switches to the empty view; any other error
                    // just hides the loading indicator.
                    if (errorMsg.equals("查询无数据")) {
                        mView.showIsEmpty();
                    }
                }
            }

            @Override
            protected void onSuccess(List<OrderListBean> data) {
                if (null != mView) {
                    mView.hideLoading();
                    // Page 1 replaces the list and later pages are appended; a short page ends the
                    // paging.
                    if ("1".equals(page)) {
                        mView.showNewWaitServiceList(data);
                    } else {
                        mView.showMoreWaitServiceList(data);
                    }
                    if (data.size() < Integer.valueOf(pageSize)) {
                        mView.loadMoreEnd();
                    } else {
                        mView.loadMoreComplete();
                    }
                }
            }
        });
    }

    // 派单
    public void dispatchOrder(String sellerId, String orderNo, String employeeId) {
        apiModel.dispatchOrder(sellerId, orderNo, employeeId, mView.getLoadingDialog(), new DataObserver<String>() {
            @Override
            protected void onError(String errorMsg) {
                ToastUtils.showToast(MyApplication.getInstance(), errorMsg);
            }

            @Override
            protected void onSuccess(String data) {
                ToastUtils.showToast(MyApplication.getInstance(), data);
            }
        });
    }


    // 志愿者（接单）拒绝订单
    public void volunteerOrder(String sellerId, String orderNo, String action, String reason) {
        // On success the order lists reload, so the order shows in its new state.
        apiModel.volunteerOrder(sellerId, orderNo, action, reason, new DataObserver<String>() {
            @Override
            protected void onError(String errorMsg) {
                if (null != mView)
                    mView.showToast(errorMsg);
            }

            @Override
            protected void onSuccess(String data) {
                EventBus.getDefault().post("refreshOrderList", "refreshOrderList");
            }
        });
    }


}
