/*
 * Loads one page of messages for a seller and employee and passes the list to MyMessageListView.
 * The paging values are forwarded as strings exactly as given. Every result goes to setData
 * whatever the page number, so any merging of pages is left to the view.
 */
package com.midatro.module_me.presenter;

import com.allen.library.observer.DataObserver;
import com.midatro.module_me.view.MyMessageListView;
import com.library.base.api.ApiModel;
import com.library.base.bean.MessageListBean;
import com.library.base.mvp.BaseMvpPresenter;

import java.util.List;

public class MyMessageListPresenter extends BaseMvpPresenter<MyMessageListView> {
    ApiModel apiModel;

    public MyMessageListPresenter() {
        this.apiModel = new ApiModel();
    }

    public void getMessageList(String sellerId, String employeeId, String pageNo, String pageSize) {
        apiModel.getMessageList(sellerId, employeeId, pageNo, pageSize,
                new DataObserver<List<MessageListBean>>() {
                    @Override
                    protected void onSuccess(List<MessageListBean> data) {
                        if (mView != null) {
                            // Each successful page calls setData with that page's list alone.
                            mView.setData(data);
                        }
                    }

                    // "查询无数据" is no messages, which the screen's empty text already says.
                    @Override
                    protected void onError(String message) {
                        if (mView != null && !"查询无数据".equals(message)) {
                            mView.showToast(message);
                        }
                    }
                });

    }
}
