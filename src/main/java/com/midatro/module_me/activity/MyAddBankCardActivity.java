/*
 * Collects a bank card's holder name, account number and reserved phone number, looks up the
 * issuing bank from the account number, requests an SMS verification code and submits the card
 * through MyBankCardPresenter. The presenter answers through the MyBankCardView callbacks.
 * setBankName fills the bank label and card type, getVerificationCode starts a 60-second resend
 * countdown, and addCardSuccess broadcasts a refresh and closes the screen. getAuthNO both
 * validates the form and copies its text into the fields that the code request and the submit call
 * read, so it must run just before either of them.
 */
package com.midatro.module_me.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.midatro.module_me.R;
import com.midatro.module_me.presenter.MyBankCardPresenter;
import com.midatro.module_me.view.MyBankCardView;
import com.library.base.bean.BankInfo;
import com.library.base.bean.MyBankCardBean;
import com.library.base.mvp.BaseMvpActivity;
import com.library.base.utils.ToastUtils;
import com.library.base.utils.UIUtils;
import com.library.base.widget.FragmentDiaForgetPassword;
import com.library.base.widget.TopBar;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.simple.eventbus.EventBus;

@Route(path = "/me/main/My_Add_Bank_Card")
public class MyAddBankCardActivity extends BaseMvpActivity<MyBankCardPresenter> implements MyBankCardView {

    /**
     * Form inputs bound in initUI; the click, focus and editor listeners set up there read them
     * when they fire.
     */
    EditText nameEt;
    EditText accountNumberEv;
    EditText reservedPhoneEt;
    EditText verificationCodeEt;
    TextView cantGetVerificationCode;
    TextView getVerificationCode;
    TextView openingBankTv;
    TextView commitTv;

    /**
     * sellerId comes from the launching bundle. getAuthNO fills the other strings with snapshots
     * of the form. cardType is the exception: only setBankName assigns it, so it stays null until
     * a bank lookup has succeeded.
     */
    String sellerId;
    String name;
    String accountNumber;
    String reservedPhone;
    String verficationCode;
    String bankName;
    String cardType;
    /**
     * Countdown state shared by runs(), the timer's UI-thread task and onDestroy. time holds the
     * seconds left, and send decides whether a tick still counts down.
     */
    private Timer timer;
    private int time=60;
    private boolean send=true;
    @Override
    protected MyBankCardPresenter createPresenter() {
        return new MyBankCardPresenter();
    }

    @Override
    protected void getBundleData(Bundle bundle) {
        sellerId=bundle.getString("sellerId");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_my_add_card;
    }

    @Override
    public void setTopBar(TopBar topBar) {
        topBar.setBackgroundColor(getResources().getColor(R.color.white));
        topBar.isShowLeftImg(true).setCenterText("添加银行卡");
    }

    @Override
    public void initUI(Context context) {
        nameEt= (EditText) findViewById(R.id.name_et);
        accountNumberEv= (EditText) findViewById(R.id.account_number_et);
        reservedPhoneEt= (EditText) findViewById(R.id.reserved_phone_et);
        verificationCodeEt= (EditText) findViewById(R.id.verification_code_et);
        openingBankTv= (TextView) findViewById(R.id.opening_bank_tv);
        getVerificationCode= (TextView) findViewById(R.id.get_verification_code);
        cantGetVerificationCode= (TextView) findViewById(R.id.cant_get_verification_code);
        commitTv= (TextView) findViewById(R.id.commit_tv);
        // Opens a dialog whose confirm button dials a fixed service number; touching outside the
        // dialog does not dismiss it.
        cantGetVerificationCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentDiaForgetPassword.create("收不到验证码？", getResources().getString(R.string.forget_password)).setOkCancelListener(new FragmentDiaForgetPassword.OkCancelListener() {
                    @Override
                    public void okClick() {
                        UIUtils.callPhone(context,"400-000-0000");
                    }

                    @Override
                    public void cancelClick() {
                    }
                }).setCancelOutside(false).show(getSupportFragmentManager(),"forget");
            }
        });
        openingBankTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Rapid repeat taps are dropped. The form must then pass getAuthNO, which also refreshes
        // reservedPhone just before it is sent with the request.
        getVerificationCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(UIUtils.isFastClick()){
                    return;
                }
                if (getAuthNO(context)) {
                    mPresenter.getVerificationCode(reservedPhone,"8");
                }
            }
        });
        commitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                  // The code is read here rather than in getAuthNO. An empty code shows its own
                  // message and skips form validation. A filled code still needs the whole form to
                  // pass before addBankCard receives the values getAuthNO has just copied.
                  verficationCode = verificationCodeEt.getText().toString();
                if (!TextUtils.isEmpty(verficationCode)&& getAuthNO(context)) {
                    mPresenter.addBankCard(sellerId,name,bankName,reservedPhone,cardType,verficationCode,accountNumber);
                }else if(TextUtils.isEmpty(verficationCode)){
                    ToastUtils.showToast(context,"验证码不能为空");
                }
            }
        });
        // Leaving the account field starts a bank lookup, even when the field is empty; the result
        // arrives in setBankName.
        accountNumberEv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus){
                    mPresenter.getBankName(accountNumberEv.getText().toString());
                }

            }
        });
        accountNumberEv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's Next action looks up the bank only for non-empty input. Returning
                // true consumes the action; returning false lets the default Next handling move
                // focus.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {

                      if (TextUtils.isEmpty(accountNumberEv.getText().toString())) {
                        ToastUtils.showToast(context, "收款人账号不能为空");
                        return false;
                    }
                    mPresenter.getBankName(accountNumberEv.getText().toString());
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Checks run in a fixed order: name, account, bank, phone present, phone format. The first
     * failure shows its message and returns false. The bank name is read back from the label, so
     * the form fails here until a lookup has filled that label.
     */
    private boolean getAuthNO(Context context) {
        name = nameEt.getText().toString();
        accountNumber = accountNumberEv.getText().toString();
        reservedPhone = reservedPhoneEt.getText().toString();
        bankName=openingBankTv.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(context, "收款人户名不能为空");
            return false;
        }
        if (TextUtils.isEmpty(accountNumber)) {
            ToastUtils.showToast(context, "收款人账号不能为空");
            return false;
        }
        if (TextUtils.isEmpty(bankName)){
            ToastUtils.showToast(context, "开户银行为空，请重新输入账号！");
            return false;
        }
        if (TextUtils.isEmpty(reservedPhone)) {
            ToastUtils.showToast(context, "手机号不能为空");
            return false;
        }
        if (!UIUtils.isMobileNO(reservedPhone)) {
            ToastUtils.showToast(context, "手机号码格式错误");
            return false;
        }
        return true;
    }


    /**
     * Schedules a tick every 1000 ms with no initial delay, and each tick hops to the UI thread
     * because the views may only be touched there. Starting from 60, the first tick shows 59s and
     * disables the button. When time reaches 0, the timer is cancelled, the button is re-enabled
     * in its red style, time is reset to 60 and send is cleared, so any tick still queued does
     * nothing.
     */
    private void runs() {
        timer = new Timer();
        TimerTask task = new TimerTask(){
            public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (send){
                            time --;
                            if (time > 0){
                                getVerificationCode.setText("重新获取("+time+"s)");
                                getVerificationCode.setBackgroundResource(R.drawable.btn_cricle_gray);
                                getVerificationCode.setTextColor(Color.parseColor("#FFFFFF"));
                                getVerificationCode.setEnabled(false);
                            }else{
                                timer.cancel();
                                getVerificationCode.setBackgroundResource(R.drawable.btn_cricle_red);
                                getVerificationCode.setTextColor(Color.parseColor("#FFFFFF"));
                                getVerificationCode.setText("重新获取");
                                getVerificationCode.setEnabled(true);
                                time = 60;
                                send=false;
                            }
                        }
                    }
                });
            }
        };
        timer.schedule(task, 0, 1000);
    }
    @Override
    public void doBusiness(Context context) {

    }

    @Override
    public void doOnRefresh() {

    }

    @Override
    public boolean isCanRefresh() {
        return false;
    }

    @Override
    public void isEmpty() {

    }


    @Override
    public void setData(List<MyBankCardBean.CardsBean> datas) {

    }

    /**
     * Called when the code request succeeds; it re-arms send and starts a fresh Timer for the
     * countdown.
     */
    @Override
    public void getVerificationCode() {
        send=true;
        runs();
    }

    @Override
    public void setBankName(BankInfo bankInfo) {
        bankName=bankInfo.getBankName();
        cardType=bankInfo.getCardType();
        openingBankTv.setText(bankName);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so no further ticks are posted to a destroyed activity; timer is
        // null if no code was ever requested.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void addCardSuccess() {
        // Posts the string "addbank" under the "refresh" tag, which MyBankCardActivity.refresh
        // handles by reloading its list, then closes this screen.
        EventBus.getDefault().post("addbank","refresh");
        finish();
    }
}
