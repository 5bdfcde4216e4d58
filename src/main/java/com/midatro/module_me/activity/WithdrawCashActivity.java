package com.midatro.module_me.activity;

import android.content.Context;
import android.os.Bundle;

import com.library.base.base.BaseActivity;
import com.library.base.widget.TopBar;

/**
 * Placeholder screen: the layout id is 0 and every lifecycle hook is empty.
 */
public class WithdrawCashActivity extends BaseActivity {

    @Override
    public int bindLayout() {
        return 0;
    }

    @Override
    public void initUI(Context context) {

    }

    @Override
    public void doBusiness(Context contexts) {

    }

    @Override
    public void doOnRefresh() {

    }

    @Override
    public boolean isCanRefresh() {
        return false;
    }

    @Override
    protected void getBundleData(Bundle bundle) {

    }

    @Override
    public void setTopBar(TopBar topBar) {

    }
}
