/*
 * Lists four settings rows: change password and about-us open other pages, the update row asks
 * MySystemSettingPresenter for the newest version, and the logout row asks for confirmation first.
 * The presenter answers through setData or noUpData, which store the "is_updata" preference, and
 * setData also passes the Version to UpdateManager. initUI reads that preference once to show or
 * hide the update badge, so the badge shows the result stored when the page was built. Logout
 * overwrites the saved user info with empty fields, clears "is_login", opens login and finishes
 * every collected activity.
 */
package com.midatro.module_me.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.midatro.module_me.R;
import com.midatro.module_me.presenter.MySystemSettingPresenter;
import com.midatro.module_me.view.ChangePasswordView;
import com.library.base.bean.LoginInfo;
import com.library.base.bean.Version;
import com.library.base.constant.ARouterHelper;
import com.library.base.mvp.BaseMvpActivity;
import com.library.base.utils.ActivityCollector;
import com.library.base.utils.SPHelper;
import com.library.base.utils.UIUtils;
import com.library.base.utils.UpdateManager;
import com.library.base.widget.TopBar;
import com.sage.imagechooser.FragmentDiaOkCancel;

/**
 * Description:我的-系统设置
 */
@Route(path = "/me/main/MySystemSetting")
public class MySystemSettingActivity extends BaseMvpActivity<MySystemSettingPresenter> implements ChangePasswordView, View.OnClickListener {

    RelativeLayout changePasswordRl;

    RelativeLayout aboutUsRl;

    RelativeLayout detectionUpdateRl;

    RelativeLayout exitLogonRl;

    TextView versionCodeTv;
    ImageView isUpDataIm;
    Version versionBean;
    /**
     * Set in doBusiness; the click handlers and presenter callbacks use it, so they depend on
     * doBusiness having run.
     */
    Context contexts;
    boolean isUpData = false;


    @Override
    public int bindLayout() {
        return R.layout.activity_my_system_setting;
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
        topBar.setBackgroundColor(getResources().getColor(R.color.white));
        topBar.isShowLeftImg(true).setCenterText("系统设置");

    }

    @Override
    public void initUI(Context contexts) {
        // The flag is read here only; checks made while this page is open change the preference
        // but not the badge.
        isUpData = SPHelper.getDefaultBoolean(contexts, "is_updata", false);
        changePasswordRl = (RelativeLayout) findViewById(R.id.change_password_rl);
        aboutUsRl = (RelativeLayout) findViewById(R.id.about_us_rl);
        detectionUpdateRl = (RelativeLayout) findViewById(R.id.detection_update_rl);
        exitLogonRl = (RelativeLayout) findViewById(R.id.exit_logon_rl);
        versionCodeTv = (TextView) findViewById(R.id.version_code_tv);
        isUpDataIm = (ImageView) findViewById(R.id.updata_im);
        changePasswordRl.setOnClickListener(this);
        aboutUsRl.setOnClickListener(this);
        detectionUpdateRl.setOnClickListener(this);
        exitLogonRl.setOnClickListener(this);
        versionCodeTv.setText(UIUtils.getLocalVersionName(contexts));
        if (isUpData){
            isUpDataIm.setVisibility(View.VISIBLE);
        }else {
            isUpDataIm.setVisibility(View.GONE);
        }
    }

    @Override
    public void doBusiness(Context contexts) {
        this.contexts = contexts;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.change_password_rl) {
            //修改密码
            ARouterHelper.gotoActivityChangePassword();
        } else if (id == R.id.about_us_rl) {
            //关于我们
            ARouterHelper.gotoActivityAboutUS();
        } else if (id == R.id.detection_update_rl) {
            //检测升级
            // The stored "lt_city" value is sent with the check; it defaults to an empty string
            // when never saved.
            mPresenter.checkUpData(SPHelper.getDefaultString(contexts, "lt_city", ""), "");
        } else if (id == R.id.exit_logon_rl) {
            //退出登录
            loginOut();
        }
    }

    private void loginOut(){
        FragmentDiaOkCancel.create("温馨提示", "是否退出登录?").setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every field is set to an empty string, not left null, before the object replaces
                // the saved user info.
                LoginInfo userInfo = new LoginInfo();
                userInfo.setEmployeeId("");
                userInfo.setIcon("");
                userInfo.setSellerId("");
                userInfo.setRoleType("");
                userInfo.setSellerName("");
                userInfo.setUserName("");
                userInfo.setUserSsiId("");
                userInfo.setToken("");
                // "is_login" is cleared and the user info overwritten before navigation, so the
                // login page starts from the cleared state.
                SPHelper.putDefaultBoolean(contexts, "is_login", false);
                SPHelper.saveUserInfo(contexts, userInfo);
                ARouterHelper.gotoLoginActivity();
                // Finishing all collected activities after opening login keeps the back stack from
                // returning to logged-in pages.
                ActivityCollector.finishAll();
            }
        }).show(getSupportFragmentManager(), "login_out");
    }

    @Override
    protected MySystemSettingPresenter createPresenter() {
        return new MySystemSettingPresenter();
    }

    /**
     * These ChangePasswordView callbacks do nothing on this page; only setData and noUpData are
     * answered.
     */
    @Override
    public void commit() {

    }

    @Override
    public void getVerificationCode() {

    }


    @Override
    public void setData(Version versionBeans) {
        this.versionBean=versionBeans;
        // A missing version string returns early, leaving both the flag and UpdateManager
        // untouched.
        if (versionBeans.getApp_ver() == null) {
            return;
        }
        // app_ver must be a decimal integer, or Integer.valueOf throws NumberFormatException. With
        // local code 12: "13" sets the flag to true, "12" sets it to false, and "11" leaves the
        // stored value unchanged.
        int versionCode = Integer.valueOf(versionBeans.getApp_ver());
        if (UIUtils.getLocalVersionCode(contexts) < versionCode){
            //当前客户端版本小于服务器
            SPHelper.putDefaultBoolean(contexts, "is_updata", true);
        }else if (UIUtils.getLocalVersionCode(contexts) == versionCode){
            SPHelper.putDefaultBoolean(contexts, "is_updata", false);
        }

        // Runs whatever the comparison gave, so UpdateManager receives every version that got past
        // the null check.
        UpdateManager.update(versionBeans, contexts, true, false);
    }

    @Override
    public void noUpData() {
        SPHelper.putDefaultBoolean(contexts, "is_updata", false);
    }
}
