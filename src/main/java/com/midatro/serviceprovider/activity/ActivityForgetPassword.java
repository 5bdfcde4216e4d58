/*
 * Lets a user reset a forgotten password with a phone number, an SMS code and a repeated new
 * password. Button clicks run local checks and only then hand the data to the presenter. The
 * presenter answers through getVerificationCode(), which starts a once-a-second countdown on the
 * code button, or through commit(), which closes the screen and posts a "changepassword" event.
 * The fields time and send are shared between that callback and the timer task, and onDestroy
 * stops the timer so no tick touches views after the screen is gone.
 */
package com.midatro.serviceprovider.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.midatro.serviceprovider.R;
import com.midatro.serviceprovider.presenter.ForgetPasswordPresenter;
import com.midatro.serviceprovider.view.ForgetPasswordView;
import com.library.base.mvp.BaseMvpActivity;
import com.library.base.utils.ToastUtils;
import com.library.base.utils.UIUtils;
import com.library.base.widget.FragmentDiaForgetPassword;
import com.library.base.widget.TopBar;

import java.util.Timer;
import java.util.TimerTask;

import org.simple.eventbus.EventBus;

/**
 * The router path lets this screen be opened by path as well as by an explicit Intent.
 */
@Route(path = "/app/main/Forget_Password")
public class ActivityForgetPassword extends BaseMvpActivity<ForgetPasswordPresenter> implements ForgetPasswordView {
    EditText accountsEt;
    EditText codeEt;
    EditText newPasswordEt;
    EditText passwordAgainEt;
    TextView getVerificationCode;
    TextView commitTv;
    TextView canNotGetCode;
    /**
     * Timer behind the resend countdown; runs() replaces it each time it starts, and it is
     * cancelled when the count reaches zero or the activity is destroyed.
     */
    private Timer timer;
    /**
     * Seconds left on the countdown. The first tick lowers it before anything is shown, so the
     * button shows 59s first, and it is set back to 60 when it reaches zero.
     */
    private int time = 60;
    /**
     * While true, each tick counts down; it is set false when the countdown ends, so any later
     * tick changes nothing.
     */
    private boolean send = true;

    @Override
    public void setTopBar(TopBar mTopBar) {
        mTopBar.setCenterText("找回密码")
                .isShowLeftImg(true);
    }

    String accounts;//手机号
    String code;//验证码
    String newPassword;//新密码
    String passwordAgain;//再次确认密码

    @Override
    public void initUI(final Context context) {
        accountsEt = (EditText) findViewById(R.id.accounts_et);
        codeEt = (EditText) findViewById(R.id.code_et);
        newPasswordEt = (EditText) findViewById(R.id.new_password_et);
        passwordAgainEt = (EditText) findViewById(R.id.password_again_et);
        getVerificationCode = (TextView) findViewById(R.id.get_code_tv);
        commitTv = (TextView) findViewById(R.id.commit_tv);
        canNotGetCode = (TextView) findViewById(R.id.can_not_get_code);
        getVerificationCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAuthNO(context);
            }
        });
        commitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitNewPassword(context);
            }
        });
        canNotGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Help dialog for users who receive no code. OK dials the support line, cancel
                // just closes it, and tapping outside does not dismiss it.
                FragmentDiaForgetPassword.create("收不到验证码？", getResources().getString(R.string.forget_password))
                        .setOkCancelListener(new FragmentDiaForgetPassword.OkCancelListener() {
                            @Override
                            public void okClick() {
                                UIUtils.callPhone(context,"400-000-0000");
                            }
                            @Override
                            public void cancelClick() {

                            }
                        })
                        .setCancelOutside(false)
                        .show(getSupportFragmentManager(), "forget");
            }
        });
    }


    //确认更新密码
    private void commitNewPassword(Context context) {
        accounts = accountsEt.getText().toString();
        code = codeEt.getText().toString();
        newPassword = newPasswordEt.getText().toString();
        passwordAgain = passwordAgainEt.getText().toString();
        // Checks run in order and stop at the first failure, so only one toast shows; e.g. a valid
        // phone with an empty code shows only the code message. The confirmation is compared only
        // after the new password passes UIUtils.isPasswordNo.
        if (TextUtils.isEmpty(accounts)) {
            ToastUtils.showToast(context, "手机号不能为空");
        } else if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(context, "验证码不能为空");
        } else if (TextUtils.isEmpty(newPassword)) {
            ToastUtils.showToast(context, "新密码不能为空");
        } else if (!UIUtils.isPasswordNo(newPassword)) {
            ToastUtils.showToast(context, "新密码格式不正确");
        } else if (TextUtils.isEmpty(passwordAgain)) {
            ToastUtils.showToast(context, "确认密码不能为空");
        } else if (!newPassword.equals(passwordAgain)) {
            ToastUtils.showToast(context, "新密码和确认密码不一致，请重新输入!");
        } else {
            // Arguments go in the order phone, new password, code; the confirmation copy is not
            // sent.
            mPresenter.getNewPassword(accounts, newPassword, code);
        }
    }

    //获取验证码
    private void getAuthNO(Context context) {
        accounts = accountsEt.getText().toString();
        // The phone must be non-empty and pass UIUtils.isMobileNO before any request goes out; the
        // second argument is a fixed "4".
        if (TextUtils.isEmpty(accounts)) {
            ToastUtils.showToast(context, "手机号不能为空");
        } else if (!UIUtils.isMobileNO(accounts)) {
            ToastUtils.showToast(context, "手机号码格式错误");
        } else {
            mPresenter.getVerificationCode(accounts, "4");
        }
    }

    //获取验证码返回来的值
    @Override
    public void getVerificationCode() {
        // Resets send so the countdown runs again after an earlier one finished; time was already
        // set back to 60 when that one ended.
        send = true;
        runs();
    }

    //修改密码返回来的值
    @Override
    public void commit() {
        // The login screen subscribes to this tag and clears its password field when the event
        // arrives.
        finish();
        EventBus.getDefault().post("changepassword", "changepassword");
    }

    //验证码倒计时
    private void runs() {
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on a background thread, so the view updates are posted to the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (send) {
                            time--;
                            // Example: after 59 ticks time is 1 and the button reads "(1s)"; the
                            // 60th tick drops it to 0 and takes the else branch.
                            if (time > 0) {
                                getVerificationCode.setText("重新获取" + "(" + time + "s)");
                                getVerificationCode.setBackgroundResource(R.drawable.btn_cricle_gray);
                                getVerificationCode.setTextColor(Color.parseColor("#FFFFFF"));
                                getVerificationCode.setEnabled(false);
                                getVerificationCode.isEnabled();

                            } else {
                                // Stops further ticks, re-enables the button with the red
                                // background, and restores time and send for the next request.
                                timer.cancel();
                                getVerificationCode.setBackgroundResource(R.drawable.btn_cricle_red);
                                getVerificationCode.setTextColor(Color.parseColor("#FFFFFF"));
                                getVerificationCode.setText("重新获取");
                                getVerificationCode.setEnabled(true);
                                getVerificationCode.isEnabled();
                                time = 60;
                                send = false;
                            }
                        }
                    }
                });
            }

        };
        // The first tick fires at once, then one every 1000 ms.
        timer.schedule(task, 0, 1000);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void getBundleData(Bundle savedInstanceState) {

    }

    @Override
    protected ForgetPasswordPresenter createPresenter() {
        return new ForgetPasswordPresenter();
    }

    @Override
    public void doOnRefresh() {

    }

    @Override
    public boolean isCanRefresh() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer is still null if no code was ever requested.
        if (timer != null) {
            timer.cancel();
        }
    }
}
