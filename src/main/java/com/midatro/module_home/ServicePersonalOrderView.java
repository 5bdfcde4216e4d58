/*
 * Callbacks the order presenter uses to deliver a person's orders or report that there are none.
 */
package com.midatro.module_home;

import com.library.base.bean.OrderListBean;
import com.library.base.mvp.IBaseMvpView;

import java.util.List;

public interface ServicePersonalOrderView extends IBaseMvpView {
    void showServicePersonalList(List<OrderListBean> orders);
    void showIsEmpty();
}
