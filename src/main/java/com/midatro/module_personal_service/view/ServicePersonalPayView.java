/*
 * Callbacks for the payment screen: amount details, the scavengingCode result and an error with no
 * message; quickOrderSuccess is also declared here.
 */
package com.midatro.module_personal_service.view;

import com.library.base.bean.ServicePersonalPayAmountBean;
import com.library.base.bean.ServicePersonalPayBean;
import com.library.base.mvp.IBaseMvpView;

public interface ServicePersonalPayView  extends IBaseMvpView {
    void quickOrderSuccess();
    void setAmountInfomation(ServicePersonalPayAmountBean amountInfomation);
    void onError();
    void  ScavengingCode(ServicePersonalPayBean data);
}
