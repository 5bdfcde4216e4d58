/*
 * Splash screen that fades in its image, may sign in again in the background, and after about two
 * seconds opens the next screen. doBusiness sends a login request only when a phone, a stored
 * password and the is_login flag are all present, and setData then saves the returned user info.
 * Separately, onStart starts a thread that waits, then picks the guide, main or login screen from
 * preferences, and onStop interrupts that thread.
 */
package com.midatro.serviceprovider.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.midatro.serviceprovider.R;
import com.midatro.serviceprovider.presenter.LaunchActivityPresenter;
import com.midatro.serviceprovider.view.LoginView;
import com.library.base.bean.LoginInfo;
import com.library.base.mvp.BaseMvpActivity;
import com.library.base.utils.SPHelper;
import com.library.base.widget.TopBar;
import com.umeng.analytics.MobclickAgent;

/**
 * @title 程序启动页
 */

public class LaunchActivity extends BaseMvpActivity<LaunchActivityPresenter> implements LoginView {

    /**
     * Splash duration in milliseconds.
     */
    private static final int sleepTime = 2000;

    /**
     * Read on the worker thread; "no" means the guide has not been finished yet.
     */
    private String isFirstInFlag = "no";

    private ImageView mSplashRoot;

    private String userPhone;
    private String password;
    private boolean isLogin = false;
    private Thread jumpThread;

    Context contexts;

    @Override
    public void setTopBar(TopBar mTopBar) {
        hideTopBar();
    }

    @Override
    public void initUI(Context mContext) {
        contexts = mContext;
        mSplashRoot = (ImageView) findViewById(R.id.splash_root);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.3f, 1.0f);
        // Fades from 30% to full opacity over 1.5 s, shorter than the 2 s wait.
        alphaAnimation.setDuration(1500);
        mSplashRoot.startAnimation(alphaAnimation);

    }

    @Override
    public void doBusiness(Context mContext) {
        userPhone = SPHelper.getDefaultString(mContext, "user_phone", "");
        password = SPHelper.getDefaultString(mContext, "password", "");
        isLogin = SPHelper.getDefaultBoolean(mContext, "is_login", false);

        // All three are needed: a password is stored only with remembering on, and is_login is set
        // only after a successful login.
        if (!TextUtils.isEmpty(userPhone) && !TextUtils.isEmpty(password) && isLogin) {
            MobclickAgent.onProfileSignIn(userPhone);
            // The response may arrive before or after the jump thread opens the next screen;
            // setData only stores the data.
            mPresenter.getLoginInfo(userPhone, password);
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_launch;
    }

    @Override
    public void doOnRefresh() {

    }

    @Override
    protected void getBundleData(Bundle savedInstanceState) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        jumpThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // start and costTime are taken back to back, so costTime is near 0 and waitTime is
                // about the full 2000 ms.
                long start = System.currentTimeMillis();
                long costTime = System.currentTimeMillis() - start;
                long waitTime = sleepTime - costTime;
                if (waitTime > 0) {
                    try {
                        Thread.sleep(waitTime);
                    } catch (InterruptedException e) {
                        // The splash stopped before the delay ended: its next start opens the next screen.
                        return;
                    }
                }

                isFirstInFlag = SPHelper.getDefaultString(contexts, "jump_activity_home", "no");

                if ("no".equals(isFirstInFlag)) {
                    Intent mainIntent = new Intent(LaunchActivity.this, GuideActivity.class);
                    startActivity(mainIntent);
                } else if (!TextUtils.isEmpty(SPHelper.getUserInfo(contexts).getSellerId())) {
                    Intent mainIntent = new Intent(LaunchActivity.this, MainActivity.class);
                    startActivity(mainIntent);
                } else {
                    Intent mainIntent = new Intent(LaunchActivity.this, ActivityLogin.class);
                    startActivity(mainIntent);
                }
                // Finishes the splash so that going back does not return to it.
                LaunchActivity.this.finish();
            }
        });
        jumpThread.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels a pending jump while the thread is still sleeping; once it is past the sleep,
        // the interrupt no longer stops navigation.
        jumpThread.interrupt();
    }

    @Override
    public boolean isCanRefresh() {
        return false;
    }


    @Override
    protected LaunchActivityPresenter createPresenter() {
        return new LaunchActivityPresenter();
    }

    @Override
    public void setData(LoginInfo model) {
        // Result of the background sign-in, stored so the seller id check and later screens see
        // fresh user data.
        SPHelper.saveUserInfo(contexts, model);
    }
}
