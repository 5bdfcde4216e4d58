/*
 * Backs the withdrawal screen. It loads the bank cards, AliPayInfo and bound accounts that a
 * seller can withdraw to. It then submits a withdrawal either through MyPutForward or through
 * putForwardWxOrAli. All calls share one ApiModel, report only through MyPutForWardView and toast
 * any error message. The two submit calls also read the raw response in doOnNext, where a respCode
 * of 0 triggers a toast of respMsg.
 */
package com.midatro.module_me.presenter;

import com.allen.library.bean.BaseData;
import com.allen.library.observer.DataObserver;
import com.midatro.module_me.view.MyPutForWardView;
import com.library.base.api.ApiModel;
import com.library.base.bean.AliPayInfo;
import com.library.base.bean.BindWxAliAccountBean;
import com.library.base.bean.MyBankCardBean;
import com.library.base.mvp.BaseMvpPresenter;

import java.util.List;

public class MyPutForWardPresenter extends BaseMvpPresenter<MyPutForWardView> {
    ApiModel apiModel;

    public MyPutForWardPresenter() {
        this.apiModel = new ApiModel();
    }

    /**
     * Submits a withdrawal of amount for the seller; withdrawType and trsctwayType are forwarded
     * as given, and success reaches the view as putForwardSuccess.
     */
    public void MyPutForward(String sellerId, String amount, String withdrawType, String trsctwayType) {
        // Sends the bank-card withdrawal, with trsctwayType passed through unchanged.
        apiModel.MyPutForWard(sellerId, amount, withdrawType, trsctwayType, new DataObserver<String>() {

            @Override
            protected void onError(String message) {
                if (mView != null) {
                    mView.showToast(message);
                }
            }

            @Override
            protected void onSuccess(String data) {
                if (mView != null) {
                    mView.putForwardSuccess();
                }
            }

            @Override
            public void doOnNext(BaseData<String> data) {
                super.doOnNext(data);
                if (data.getData().respCode == 0) {
                    if (mView != null) {
                        mView.showToast(data.getData().respMsg);
                    }
                }
            }
        });
    }

    /**
     * Same request as MyBankCardPresenter.getCardList, but here every error, including the no-data
     * message, is toasted; the card list goes to setData.
     */
    public void getCardList(String sellerId, String dispatchType, String bindId) {
        apiModel.getBankCardList(sellerId, dispatchType, bindId, new DataObserver<MyBankCardBean>() {

            @Override
            protected void onError(String message) {
                if (mView != null) {
                    mView.showToast(message);
                }
            }

            @Override
            protected void onSuccess(MyBankCardBean data) {
                if (mView != null) {
                    mView.setData(data.getCards());
                }
            }
        });
    }

    /**
     * Fetches AliPayInfo for the seller and passes it whole to setAliPayInfo; errors are toasted.
     */
    public void getAliPayInfo(String sellerId) {
        apiModel.getAlipayInfo(sellerId, new DataObserver<AliPayInfo>() {
            @Override
            protected void onSuccess(AliPayInfo result) {
                if (mView != null) {
                    mView.setAliPayInfo(result);
                }
            }

            @Override
            protected void onError(String message) {
                if (mView != null) {
                    mView.showToast(message);
                }
            }
        });
    }

    public void putForwardWxOrAli(String sellerId, String authType, String handleType, String openCode) {
        apiModel.putForwardWxOrAli(sellerId, authType, handleType, openCode, new DataObserver<String>() {
            @Override
            protected void onSuccess(String result) {

            }

            @Override
            protected void onError(String message) {
                if (mView != null) {
                    mView.showToast(message);
                }
            }

            @Override
            public void doOnNext(BaseData<String> data) {
                super.doOnNext(data);
                if (data.getData().respCode == 0) {
                    if (mView != null) {
                        mView.showToast(data.getData().respMsg);
                        mView.putForwardWxOrAliSuccess();
                    }
                }
            }
        });
    }

    /**
     * Loads the accounts already bound for the seller and hands the list unchanged to the view's
     * getBindWxAliAccount.
     */
    public void getBindWxAliAccount(String sellerId) {
        apiModel.getBindWxAliAccount(sellerId, new DataObserver<List<BindWxAliAccountBean>>() {


            @Override
            protected void onError(String message) {
                if (mView != null) {
                    mView.showToast(message);
                }
            }

            @Override
            protected void onSuccess(List<BindWxAliAccountBean> result) {
                if (mView != null) {

                    mView.getBindWxAliAccount(result);
                }
            }
        });
    }

}
