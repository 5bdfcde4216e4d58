/*
 * Presenter that MainFragment creates; it holds an ApiModel but makes no requests.
 */
package com.midatro.module_service;

import com.library.base.api.ApiModel;
import com.library.base.mvp.BaseMvpPresenter;

class ServiceHomePresenter extends BaseMvpPresenter<ServiceHomeView> {
    ApiModel apiModel = new ApiModel();

    public ServiceHomePresenter() {
    }


}
