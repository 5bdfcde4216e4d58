/*
 * Supplies the wallet screen with its balance summary and a paged list of records, both fetched
 * through one ApiModel and reported through MyMoneyBagView. Neither request touches the loading
 * state. Record errors split three ways: the no-data message, other non-empty messages, and empty
 * messages, which are ignored.
 */
package com.midatro.module_me.presenter;

import android.text.TextUtils;

import com.allen.library.observer.DataObserver;
import com.midatro.module_me.view.MyMoneyBagView;
import com.library.base.api.ApiModel;
import com.library.base.bean.MyMoneyRresentRecordBean;
import com.library.base.bean.MyMoneyTopBean;
import com.library.base.mvp.BaseMvpPresenter;

import java.util.List;

public class MyMoneyBagPresenter extends BaseMvpPresenter<MyMoneyBagView> {

    ApiModel apiModel;

    public MyMoneyBagPresenter() {
        this.apiModel = new ApiModel();
    }

    public void getMyMoneyTop(String sellerId) {
        apiModel.getMyMoney(sellerId, new DataObserver<MyMoneyTopBean>() {
            @Override
            protected void onSuccess(MyMoneyTopBean myMoneyTopBean) {
                if (mView != null) {

                    mView.setTabData(myMoneyTopBean);
                }
            }

            @Override
            protected void onError(String message) {
                if (mView != null) {
                    if (!TextUtils.isEmpty(message)) {
                        mView.showToast(message);
                    }
                }
            }
        });
    }

    /**
     * The paging values pass through as strings; pageNo is read again in onSuccess to decide
     * between replacing and appending.
     */
    public void getResentRecordList(String sellerId, String pageNo, String pageSize, String resultType) {
        apiModel.getResentRecord(sellerId,
                pageNo,
                pageSize,
                resultType,
                new DataObserver<List<MyMoneyRresentRecordBean>>() {
                    @Override
                    protected void onError(String message) {
                        if (mView != null) {
                            // The same no-data message the other presenters check for becomes
                            // setMoreNoData instead of a toast; other non-empty messages are
                            // toasted.
                            if ("查询无数据".equals(message)) {
                                mView.setMoreNoData();
                            } else if (!TextUtils.isEmpty(message)) {
                                mView.showToast(message);
                            }
                        }
                    }

                    @Override
                    protected void onSuccess(List<MyMoneyRresentRecordBean> data) {
                        if (mView != null) {
                            // For example, pageNo "1" calls setResentRecordList with the fresh
                            // list, while pageNo "2" calls setMoreRecordList to add to what is
                            // already shown.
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
