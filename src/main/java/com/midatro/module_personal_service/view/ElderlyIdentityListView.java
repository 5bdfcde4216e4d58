/*
 * Callbacks for the elderly identity list: the records on success, or the error text when loading
 * fails.
 */
package com.midatro.module_personal_service.view;

import com.library.base.bean.ServicePersonalQOBean;
import com.library.base.mvp.IBaseMvpView;

import java.util.List;

public interface ElderlyIdentityListView extends IBaseMvpView {
    void  emptyData(String errorMsg);
    void setData(List<ServicePersonalQOBean> data);
}
