/*
 * Static registration screen: it shows a top bar with a back arrow and the title "我想注册" over its
 * layout, and has no input handling or logic of its own.
 */
package com.midatro.serviceprovider.activity;

import android.content.Context;
import android.os.Bundle;

import com.midatro.serviceprovider.R;
import com.library.base.base.BaseActivity;
import com.library.base.widget.TopBar;

public class ActivityRegister extends BaseActivity {

    @Override
    public void setTopBar(TopBar mTopBar) {
        mTopBar.isShowLeftImg(true).setCenterText("我想注册");
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    /**
     * Everything this screen shows comes from this layout.
     */
    @Override
    public int bindLayout() {
        return R.layout.activity_register;
    }

    @Override
    protected void getBundleData(Bundle savedInstanceState) {

    }

    @Override
    public void initUI(Context mContext) {

    }

    @Override
    public void doOnRefresh() {

    }

    @Override
    public boolean isCanRefresh() {
        return false;
    }
}
