/*
 * Backs a wallet detail screen with two requests through one ApiModel: the balance summary via
 * getMyMoneyTop and paged records via getResentRecordList. Unlike MyMoneyBagPresenter, every
 * callback here calls hideLoading first. The view's loading indicator is therefore cleared on
 * success and failure alike.
 */
package com.midatro.module_me.presenter;

import android.text.TextUtils;

import com.allen.library.observer.DataObserver;
import com.midatro.module_me.view.MyMoneyBagCommunityDetailView;
import com.library.base.api.ApiModel;
import com.library.base.bean.MyMoneyRresentRecordBean;
import com.library.base.bean.MyMoneyTopBean;
import com.library.base.mvp.BaseMvpPresenter;

import java.util.List;

public class MyMoneyBagCommunityDetailPresenter extends BaseMvpPresenter<MyMoneyBagCommunityDetailView> {

    ApiModel apiModel;

    public MyMoneyBagCommunityDetailPresenter() {
        this.apiModel = new ApiModel();
    }

    /**
     * Fetches the seller's wallet summary and hands the whole bean to setTabData.
     */
    public void getMyMoneyTop(String sellerId) {
        apiModel.getMyMoney(sellerId, new DataObserver<MyMoneyTopBean>() {
            @Override
            protected void onSuccess(MyMoneyTopBean myMoneyTopBean) {
                if (mView != null) {
                    mView.hideLoading();
                    mView.setTabData(myMoneyTopBean);
                }
            }

            @Override
            protected void onError(String message) {
                if (mView != null) {
                    mView.hideLoading();
                    // Empty error messages are not toasted; loading is already hidden above.
                    if (!TextUtils.isEmpty(message)) {
                        mView.showToast(message);
                    }
                }
            }
        });
    }

    public void getResentRecordList(String sellerId, String pageNo, String pageSize, String resultType) {
        apiModel.getResentRecord(sellerId,
                pageNo,
                pageSize,
                resultType,
                new DataObserver<List<MyMoneyRresentRecordBean>>() {
                    @Override
                    protected void onError(String message) {
                        if (mView != null) {
                            mView.hideLoading();
                            // Only the no-data message reaches the view, as setMoreNoData; any
                            // other record error shows nothing beyond hiding loading.
                            if ("查询无数据".equals(message)) {
                                mView.setMoreNoData();
                            }
                        }
                    }

                    @Override
                    protected void onSuccess(List<MyMoneyRresentRecordBean> data) {
                        if (mView != null) {
                            mView.hideLoading();
                            // Page "1" replaces the list and any other page appends: pageNo "1"
                            // calls setResentRecordList, while pageNo "3" calls setMoreRecordList.
                            // The comparison is on the exact string, so "01" would append.
                            if (pageNo.equals("1")) {
                                mView.setResentRecordList(data);
                            } else {
                                mView.setMoreRecordList(data);
                            }
                        }
                    }

                });
    }


}
