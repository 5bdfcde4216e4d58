/*
 * Hosts MainFragment in the fl_main container, with the top bar hidden and pull-to-refresh turned
 * off.
 */
package com.midatro.module_service;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.library.base.base.BaseActivity;
import com.library.base.widget.TopBar;

public class MainActivity extends BaseActivity   {
    private FragmentManager fragmentManager;

    @Override
    public void setTopBar(TopBar topBar) {
        hideTopBar();
    }
    @Override
    protected  void getBundleData(Bundle bundle){}
    @Override
    public void initUI(Context context) {}

    @Override
    public int bindLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void doBusiness(Context mContext) {
        fragmentManager = getSupportFragmentManager();
        // commitAllowingStateLoss lets the replace go through even after the activity's state has
        // been saved, at the cost of possibly losing that change on restore.
        fragmentManager.beginTransaction().replace(R.id.fl_main,new MainFragment()).commitAllowingStateLoss();

    }

    @Override
    public boolean isCanRefresh() {
        return false;
    }

    @Override
    public void doOnRefresh() {

    }
}
