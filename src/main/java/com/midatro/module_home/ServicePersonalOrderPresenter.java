/*
 * Loads a service person's orders of a given type and passes them to the view, treating one
 * specific error message as an empty result rather than a failure.
 */
package com.midatro.module_home;

import com.allen.library.observer.DataObserver;
import com.library.base.api.ApiModel;
import com.library.base.bean.OrderListBean;
import com.library.base.mvp.BaseMvpPresenter;

import java.util.List;

public class ServicePersonalOrderPresenter extends BaseMvpPresenter<ServicePersonalOrderView> {
    ApiModel apiModel = new ApiModel();
    public void getServicePersonalOrderList(String sellerId, String employeeId, String type) {
        // ApiModel takes the arguments as type, employeeId, sellerId, the reverse of this method's
        // parameter order.
        apiModel.getServicePersonaOrderlList(type,employeeId,sellerId, new DataObserver<List<OrderListBean>>() {
            @Override
            protected void onError(String errorMsg) {
               if(mView!=null){
                   mView.hideLoading();
                   // Only the exact message 查询无数据 (no data found) triggers the empty view; any
                   // other error just stops the loading indicator.
                   if(errorMsg.equals("查询无数据")){
                       mView.showIsEmpty();
                   }
               }

            }

            @Override
            protected void onSuccess(List<OrderListBean> data) {
                if(mView!=null){
                    mView.hideLoading();
                    mView.showServicePersonalList(data);
                }
            }
        });
    }
}
