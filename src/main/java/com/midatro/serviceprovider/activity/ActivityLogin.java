/*
 * Login screen that reads a phone and a password, can remember the password in the default shared
 * preferences, and passes the credentials to the presenter. The presenter calls setData with the
 * result, which marks the user as logged in, stores the user info and opens MainActivity. The
 * preference keys "user_phone", "password", "remember_password" and "is_login" are shared with
 * LaunchActivity, which reads them to sign in automatically. A "changepassword" event from the
 * password reset screen clears the password field.
 */
package com.midatro.serviceprovider.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.midatro.serviceprovider.R;
import com.midatro.serviceprovider.presenter.LoginPresenter;
import com.midatro.serviceprovider.view.LoginView;
import com.library.base.bean.LoginInfo;
import com.library.base.mvp.BaseMvpActivity;
import com.library.base.utils.SPHelper;
import com.library.base.utils.ToastUtils;
import com.library.base.widget.TopBar;
import com.umeng.analytics.MobclickAgent;

import org.simple.eventbus.Subscriber;

@Route(path = "/app/main/login")
public class ActivityLogin extends BaseMvpActivity<LoginPresenter> implements LoginView {

    public TextView mLoginTv;
    public EditText mAccountsEt;
    public EditText mPasswordEt;
    /**
     * Its checked state mirrors the "remember_password" preference.
     */
    CheckBox rememberPasswordCb;

    public TextView forgetPasswordTv;
    public TextView registerTv;

    private String mAccounts;
    private String mPassword;

    /**
     * Context kept from initUI for setData, which receives no context argument.
     */
    Context contexts;

    @Override
    public void setTopBar(TopBar mTopBar) {
        hideTopBar();
    }

    @Override
    public void initUI(final Context mContext) {
        contexts = mContext;
        mLoginTv = (TextView) findViewById(R.id.login_tv);
        mAccountsEt = (EditText) findViewById(R.id.accounts_et);
        mPasswordEt = (EditText) findViewById(R.id.password_et);
        rememberPasswordCb = (CheckBox) findViewById(R.id.remember_password_cb);
        forgetPasswordTv = (TextView) findViewById(R.id.forget_password_tv);
        registerTv = (TextView) findViewById(R.id.register_tv);

        // When remembering is off, the stored password is also wiped here, so LaunchActivity finds
        // no password and skips its automatic sign-in.
        if (SPHelper.getDefaultBoolean(mContext, "remember_password", false)) {
            rememberPasswordCb.setChecked(true);
            mPasswordEt.setText(SPHelper.getDefaultString(mContext, "password", ""));
        } else {
            rememberPasswordCb.setChecked(false);
            SPHelper.putDefaultString(mContext, "password", "");
            mPasswordEt.setText("");
        }


        // Prefills the phone saved at the last login attempt.
        if (!TextUtils.isEmpty(SPHelper.getDefaultString(mContext, "user_phone", ""))) {
            mAccountsEt.setText(SPHelper.getDefaultString(mContext, "user_phone", ""));
        }

        mLoginTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAccounts = mAccountsEt.getText().toString();
                // The phone is saved before validation, so even an empty or failed attempt
                // overwrites the stored number.
                SPHelper.putDefaultString(mContext, "user_phone", mAccounts);
                mPassword = mPasswordEt.getText().toString();
                if (TextUtils.isEmpty(mAccounts) || TextUtils.isEmpty(mPassword)) {
                    ToastUtils.showToast(getApplication(), "请输入账号和密码！");
                } else {
                    // The password is saved only when remembering is on; otherwise the stored
                    // value stays as the checkbox listener last left it.
                    if (rememberPasswordCb.isChecked()) {
                        SPHelper.putDefaultString(mContext, "password", mPasswordEt.getText().toString());
                    }
                    mPresenter.getLoginInfo(mAccounts, mPassword);
                }
            }
        });

        rememberPasswordCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling writes at once: checking stores the current field text, which may be
                // empty, and unchecking clears the stored password.
                if (rememberPasswordCb.isChecked()) {
                    SPHelper.putDefaultBoolean(mContext, "remember_password", true);
                    SPHelper.putDefaultString(mContext, "password", mPasswordEt.getText().toString());
                } else {
                    SPHelper.putDefaultBoolean(mContext, "remember_password", false);
                    SPHelper.putDefaultString(mContext, "password", "");
                }
            }
        });
        forgetPasswordTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ActivityLogin.this, ActivityForgetPassword.class));
            }
        });
        registerTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ActivityLogin.this, ActivityRegister.class));
            }
        });
    }


    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void getBundleData(Bundle savedInstanceState) {

    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void doOnRefresh() {

    }

    @Override
    public boolean isCanRefresh() {
        return false;
    }

    @Override
    public void setData(LoginInfo model) {
        // Uses mAccounts from the click handler, the phone typed for this login.
        MobclickAgent.onProfileSignIn(mAccounts);
        // is_login, together with the stored phone and password, lets LaunchActivity sign in again
        // on the next start.
        SPHelper.putDefaultBoolean(contexts, "is_login", true);
        SPHelper.saveUserInfo(contexts, model);
        Intent intent = new Intent(ActivityLogin.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Receives the event posted by the reset screen; the posted string is non-empty, so the field
     * is cleared.
     */
    @Subscriber(tag = "changepassword")
    public void changePassword(String string) {
        if (!TextUtils.isEmpty(string)) {
            mPasswordEt.setText("");
        }
    }
}
