/*
 * Lets a presenter pass a service list to its screen; MainFragment implements it with an empty
 * body.
 */
package com.midatro.module_personal_service;

import com.library.base.mvp.IBaseMvpView;

import java.util.List;

public interface ServiceHomeView extends IBaseMvpView {


    /**
     * description 设置服务的数据
     */
    void setServiceList(List<ServiceHomeView> list);
}
