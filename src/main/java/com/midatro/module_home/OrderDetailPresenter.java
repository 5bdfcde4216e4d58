/*
 * Loads one order's detail and sends a volunteer action through ApiModel, reporting back to the
 * attached OrderDetailView. Each callback checks mView for null, since the screen may be gone when
 * the response arrives.
 */
package com.midatro.module_home;

import com.allen.library.observer.DataObserver;
import com.library.base.api.ApiModel;
import com.library.base.bean.OrderDetailInfo;
import com.library.base.mvp.BaseMvpPresenter;

import org.simple.eventbus.EventBus;

public class OrderDetailPresenter extends BaseMvpPresenter<OrderDetailView> {

    ApiModel apiModel = new ApiModel();

    public void getOrderDetail(String orderId, String sellerId) {
        apiModel.getOrderDetailInfo(orderId, sellerId, new DataObserver<OrderDetailInfo>() {
            @Override
            protected void onSuccess(OrderDetailInfo orders) {
                // On success the inline loading view and the loading dialog are both closed before
                // the detail is handed over.
                if (mView != null) {
                    mView.hideLoading();
                    mView.getLoadingDialog().dismiss();
                    mView.setTabData(orders);
                }
            }

            @Override
            protected void onError(String error_msg) {
                if (mView != null) {
                    mView.getLoadingDialog().dismiss();
                    mView.hideLoading();
                    mView.showToast(error_msg);
                }
            }
        });
    }

    /**
     * The action string goes to the server as given; success only posts the refresh event and
     * shows nothing itself.
     */
    public void volunteerOrder(String orderId, String sellerId, String volunteerId, String action) {
        apiModel.volunteerOrder(orderId, sellerId, volunteerId, action, new DataObserver<String>() {
            @Override
            protected void onSuccess(String data) {
                // The detail and the order lists reload, so the order shows in its new state.
                EventBus.getDefault().post("refreshOrderList", "refreshOrderList");
            }

            @Override
            protected void onError(String error_msg) {
                // Errors are shown as a toast of the server message.
                if (mView != null) {
                    mView.showToast(error_msg);
                }
            }
        });
    }
}
