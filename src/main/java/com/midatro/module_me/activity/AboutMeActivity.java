/*
 * Shows the about-us screen with a title and a phone text; tapping that text dials a fixed number
 * through UIUtils.callPhone. AboutPersenter is its presenter, refresh is turned off, and its
 * remaining lifecycle hooks do nothing.
 */
package com.midatro.module_me.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.midatro.module_me.R;
import com.library.base.mvp.BaseMvpActivity;
import com.library.base.utils.UIUtils;
import com.library.base.widget.TopBar;

@Route(path = "/me/main/About_Us")
public class AboutMeActivity extends BaseMvpActivity<AboutPersenter> {

    TextView phoneTv;

    @Override
    public int bindLayout() {
        return R.layout.activity_about_me;
    }

    @Override
    public void setTopBar(TopBar bar) {
        bar.setCenterText("关于我们");
    }

    @Override
    public void initUI(Context context) {

        phoneTv = (TextView) findViewById(R.id.phone_tv);
        // The click handler captures the context passed to initUI and uses it for the dial call.
        phoneTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIUtils.callPhone(context, "400-000-0000");
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {


    }

    @Override
    protected AboutPersenter createPresenter() {
        return new AboutPersenter();
    }

    @Override
    protected void getBundleData(Bundle extras) {

    }

    @Override
    public boolean isCanRefresh() {
        return false;
    }

    @Override
    public void doOnRefresh() {

    }
}
