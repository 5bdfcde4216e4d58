/*
 * Requests a seller's order list from ApiModel, filtered by order type, time type and a start and
 * end time.
 */
package com.midatro.module_home;

import com.allen.library.observer.DataObserver;
import com.library.base.api.ApiModel;
import com.library.base.bean.OrderListBean;
import com.library.base.mvp.BaseMvpPresenter;

import java.util.List;

class OrderHomePresenter extends BaseMvpPresenter<OrderHomeView> {

    ApiModel apiModel = new ApiModel();

    public OrderHomePresenter() {
    }

    /**
     * The five filters go to getOrderList unchanged and in the same order; the result comes back
     * to the DataObserver.
     */
    public void getProjectTabData(String orderType, String orderTimeType, String orderStartTime, String orderEndTime, String sellerId) {
        apiModel.getOrderList(orderType, orderTimeType, orderStartTime, orderEndTime, sellerId, new DataObserver<List<OrderListBean>>() {
            @Override
            protected void onSuccess(List<OrderListBean> orders) {

            }

            @Override
            protected void onError(String error_msg) {
            }
        });
    }
}
