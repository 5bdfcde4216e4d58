/*
 * Callbacks for the quick order screen: order placed, amount details loaded, or amount lookup
 * failed.
 */
package com.midatro.module_personal_service.view;

import com.library.base.bean.QuickOrderAmountInfomation;
import com.library.base.mvp.IBaseMvpView;

public interface QuickOrderView extends IBaseMvpView {
    void quickOrderSuccess();
    void setAmountInfomation(QuickOrderAmountInfomation amountInfomation);
    void onError();
}
