/*
 * Shows a community service station's wallet. doBusiness asks the presenter for the figures of the
 * seller id in the stored user info. The presenter's call to setTabData then fills six amount
 * views, three for government-bought service and three for social service, plus a line on whether
 * the government purchasing platform is authorized. setTabData writes to the views without null
 * checks, so initUI must have bound them first. Pull-to-refresh is off, so the figures load once
 * per screen.
 */
package com.midatro.module_me.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.midatro.module_me.R;
import com.midatro.module_me.presenter.MyMoneyBagCommunityPresenter;
import com.midatro.module_me.view.MyMoneyBagForCommunityView;
import com.library.base.bean.MyMoneyTopBean;
import com.library.base.mvp.BaseMvpActivity;
import com.library.base.utils.MathUtils;
import com.library.base.utils.SPHelper;
import com.library.base.widget.TopBar;

/**
 * Description:我的-钱包(社区服务站)：政府购买服务和社会化服务各自的余额、总提成和已提现
 */
public class MyMoneyBagForCommunityActivity extends BaseMvpActivity<MyMoneyBagCommunityPresenter> implements MyMoneyBagForCommunityView {

    private TextView govAmountTv;
    private TextView govTotalTv;
    private TextView govWithdrawedTv;
    private TextView societyAmountTv;
    private TextView societyTotalTv;
    private TextView societyWithdrawedTv;
    private TextView isSQTv;

    @Override
    protected MyMoneyBagCommunityPresenter createPresenter() {
        return new MyMoneyBagCommunityPresenter();
    }

    @Override
    protected void getBundleData(Bundle bundle) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_my_money_bag_community;
    }

    @Override
    public void setTopBar(TopBar topBar) {
        topBar.setBackgroundColor(getResources().getColor(R.color.white));
        topBar.isShowLeftImg(true).setCenterText("钱包");
    }

    @Override
    public void initUI(Context context) {
        govAmountTv = (TextView) findViewById(R.id.gov_amount_tv);
        govTotalTv = (TextView) findViewById(R.id.gov_total_tv);
        govWithdrawedTv = (TextView) findViewById(R.id.gov_withdrawed_tv);
        societyAmountTv = (TextView) findViewById(R.id.society_amount_tv);
        societyTotalTv = (TextView) findViewById(R.id.society_total_tv);
        societyWithdrawedTv = (TextView) findViewById(R.id.society_withdrawed_tv);
        isSQTv = (TextView) findViewById(R.id.is_sq_tv);
    }

    @Override
    public void doBusiness(Context context) {
        // The seller id from the stored user info is the only argument the wallet request takes.
        mPresenter.getMyMoneyTop(SPHelper.getUserInfo(context).getSellerId());
    }

    @Override
    public void setTabData(MyMoneyTopBean bean) {
        // Amounts come in fen and show in yuan, as on the other wallet.
        govAmountTv.setText(MathUtils.div(bean.getGovAmount(), 100, 2) + "");
        // Total and withdrawn go through the same MathUtils.div call with 100 and 2 as the
        // balance, so any new amount field should do the same to match.
        govTotalTv.setText(MathUtils.div(bean.getGovBuyTotalAmount(), 100, 2) + "");
        govWithdrawedTv.setText(MathUtils.div(bean.getGovBuyWithdrawedAmount(), 100, 2) + "");
        societyAmountTv.setText(MathUtils.div(bean.getSocietyAmount(), 100, 2) + "");
        societyTotalTv.setText(MathUtils.div(bean.getSocietyBuyTotalAmount(), 100, 2) + "");
        societyWithdrawedTv.setText(MathUtils.div(bean.getSocietyBuyWithdrawedAmount(), 100, 2) + "");
        // Only exactly "Y" counts as authorized; null, "y" or any other value shows 未授权. Comparing
        // from the literal side keeps a null from throwing.
        isSQTv.setText("政府采购平台：" + ("Y".equals(bean.getIsSQ()) ? "已授权" : "未授权"));
    }

    @Override
    public void doOnRefresh() {

    }

    @Override
    public boolean isCanRefresh() {
        // Returning false turns pull-to-refresh off, which is why doOnRefresh stays empty.
        return false;
    }
}
