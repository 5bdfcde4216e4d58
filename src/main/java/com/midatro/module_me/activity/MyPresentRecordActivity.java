/*
 * Lists a seller's wallet records a page at a time, beneath a line with the withdrawable balance
 * and the withdrawn total. The seller id comes from the bundle, and doBusiness then asks the
 * presenter for the balance and the first page. The first page's list builds the adapter and hooks
 * up load-more. Each later page comes from onLoadMoreRequested, is appended by setMoreRecordList
 * and closes with loadMoreComplete; an empty page leads to setMoreNoData. Whether the adapter
 * field is null tells the two cases apart, so it doubles as the mark of whether a first page has
 * arrived.
 */
package com.midatro.module_me.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.midatro.module_me.R;
import com.midatro.module_me.adapter.MyMoneyPresentRecordAdapter;
import com.midatro.module_me.presenter.MyMoneyBagCommunityDetailPresenter;
import com.midatro.module_me.view.MyMoneyBagCommunityDetailView;
import com.library.base.bean.MyMoneyRresentRecordBean;
import com.library.base.bean.MyMoneyTopBean;
import com.library.base.mvp.BaseMvpActivity;
import com.library.base.utils.MathUtils;
import com.library.base.widget.TopBar;

import java.util.List;

/**
 * Description:我的-钱包-全部记录：余额在上，记录逐页加载，直到没有更多
 */
@Route(path = "/me/main/My_Present_Record")
public class MyPresentRecordActivity extends BaseMvpActivity<MyMoneyBagCommunityDetailPresenter> implements MyMoneyBagCommunityDetailView,
        BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Sent as a string, as are the page number and the last argument of every record request.
     */
    private static final String PAGE_SIZE = "10";

    private TextView recordMoneyTv;
    private RecyclerView recordRv;
    private TextView recordEmptyTv;
    private MyMoneyPresentRecordAdapter adapter;
    private String sellerId;
    /**
     * The number of the last page requested, starting at 1. It counts up before each load-more
     * request, so after two scrolls to the end it is 3.
     */
    private int page = 1;

    @Override
    protected MyMoneyBagCommunityDetailPresenter createPresenter() {
        return new MyMoneyBagCommunityDetailPresenter();
    }

    @Override
    protected void getBundleData(Bundle bundle) {
        sellerId = bundle.getString("sellerId");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_my_present_record;
    }

    @Override
    public void setTopBar(TopBar topBar) {
        topBar.setBackgroundColor(getResources().getColor(R.color.white));
        topBar.isShowLeftImg(true).setCenterText("全部记录");
    }

    @Override
    public void initUI(Context context) {
        recordMoneyTv = (TextView) findViewById(R.id.record_money_tv);
        recordRv = (RecyclerView) findViewById(R.id.record_rv);
        recordEmptyTv = (TextView) findViewById(R.id.record_empty_tv);
        recordRv.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    public void doBusiness(Context context) {
        showLoadingDialog();
        mPresenter.getMyMoneyTop(sellerId);
        // Both requests go out together; the trailing "0" is passed the same way in
        // onLoadMoreRequested, so every page asks for the same list.
        mPresenter.getResentRecordList(sellerId, page + "", PAGE_SIZE, "0");
    }

    @Override
    public void onLoadMoreRequested() {
        page++;
        mPresenter.getResentRecordList(sellerId, page + "", PAGE_SIZE, "0");
    }

    @Override
    public void setTabData(MyMoneyTopBean dataBean) {
        // Balance and withdrawn share one line, each divided through MathUtils.div with 100 and 2.
        recordMoneyTv.setText("可提现余额 " + MathUtils.div(dataBean.getAmount(), 100, 2) + "元    已提现 "
                + MathUtils.div(dataBean.getWithdrawAmount(), 100, 2) + "元");
    }

    @Override
    public void setMoreNoData() {
        // "查询无数据" on the first page means no records at all; on a later page, no more.
        if (adapter == null) {
            recordRv.setVisibility(View.GONE);
            recordEmptyTv.setVisibility(View.VISIBLE);
        } else {
            loadMoreEnd();
        }
    }

    @Override
    public void setResentRecordList(List<MyMoneyRresentRecordBean> dataBean) {
        // Each call builds a fresh adapter over the given list, so a second call would replace
        // every appended page and restart load-more.
        adapter = new MyMoneyPresentRecordAdapter(dataBean);
        adapter.setOnLoadMoreListener(this, recordRv);
        recordRv.setAdapter(adapter);
    }

    @Override
    public void setMoreRecordList(List<MyMoneyRresentRecordBean> dataBean) {
        // Appends to the adapter's own list and redraws it all. setResentRecordList must have run
        // first, since adapter is null until then.
        adapter.getData().addAll(dataBean);
        adapter.notifyDataSetChanged();
        loadMoreComplete();
    }

    @Override
    public void enableLoadMore(boolean enable) {
        // Like loadMoreComplete and loadMoreEnd below, this needs the adapter built from the first
        // page.
        adapter.setEnableLoadMore(enable);
    }

    @Override
    public void loadMoreComplete() {
        adapter.loadMoreComplete();
    }

    @Override
    public void loadMoreEnd() {
        adapter.loadMoreEnd();
    }

    @Override
    public void doOnRefresh() {

    }

    @Override
    public boolean isCanRefresh() {
        return false;
    }
}
