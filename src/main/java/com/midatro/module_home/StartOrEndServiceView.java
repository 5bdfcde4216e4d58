/*
 * Callbacks the presenter uses to return upload URLs and submit success.
 */
package com.midatro.module_home;

import com.library.base.mvp.IBaseMvpView;

public interface StartOrEndServiceView extends IBaseMvpView {

    public void setData(StringBuffer value);

    public void commitSuccess();


}
