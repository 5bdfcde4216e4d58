/*
 * Lets the user change a password. A commit tap reads the phone number, old password and new
 * password, validates them in order and hands them to ChangePasswordPresenter. The presenter
 * reports success through commit, which opens the login screen, posts a changepassword event and
 * finishes the collected activities. getVerificationCode starts a one-second countdown that
 * relabels the verification button until it reaches zero.
 */
package com.midatro.module_me.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.midatro.module_me.R;
import com.midatro.module_me.presenter.ChangePasswordPresenter;
import com.midatro.module_me.view.ChangePasswordView;
import com.library.base.bean.Version;
import com.library.base.constant.ARouterHelper;
import com.library.base.mvp.BaseMvpActivity;
import com.library.base.utils.ActivityCollector;
import com.library.base.utils.ToastUtils;
import com.library.base.utils.UIUtils;
import com.library.base.widget.TopBar;

import java.util.Timer;
import java.util.TimerTask;

import org.simple.eventbus.EventBus;

@Route(path = "/me/main/Change_Password")
public class ChangePasswordActivity extends BaseMvpActivity<ChangePasswordPresenter> implements ChangePasswordView {


    EditText accountsEt;
    EditText newPasswordEt;
    EditText oldPasswordEt;
    TextView commitTv;
    String accounts;
    String newPassword;
    String oldPassword;
    TextView getVerificationCode;
    String code;
    private Timer timer;
    /**
     * Countdown seconds left; reset to 60 when a countdown ends.
     */
    private int time = 60;
    /**
     * While true, timer ticks update the button; it is set false when the countdown ends, so any
     * later tick does nothing.
     */
    private boolean send = true;

    @Override
    public int bindLayout() {
        return R.layout.activity_change_password;
    }

    @Override
    public void setTopBar(TopBar bar) {
        bar.setCenterText("修改密码").isShowLeftImg(true);
    }

    @Override
    protected ChangePasswordPresenter createPresenter() {
        return new ChangePasswordPresenter();
    }


    @Override
    public void initUI(final Context context) {

        accountsEt = (EditText) findViewById(R.id.accounts_et);
        newPasswordEt = (EditText) findViewById(R.id.new_password_et);
        oldPasswordEt = (EditText) findViewById(R.id.old_password_et);
        commitTv = (TextView) findViewById(R.id.commit_tv);
        commitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commitNewPassword(context);
            }
        });

    }

    /**
     * Checks stop at the first failure and show one toast, in this order: empty phone, phone
     * format, empty old password, empty new password, new equal to old, then new password format.
     * Only when all of them pass is the presenter called, so for example an unchanged password
     * never reaches it.
     */
    private void commitNewPassword(Context context) {

        accounts = accountsEt.getText().toString();
        newPassword = newPasswordEt.getText().toString();
        oldPassword = oldPasswordEt.getText().toString();

        if (TextUtils.isEmpty(accounts)) {
            ToastUtils.showToast(context, "手机号不能为空");
            return;
        }
        if (!UIUtils.isMobileNO(accounts)) {
            ToastUtils.showToast(context, "手机号码格式错误");
            return;
        }

        if (TextUtils.isEmpty(oldPassword)) {
            ToastUtils.showToast(context, "原始密码不能为空");
            return;
        }
        if (TextUtils.isEmpty(newPassword)) {
            ToastUtils.showToast(context, "新密码不能为空");
            return;

        }
        if (newPassword.equals(oldPassword)) {
            ToastUtils.showToast(context, "新密码和旧密码不能一致");
            return;
        }

        if (!UIUtils.isPasswordNo(newPassword)) {
            ToastUtils.showToast(context, "新密码格式不正确");
            return;
        }
        // Arguments go in the order account, old password, new password.
        mPresenter.ChangePassword(accounts, oldPassword, newPassword);
    }

    @Override
    public void getVerificationCode() {
        // Turns tick handling back on before a new timer is started.
        send = true;
        runs();
    }

    @Override
    public void commit() {
        ARouterHelper.gotoLoginActivity();
        // Posted with the tag "changepassword", so only subscribers registered for that tag
        // receive it.
        EventBus.getDefault().post("changepassword", "changepassword");
        ActivityCollector.finishAll();
    }


    /**
     * Each call creates a new Timer; the first tick runs at once and then every 1000 ms.
     */
    private void runs() {
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // A TimerTask runs on the Timer's own thread, so view updates are posted to the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (send) {
                            // Decrements before display, so the first tick shows 59s and the 59th
                            // shows 1s. The 60th tick brings time to 0 and ends the countdown.
                            time--;
                            if (time > 0) {
                                getVerificationCode.setText("重新获取(" + time + "s)");
                                getVerificationCode.setBackgroundResource(R.drawable.btn_cricle_gray);
                                getVerificationCode.setTextColor(Color.parseColor("#FFFFFF"));
                                getVerificationCode.setEnabled(false);
                            } else {
                                // Stops further ticks, restores the red enabled button, and resets
                                // time and send for the next request.
                                timer.cancel();
                                getVerificationCode.setBackgroundResource(R.drawable.btn_cricle_red);
                                getVerificationCode.setTextColor(Color.parseColor("#FFFFFF"));
                                getVerificationCode.setText("重新获取");
                                getVerificationCode.setEnabled(true);
                                time = 60;
                                send = false;

                            }
                        }
                    }
                });
            }
        };
        timer.schedule(timerTask, 0, 1000);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    protected void getBundleData(Bundle extras) {

    }

    @Override
    public boolean isCanRefresh() {
        return false;
    }

    @Override
    public void setData(Version data) {

    }

    @Override
    public void doOnRefresh() {

    }


    @Override
    public void noUpData() {

    }
}
