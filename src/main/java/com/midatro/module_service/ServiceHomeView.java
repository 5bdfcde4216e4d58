/*
 * View contract MainFragment implements, with a single list callback.
 */
package com.midatro.module_service;

import com.library.base.mvp.IBaseMvpView;

import java.util.List;

public interface ServiceHomeView extends IBaseMvpView {

    void setServiceList(List<ServiceHomeView> list);

}
