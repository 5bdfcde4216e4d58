/*
 * Loads the payment amount for a seller's project and makes the scavengingCode request for an
 * employee, passing each successful result to the attached ServicePersonalPayView.
 */
package com.midatro.module_personal_service.presenter;

import com.allen.library.observer.DataObserver;
import com.midatro.module_personal_service.view.ServicePersonalPayView;
import com.library.base.api.ApiModel;
import com.library.base.bean.ServicePersonalPayAmountBean;
import com.library.base.bean.ServicePersonalPayBean;
import com.library.base.mvp.BaseMvpPresenter;

public class ServicePersonalPayPersent extends BaseMvpPresenter<ServicePersonalPayView> {
    ApiModel apiModel=new ApiModel();
    /**
     * A failure calls the view's onError without the error text.
     */
    public void amountInformation(String sellerId, String prjNo){
        apiModel.getServicePersonalAmount(sellerId,prjNo,new DataObserver<ServicePersonalPayAmountBean>() {
            @Override
            protected void onError(String errorMsg) {
                if (mView != null) {
                    mView.onError();
                }
            }
            @Override
            protected void onSuccess(ServicePersonalPayAmountBean data) {
                if (mView != null) {
                    mView.setAmountInfomation(data);
                }
            }
        });
    }
    /**
     * Only success reaches the view; on failure the callback is empty, so the view is left as it
     * was and gets no signal.
     */
    public void scavengingCode(String sellerId, String prjNo, String employeeId){
        apiModel.scavengingCode(sellerId,prjNo,employeeId,new DataObserver<ServicePersonalPayBean>() {
            @Override
            protected void onError(String errorMsg) {

            }

            @Override
            protected void onSuccess(ServicePersonalPayBean data) {
                if (mView != null) {
                    mView.ScavengingCode(data);
                }
            }
        });
    }
}
