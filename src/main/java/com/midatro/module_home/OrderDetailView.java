/*
 * Lets OrderDetailPresenter hand a loaded order detail to its screen.
 */
package com.midatro.module_home;

import com.library.base.bean.OrderDetailInfo;
import com.library.base.mvp.IBaseMvpView;

public interface OrderDetailView extends IBaseMvpView {
    void setTabData(OrderDetailInfo orderDetailInfo);
}
