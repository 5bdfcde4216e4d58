/*
 * Drives the bank card screen through one shared ApiModel: it loads a seller's card list, requests
 * verification codes, looks up a bank name from a card number and binds a new card. Every request
 * is asynchronous and reports back only through the attached MyBankCardView, and each callback
 * skips the view when mView is null. Errors are toasted, with two exceptions. On the card list,
 * the no-data message means an empty list. A failed bank name lookup shows nothing.
 */
package com.midatro.module_me.presenter;

import com.allen.library.observer.DataObserver;
import com.midatro.module_me.view.MyBankCardView;
import com.library.base.api.ApiModel;
import com.library.base.bean.BankInfo;
import com.library.base.bean.MyBankCardBean;
import com.library.base.mvp.BaseMvpPresenter;

public class MyBankCardPresenter extends BaseMvpPresenter<MyBankCardView> {

    ApiModel apiModel;

    public MyBankCardPresenter() {
        this.apiModel = new ApiModel();
    }

    /**
     * Passes the three filters to the card list request unchanged; on success only the cards list
     * taken from the bean reaches the view, via setData.
     */
    public void getCardList(String sellerId, String dispatchType, String bindId) {
        apiModel.getBankCardList(sellerId, dispatchType, bindId,
                new DataObserver<MyBankCardBean>() {


                    @Override
                    protected void onError(String message) {
                        if (mView != null) {
                            // Only this exact server message counts as an empty card list; any
                            // other error is shown.
                            if ("查询无数据".equals(message)) {
                                mView.isEmpty();
                            } else {
                                mView.showToast(message);
                            }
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
     * On success the view's getVerificationCode is called with no value; the response string is
     * not used.
     */
    public void getVerificationCode(String phonenumber, String tyep) {
        apiModel.getVerificationCode(phonenumber, tyep, new DataObserver<String>() {


            @Override
            protected void onSuccess(String s) {
                if (mView != null) {
                    mView.getVerificationCode();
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

    /**
     * Resolves which bank a card number belongs to and hands the whole BankInfo to setBankName;
     * errors leave the view untouched.
     */
    public void getBankName(String bankNumber) {
        apiModel.getBankName(bankNumber, new DataObserver<BankInfo>() {


            @Override
            protected void onSuccess(BankInfo bankInfo) {
                if (mView != null) {
                    mView.setBankName(bankInfo);
                }
            }

            @Override
            protected void onError(String message) {

            }
        });
    }

    /**
     * The call passes cardNo before code, unlike the order of this method's own
     * parameters.
     */
    public void addBankCard(String sellerId, String userName, String bankName, String mobile, String cardType, String code, String cardNo) {
        apiModel.addBankCard(sellerId, userName, bankName, mobile, cardType, cardNo, code, new DataObserver<String>() {


            @Override
            protected void onError(String message) {
                if (mView != null) {
                    mView.showToast(message);
                }
            }

            @Override
            protected void onSuccess(String s) {
                // addCardSuccess carries no data; the server's response string is dropped.
                if (mView != null) {
                    mView.addCardSuccess();
                }
            }
        });
    }
}
