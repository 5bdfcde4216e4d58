/*
 * Lets the seller withdraw wallet money to a bank card. getBundleData takes the seller id,
 * balance, withdrawal type and bounds as strings, and initUI shows the balance and bounds in yuan.
 * doBusiness asks the presenter for the cards, which come back in setData and fill a
 * ChoiceBankCardAdapter; a tap on a row reaches choiceCard through EventBus. The commit button
 * runs putForward, and the page closes when the presenter reports success.
 */
package com.midatro.module_me.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.midatro.module_me.R;
import com.midatro.module_me.adapter.ChoiceBankCardAdapter;
import com.midatro.module_me.presenter.MyPutForWardPresenter;
import com.midatro.module_me.view.MyPutForWardView;
import com.library.base.bean.AliPayInfo;
import com.library.base.bean.BindWxAliAccountBean;
import com.library.base.bean.MyBankCardBean;
import com.library.base.mvp.BaseMvpActivity;
import com.library.base.utils.MathUtils;
import com.library.base.widget.TopBar;

import org.simple.eventbus.Subscriber;

import java.math.BigDecimal;
import java.util.List;

/**
 * Description:我的-钱包-提现到银行卡. The wallet passes the balance and the bounds in fen; the
 * user chooses a card and types an amount in yuan.
 */
@Route(path = "/me/main/My_Put_Forward")
public class WithdrawCashActivity extends BaseMvpActivity<MyPutForWardPresenter> implements MyPutForWardView {

    private TextView balanceTv;
    private RecyclerView cardRv;
    private EditText amountEt;
    private TextView withdrawBoundsTv;
    private TextView commitTv;
    /**
     * These strings are set only from the bundle. amount and minWithdrawAmount go into new
     * BigDecimal unchecked, so they must be numeric fen strings. An empty maxWithdrawAmount means
     * there is no upper bound.
     */
    private String sellerId;
    private String amount;
    private String withdrawType;
    private String maxWithdrawAmount;
    private String minWithdrawAmount;
    /**
     * Null until the first card tap; a later tap replaces it.
     */
    private MyBankCardBean.CardsBean choiceCard;

    @Override
    protected MyPutForWardPresenter createPresenter() {
        return new MyPutForWardPresenter();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_withdraw_cash;
    }

    @Override
    protected void getBundleData(Bundle bundle) {
        sellerId = bundle.getString("sellerId");
        amount = bundle.getString("amount");
        withdrawType = bundle.getString("withdrawType");
        maxWithdrawAmount = bundle.getString("maxWithdrawAmount");
        minWithdrawAmount = bundle.getString("minWithdrawAmount");
    }

    @Override
    public void setTopBar(TopBar topBar) {
        topBar.setBackgroundColor(getResources().getColor(R.color.white));
        topBar.isShowLeftImg(true).setCenterText("提现");
    }

    @Override
    public void initUI(final Context context) {
        balanceTv = (TextView) findViewById(R.id.balance_tv);
        cardRv = (RecyclerView) findViewById(R.id.card_rv);
        amountEt = (EditText) findViewById(R.id.amount_et);
        withdrawBoundsTv = (TextView) findViewById(R.id.withdraw_bounds_tv);
        commitTv = (TextView) findViewById(R.id.commit_tv);
        cardRv.setLayoutManager(new LinearLayoutManager(context));
        // Fen are divided by 100 to two places for display, so "12345" shows as 123.45 yuan.
        balanceTv.setText("可提现余额：" + MathUtils.div(amount, 100, 2) + "元");
        // The "最多" part is left out when no maximum was passed.
        withdrawBoundsTv.setText("单笔提现" + MathUtils.div(minWithdrawAmount, 100, 2) + "元起"
                + (TextUtils.isEmpty(maxWithdrawAmount) ? "" : "，最多" + MathUtils.div(maxWithdrawAmount, 100, 2) + "元"));
        commitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                putForward();
            }
        });
    }

    @Override
    public void doBusiness(Context context) {
        mPresenter.getCardList(sellerId, "get", "");
    }

    /**
     * Checks the card and the amount (yuan, at most two decimals) against the bounds and the
     * balance, with a toast for the first that fails, then applies for the amount in fen.
     */
    private void putForward() {
        if (choiceCard == null) {
            showToastMsg("请选择提现银行卡");
            return;
        }
        BigDecimal fen;
        try {
            // Empty or non-numeric text makes BigDecimal throw NumberFormatException, which gives
            // the enter-an-amount toast; "12.34" becomes 1234.00 fen.
            fen = new BigDecimal(amountEt.getText().toString()).multiply(new BigDecimal(100));
        } catch (NumberFormatException e) {
            showToastMsg("请输入提现金额");
            return;
        }
        // After stripping zeros a positive scale means a fraction of a fen: "1.234" gives 123.4
        // and is rejected, while "10" gives 1000 (scale -3) and passes.
        if (fen.signum() <= 0 || fen.stripTrailingZeros().scale() > 0) {
            showToastMsg("请输入正确的提现金额");
            return;
        }
        // Compared in fen, so a minimum of "100" means 1 yuan and "0.99" fails.
        if (fen.compareTo(new BigDecimal(minWithdrawAmount)) < 0) {
            showToastMsg("提现金额不能少于" + MathUtils.div(minWithdrawAmount, 100, 2) + "元");
            return;
        }
        if (!TextUtils.isEmpty(maxWithdrawAmount) && fen.compareTo(new BigDecimal(maxWithdrawAmount)) > 0) {
            showToastMsg("提现金额不能超过" + MathUtils.div(maxWithdrawAmount, 100, 2) + "元");
            return;
        }
        // The balance is checked last, so a breached bound shows its own message first.
        if (fen.compareTo(new BigDecimal(amount)) > 0) {
            showToastMsg("提现金额不能超过可提现余额");
            return;
        }
        // The presenter's third and fourth parameters are the call's withdrawType and
        // trsctwayType: the way ("1", bank card) and the card to pay to.
        mPresenter.MyPutForward(sellerId, fen.toBigInteger().toString(), withdrawType, choiceCard.getCardNo());
    }

    /**
     * The card ChoiceBankCardAdapter posts when its row is tapped.
     */
    @Subscriber(tag = "item")
    public void choiceCard(MyBankCardBean.CardsBean card) {
        // The card posted by the adapter on each tap; the last tap wins.
        choiceCard = card;
    }

    @Override
    public void setData(List<MyBankCardBean.CardsBean> dataBean) {
        // Each call builds a fresh adapter over the new list.
        cardRv.setAdapter(new ChoiceBankCardAdapter(dataBean, this));
    }

    @Override
    public void putForwardSuccess() {
        // Success simply closes the page.
        finish();
    }

    // Only withdrawal to a bank card is offered (the wallet passes withdrawType "1"); the WeChat
    // and Alipay callbacks are never asked for.
    @Override
    public void setAliPayInfo(AliPayInfo dataBean) {

    }

    @Override
    public void getBindWxAliAccount(List<BindWxAliAccountBean> dataBean) {

    }

    @Override
    public void putForwardWxOrAliSuccess() {

    }

    @Override
    public void doOnRefresh() {

    }

    @Override
    public boolean isCanRefresh() {
        return false;
    }
}
