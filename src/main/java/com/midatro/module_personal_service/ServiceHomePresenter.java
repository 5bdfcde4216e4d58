/*
 * Presenter for the service home view; it creates an ApiModel when constructed and defines no
 * requests.
 */
package com.midatro.module_personal_service;

import com.library.base.api.ApiModel;
import com.library.base.mvp.BaseMvpPresenter;

class ServiceHomePresenter extends BaseMvpPresenter<ServiceHomeView> {
    ApiModel apiModel;

    public ServiceHomePresenter() {
        apiModel = new ApiModel();
    }

}
