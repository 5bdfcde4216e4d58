/*
 * Contract for a screen that receives the wallet's top summary as one MyMoneyTopBean.
 */
package com.midatro.module_me.view;

import com.library.base.bean.MyMoneyTopBean;
import com.library.base.mvp.IBaseMvpView;

public interface MyMoneyBagForCommunityView extends IBaseMvpView {
    /**
     * description : setTabData
     */
    void setTabData(MyMoneyTopBean bean);
}
