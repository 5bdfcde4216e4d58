/*
 * Lets the presenter hand a loaded project bean to the detail screen.
 */
package com.midatro.module_service.activity;

import com.library.base.bean.ServiceProjectDetailBean;
import com.library.base.mvp.IBaseMvpView;

public interface ServiceProjectDetailView extends IBaseMvpView {
    void setData(ServiceProjectDetailBean bean);
}
