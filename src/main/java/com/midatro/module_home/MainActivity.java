/*
 * Hosts the home screen: the base class's top bar is hidden, refresh is turned off, and doBusiness
 * swaps a new MainFragment, which holds the order tabs, into the fl_main container.
 */
package com.midatro.module_home;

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
        hideTopBar();
    }

    @Override
    public void initUI(Context mContext) {

    }

    @Override
    public void doBusiness(Context mContext) {
        fragmentManager = getSupportFragmentManager();
        // commitAllowingStateLoss lets the swap run even after the activity state has been saved.
        fragmentManager.beginTransaction().replace(R.id.fl_main, new MainFragment()).commitAllowingStateLoss();
    }

    @Override
    public void doOnRefresh() {

    }

    @Override
    protected void getBundleData(Bundle extras) {

    }

    @Override
    public boolean isCanRefresh() {
        return false;
    }


}
