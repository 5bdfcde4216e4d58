/*
 * Contract for the message list screen: the presenter passes a list of messages through setData,
 * or calls isEmpty when there are none.
 */
package com.midatro.module_me.view;

import com.library.base.bean.MessageListBean;
import com.library.base.mvp.IBaseMvpView;

import java.util.List;

public interface MyMessageListView extends IBaseMvpView {
    /**
     * description:设置数据
     */
    void setData(List<MessageListBean> dataBean);
    /**
     * description:设置数据为空
     */
    void isEmpty();
}
