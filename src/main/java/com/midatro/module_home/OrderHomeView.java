/*
 * Lets a presenter hand a list of orders to the order home screen.
 */
package com.midatro.module_home;

import com.library.base.bean.OrderListBean;
import com.library.base.mvp.IBaseMvpView;

import java.util.List;

public interface OrderHomeView extends IBaseMvpView {
    void setTabData(List<OrderListBean> orders);
}
