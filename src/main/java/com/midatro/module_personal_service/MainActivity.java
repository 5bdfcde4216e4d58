/*
 * Hosts the personal service module: once the base activity calls doBusiness, a new MainFragment
 * fills the fl_main container. The title bar is hidden and refresh is off.
 */
package com.midatro.module_personal_service;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.library.base.base.BaseActivity;
import com.library.base.widget.TopBar;

public class MainActivity extends BaseActivity {

    private FragmentManager fragmentManager;

    @Override
    public int bindLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void setTopBar(TopBar topBar) {
        //隐藏标题栏
        hideTopBar();
    }

    @Override
    public void initUI(Context context) {

    }

    @Override
    protected void getBundleData(Bundle bundle) {

    }

    @Override
    public boolean isCanRefresh() {
        return false;
    }

    @Override
    public void doOnRefresh() {

    }

    @Override
    public void doBusiness(Context mContext) {
        fragmentManager = getSupportFragmentManager();
        // commitAllowingStateLoss does not throw if state was already saved, but a change made
        // then may be lost when the activity is restored.
        fragmentManager.beginTransaction().replace(R.id.fl_main, new MainFragment()).commitAllowingStateLoss();
    }
}
