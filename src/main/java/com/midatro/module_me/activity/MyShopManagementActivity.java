/*
 * Shows the logged-in seller's shop: the lifecycle initUI(Context) binds four views, then
 * doBusiness asks ApiModel for the shop record by the stored seller id, with a loading dialog up
 * until the callback. A successful, non-null response fills the logo, name, description and an
 * opening-hours line built by getTime and getWeek. The views must be bound before the response
 * arrives, since the bean overload of initUI writes straight into them. Pull-to-refresh is turned
 * off.
 */
package com.midatro.module_me.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allen.library.observer.DataObserver;
import com.midatro.module_me.R;
import com.library.base.api.ApiModel;
import com.library.base.base.BaseActivity;
import com.library.base.bean.ShopManagementBean;
import com.library.base.utils.GlideUtils;
import com.library.base.utils.SPHelper;
import com.library.base.widget.TopBar;

import java.util.List;

/**
 * Description:我的-店铺管理
 */
@Route(path = "/me/main/My_ShopManagement")
public class MyShopManagementActivity extends BaseActivity {

    /**
     * All four views are null until initUI(Context) binds them.
     */
    ImageView IvShopPhoto;
    TextView tvShopTime;
    TextView tVShopDetail;
    TextView tVShopName;


    @Override
    public int bindLayout() {
        return R.layout.activity_my_shop_management;
    }

    @Override
    public void setTopBar(TopBar topBar) {
        topBar.setBackgroundColor(getResources().getColor(R.color.white));
        topBar.isShowLeftImg(true).setCenterText("店铺管理");
    }

    @Override
    public void initUI(Context contexts) {
        IvShopPhoto = (ImageView) findViewById(R.id.iv_shopPhoto);
        tvShopTime = (TextView) findViewById(R.id.tv_shopTime);
        tVShopDetail = (TextView) findViewById(R.id.tv_shopDetail);
        tVShopName = (TextView) findViewById(R.id.tv_shopName);
    }

    @Override
    public void doBusiness(Context contexts) {
        //获取店铺管理
        getShopManagement();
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


    /*******************************************************************************************************************
     * 网络获取
     *******************************************************************************************************************/

    //获取店铺管理
    private void getShopManagement() {
        showLoadingDialog();
        // The seller id comes from the user info saved at login, so an empty stored id is sent as
        // it is.
        new ApiModel().shopManagement(SPHelper.getUserInfo(this).getSellerId(), new DataObserver<ShopManagementBean>() {
            @Override
            protected void onError(String msg) {
                hideLoadingDialog();
                showToastMsg(msg);
            }

            @Override
            protected void onSuccess(ShopManagementBean shopManagementBean) {
                // Once the activity is finishing, the callback returns before it touches the
                // dialog or the views.
                if (isFinishing()) return;
                hideLoadingDialog();

                // A null body leaves every view as the layout drew it.
                if(shopManagementBean != null) {
                    initUI(shopManagementBean);
                }
            }
        });
    }

    /**
     * This overload takes the bean; it is separate from the lifecycle initUI(Context) and only
     * fills views that one has already bound.
     */
    private void initUI(ShopManagementBean shopManagementBean) {
        GlideUtils.loadImgByFullScreenWithDefaultIcon(this,shopManagementBean.getShopLogo(), R.mipmap.ic_defaut_pic, IvShopPhoto);
        tVShopName.setText(shopManagementBean.getShopName());
        tVShopDetail.setText(shopManagementBean.getShopDesc());
        tvShopTime.setText(getTime(shopManagementBean.getWeekDayStr(), shopManagementBean.getStartTime(), shopManagementBean.getEndTime()));
    }

    /*******************************************************************************************************************
     * 工具函数
     *******************************************************************************************************************/
    private String getTime(List<String> weekList,String startTime, String endTime){
        // A missing start or end time blanks the whole line, the days included.
        if(TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime))  return "";

        StringBuilder timeStr = new StringBuilder();

        // With weekList ["1","3"], start "09:00" and end "18:00", the result is
        // "周一、周三(09:00~18:00)"; a null or empty list gives just "(09:00~18:00)".
        if(weekList != null && weekList.size() > 0) {
            for (int i = 0; i < weekList.size(); i++) {
                // Each entry must be a decimal integer, or parseInt throws NumberFormatException.
                timeStr.append(getWeek(Integer.parseInt(weekList.get(i))));
                if(i < weekList.size()-1) {
                    timeStr.append("、");
                }
            }
        }

        timeStr.append("(").append(startTime).append("~").append(endTime).append(")");

        return timeStr.toString();
    }

    /**
     * Maps 0 to Sunday through 6 to Saturday; any other index gives an empty string, though the
     * caller still adds its separator.
     */
    private String getWeek(int weekIndex) {
        String weekStr = "";
        switch (weekIndex){
            case 0:
                weekStr = "周日";
                break;
            case 1:
                weekStr = "周一";
                break;
            case 2:
                weekStr = "周二";
                break;
            case 3:
                weekStr = "周三";
                break;
            case 4:
                weekStr = "周四";
                break;
            case 5:
                weekStr = "周五";
                break;
            case 6:
                weekStr = "周六";
                break;
        }

        return weekStr;
    }
}
