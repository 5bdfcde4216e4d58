/*
 * Shows the seller's wallet balances and a short list of withdrawal records. initUI reads the
 * seller id and wires buttons to the bank card list and the withdrawal screen. doBusiness asks the
 * presenter for the balance summary and the first page of records. The presenter then calls back
 * setTabData, setResentRecordList or setMoreNoData. Amounts arrive as strings in hundredths and
 * are divided by 100 for display, and the withdrawal button is disabled when the balance is below
 * the minimum.
 */
package com.midatro.module_me.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.midatro.module_me.R;
import com.midatro.module_me.adapter.MyMoneyPresentRecordAdapter;
import com.midatro.module_me.presenter.MyMoneyBagPresenter;
import com.midatro.module_me.view.MyMoneyBagView;
import com.library.base.bean.MyMoneyRresentRecordBean;
import com.library.base.bean.MyMoneyTopBean;
import com.library.base.constant.ARouterHelper;
import com.library.base.mvp.BaseMvpActivity;
import com.library.base.utils.MathUtils;
import com.library.base.utils.SPHelper;
import com.library.base.widget.TopBar;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/me/main/MyMoneyBag")
public class MyMoneyBagActivity extends BaseMvpActivity<MyMoneyBagPresenter> implements MyMoneyBagView {

    private TextView myMoneyTv;
    private TextView myTotalMoneyTv;
    private TextView alreadyPresentedTv;
    private TextView presentRecordTv;
    private RecyclerView presentRecordRv;
    private TextView goToBankCard;
    private TextView putForwardMoney;
    Context contexts;
    MyMoneyPresentRecordAdapter adapter;
    private String sellerId;
    /**
     * Copy of the latest records; the adapter is built on the records argument itself, not on this
     * list.
     */
    List<MyMoneyRresentRecordBean> list = new ArrayList<>();
    int page = 1;
    private RelativeLayout recordRl;
    private TextView loadMoreTv;
    /**
     * Raw balance string from the summary, in hundredths; null until setTabData runs.
     */
    private String amount;
    String minWithdrawAmount;
    String maxWithdrawAmount;

    @Override
    protected void getBundleData(Bundle extras) {

    }


    @Override
    public int bindLayout() {
        return R.layout.activity_my_money_bag;
    }

    @Override
    public void setTopBar(TopBar titleBar) {
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
        titleBar.isShowLeftImg(true).setCenterText("钱包");
    }

    @Override
    public void initUI(final Context mContext) {
        // Read before the listeners are set, because both click handlers pass it to the next
        // screen.
        sellerId = SPHelper.getUserInfo(mContext).getSellerId();
        contexts = mContext;
        presentRecordRv = (RecyclerView) findViewById(R.id.present_record_rv);
        goToBankCard = (TextView) findViewById(R.id.go_to_bank_card);
        myMoneyTv = (TextView) findViewById(R.id.my_money_tv);
        myTotalMoneyTv = (TextView) findViewById(R.id.my_total_money_tv);
        alreadyPresentedTv = (TextView) findViewById(R.id.already_presented_tv);
        presentRecordTv = (TextView) findViewById(R.id.present_record_tv);
        recordRl = (RelativeLayout) findViewById(R.id.record_rl);
        putForwardMoney = (TextView) findViewById(R.id.put_forward_money);
        //银行卡列表
        goToBankCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouterHelper.gotoMyBankCardList(sellerId);
            }
        });
        //去提现
        presentRecordTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the values stored by setTabData; a click before that callback sends
                // nulls.
                ARouterHelper.gotoMyPutForward(sellerId, amount, "1", maxWithdrawAmount, minWithdrawAmount);
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        mPresenter.getMyMoneyTop(sellerId);
        // The page goes as a string along with the fixed arguments "3" and "0".
        mPresenter.getResentRecordList(sellerId, page + "", "3", "0");
    }

    @Override
    public void doOnRefresh() {

    }

    @Override
    protected MyMoneyBagPresenter createPresenter() {
        return new MyMoneyBagPresenter();
    }

    @Override
    public void setTabData(MyMoneyTopBean aTabData) {
        amount = aTabData.getAmount();
        minWithdrawAmount = aTabData.getMinWithdrawAmount();
        maxWithdrawAmount = aTabData.getMaxWithdrawAmount();
        // A missing minimum falls back to 10000, which displays as 100 after division by 100.
        if (TextUtils.isEmpty(minWithdrawAmount)) {
            minWithdrawAmount = "10000";
        }
        // The balance and minimum are parsed as doubles, but the total and withdrawn amounts use
        // Integer.valueOf, so those two must be whole-number strings; a null or non-numeric value
        // throws.
        myMoneyTv.setText(MathUtils.div(Double.valueOf(amount), 100, 2) + "");
        myTotalMoneyTv.setText(MathUtils.div(Integer.valueOf(aTabData.getTotalAmount()), 100, 2) + "");
        alreadyPresentedTv.setText(MathUtils.div(Integer.valueOf(aTabData.getWithdrawAmount()), 100, 2) + "");
        putForwardMoney.setText("需满" + MathUtils.div(Double.valueOf(minWithdrawAmount), 100, 2) + "即可提现");
        // Compares raw hundredths: for example, a balance of 5000 against a minimum of 10000
        // disables and greys out the button, and nothing here enables it again.
        if (Double.valueOf(amount) < Double.valueOf(minWithdrawAmount)) {
            presentRecordTv.setEnabled(false);
            presentRecordTv.setBackgroundResource(R.drawable.btn_cricle_gray_my_bag);
        }
    }

    @Override
    public void setMoreNoData() {
        // Hides the whole record section when the presenter reports no records.
        recordRl.setVisibility(View.GONE);
    }

    @Override
    public void setResentRecordList(List<MyMoneyRresentRecordBean> records) {
        recordRl.setVisibility(View.VISIBLE);
        list.clear();
        list.addAll(records);
        adapter = new MyMoneyPresentRecordAdapter(records);
        // The footer is inflated without a parent, so its layout params are set by hand to fill
        // the width; its load-more text opens the full record list.
        View footView = getLayoutInflater().inflate(R.layout.my_money_more_foot, null);
        footView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        adapter.addFooterView(footView);
        loadMoreTv = (TextView) footView.findViewById(R.id.load_more_tv);
        // 1: alpha-in load animation
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // With the library's BaseQuickAdapter this turns load-more off when the items do not fill
        // the RecyclerView.
        adapter.disableLoadMoreIfNotFullPage(presentRecordRv);
        presentRecordRv.setLayoutManager(new LinearLayoutManager(contexts));
        presentRecordRv.setAdapter(adapter);
        loadMoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouterHelper.gotoMyPresentRecord(sellerId);
            }
        });

    }

    @Override
    public void setMoreRecordList(List<MyMoneyRresentRecordBean> datas) {
        // Appends to the adapter's own data, so setResentRecordList must already have created the
        // adapter.
        adapter.getData().addAll(datas);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadMoreComplete() {
        adapter.loadMoreComplete();
    }

    @Override
    public void loadMoreEnd() {
        adapter.loadMoreEnd();
    }

    /**
     * Like the other load-more callbacks, this needs the adapter that setResentRecordList creates;
     * before that, adapter is null.
     */
    @Override
    public void enableLoadMore(boolean enable) {
        adapter.setEnableLoadMore(enable);
    }

    @Override
    public boolean isCanRefresh() {
        // Returns false to mark this screen as not supporting refresh.
        return false;
    }
}
