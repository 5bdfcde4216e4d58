/*
 * Empty presenter bound to AboutMeView, used by the about-us screen.
 */
package com.midatro.module_me.activity;

import com.midatro.module_me.view.AboutMeView;
import com.library.base.mvp.BaseMvpPresenter;

class AboutPersenter extends BaseMvpPresenter<AboutMeView> {

}
