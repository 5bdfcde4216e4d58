/*
 * Lets RefundDetailPresenter hand over refund detail and report a finished decision.
 */
package com.midatro.module_home;

import com.library.base.bean.RefundDetailBean;
import com.library.base.mvp.IBaseMvpView;

public interface RefundDetailView extends IBaseMvpView {
    void setData(RefundDetailBean data);
    void refund();
}
