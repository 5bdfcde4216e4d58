/*
 * Callbacks the staff list presenter uses to deliver the staff list and confirm a successful
 * dispatch.
 */
package com.midatro.module_home;

import com.library.base.bean.ServicePersonalBean;
import com.library.base.mvp.IBaseMvpView;

import java.util.List;

public interface ServicePersonalView extends IBaseMvpView {

    void setTabData(List<ServicePersonalBean> data);

    void commitSuccess();
}
