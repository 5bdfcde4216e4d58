/*
 * Places a quick order and looks up its amount details through ApiModel, reporting to a
 * QuickOrderView. Placing an order first shows the view's loading dialog and dismisses it in each
 * outcome branch, while the amount lookup runs without a dialog. Every callback checks mView
 * first, so a response that arrives with no view attached is dropped.
 */
package com.midatro.module_personal_service.presenter;

import com.allen.library.bean.BaseData;
import com.allen.library.observer.DataObserver;
import com.midatro.module_personal_service.view.QuickOrderView;
import com.library.base.api.ApiModel;
import com.library.base.bean.QuickOrderAmountInfomation;
import com.library.base.mvp.BaseMvpPresenter;

public class QuickOrderPresenter extends BaseMvpPresenter<QuickOrderView> {
    ApiModel apiModel=new ApiModel();
    /**
     * The eight values are passed to the request unchanged; the dialog is shown only when a view
     * is attached.
     */
    public void quickOrder(String sellerId, String prjNo,String certStatus,String name,String cardNo,String employeeId,String isUserGov,String remark){
        if (mView != null) {
            mView.getLoadingDialog().show();
        }
        apiModel.quickOrder(sellerId,prjNo,certStatus,name,cardNo,employeeId,isUserGov,remark, new DataObserver<String >() {
                @Override
                protected void onError(String errorMsg) {
                    if (mView != null) {
                        mView.getLoadingDialog().dismiss();
                        mView.showToast(errorMsg);
                    }
                }

                @Override
                protected void onSuccess(String data) {

                    if (mView != null) {
                        mView.getLoadingDialog().dismiss();
                        mView.quickOrderSuccess();
                    }
                }
                // Besides the default handling in super.onNext, a response whose code is 0 also
                // dismisses the dialog and shows the server's message as a toast.
                @Override
                public void onNext(BaseData<String> stringBaseData) {
                    super.onNext(stringBaseData);
                    if (mView != null && stringBaseData.getData().getRespCode() == 0) {
                        mView.getLoadingDialog().dismiss();
                        mView.showToast(stringBaseData.getData().respMsg);
                    }
                }
            });
    }
    /**
     * Failures reach the view as a bare onError call, without the error text.
     */
    public void amountInformation(String sellerId, String prjNo, String cardNo, String name, String isUserGov){
        apiModel.getAmountInformation(sellerId, prjNo,cardNo,name,isUserGov,new DataObserver<QuickOrderAmountInfomation>() {
            @Override
            protected void onError(String errorMsg) {
                if (mView != null) {
                    mView.onError();
                }
            }
            @Override
            protected void onSuccess(QuickOrderAmountInfomation data) {

                if (mView != null) {
                    mView.setAmountInfomation(data);
                }
            }
        });
    }
}
