/*
 * Contract for the about screen; its presenter calls setData to fill it.
 */
package com.midatro.module_me.view;

import com.library.base.mvp.IBaseMvpView;

public interface AboutMeView extends IBaseMvpView {
    /**
     * description:设置数据
     */
    void setData();
}
