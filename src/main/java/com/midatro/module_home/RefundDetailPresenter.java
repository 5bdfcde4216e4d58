/*
 * Fetches a refund's detail for RefundDetailView and sends the merchant's agree or refuse
 * decision. A failed detail fetch shows nothing.
 */
package com.midatro.module_home;

import com.allen.library.bean.BaseData;
import com.allen.library.observer.DataObserver;
import com.library.base.api.ApiModel;
import com.library.base.bean.RefundDetailBean;
import com.library.base.mvp.BaseMvpPresenter;

public class RefundDetailPresenter extends BaseMvpPresenter<RefundDetailView> {
    ApiModel apiModel = new ApiModel();
    public void getRefundDetial(String orderNo){
        apiModel.getRefundDetail(orderNo, new DataObserver<RefundDetailBean>() {
            @Override
            protected void onSuccess(RefundDetailBean data) {
                // The view may be gone by the time the reply arrives.
                if (mView!=null){
                    mView.setData(data);
                }
            }

            @Override
            protected void onError(String error_msg) {

            }
        });
    }

    /**
     * Success is judged in doOnNext, not onSuccess: only a response code of 0 shows the server
     * message and calls refund on the view; other codes show nothing.
     */
    public void isAgreeRefund(String orderNo,String roleId,String status){
        apiModel.isAgreeRefund(orderNo,roleId,status, new DataObserver<String>() {
            @Override
            protected void onSuccess(String data) {

            }

            @Override
            public void doOnNext(BaseData<String> data) {
                super.doOnNext(data);
                // data.getData() must not be null here, or this throws NullPointerException.
                if (data.getData().respCode == 0) {
                    if (mView != null) {
                        mView.showToast(data.getData().respMsg);
                        mView.refund();
                    }
                }
            }

            @Override
            protected void onError(String error_msg) {
                // Errors are shown as a toast.
                if (mView != null) {
                    mView.showToast(error_msg);
                }
            }
        });
    }
}
