/*
 * Lists service projects the user can buy and hands the tapped one back through EventBus to the
 * screen that opened it. The boolean extra "is_quick_order" picks both the query filter ("gov" or
 * "all") and the event tag the choice is posted under. doBusiness loads the list for the stored
 * seller. Results come back through showNewWaitServiceList, which rebuilds the adapter, and
 * showMoreWaitServiceList, which appends to the same list the adapter holds.
 */
package com.midatro.module_personal_service.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.midatro.module_personal_service.R;
import com.midatro.module_personal_service.adapter.ServiceProjectAdapter;
import com.midatro.module_personal_service.presenter.ServiceProjectListPresenter;
import com.midatro.module_personal_service.view.ServiceProjectListView;
import com.library.base.bean.ServicePersonalObjectBean;
import com.library.base.mvp.BaseMvpActivity;
import com.library.base.utils.SPHelper;
import com.library.base.widget.TopBar;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

@Route(path = "/personal_service/main/Service_Project_List")
public class ServiceProjectListActivity extends BaseMvpActivity<ServiceProjectListPresenter> implements ServiceProjectListView,
        BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Backing list shared with the adapter; item clicks index into it, so it must stay in step
     * with the rows shown.
     */
    private List<ServicePersonalObjectBean> listBeans = new ArrayList<>();
    ServiceProjectAdapter adapter;
    RecyclerView recyclerView;
    TextView is_empty;

    /**
     * Starts at 1, goes back to 1 on refresh and goes up by one on each load-more request.
     */
    private int page = 1;
    private String size = "10";
    private String sellerId,verifyType= "gov";


    Context contexts;
    boolean isQuickOrder = false;//true快速下单，默认false

    @Override
    protected ServiceProjectListPresenter createPresenter() {
        return new ServiceProjectListPresenter();
    }

    @Override
    protected void getBundleData(Bundle bundle) {
        // A missing key defaults to false, which gives the "all" filter and the
        // "ServicePersonalPay" event tag.
        isQuickOrder = bundle.getBoolean("is_quick_order",false);
        if (isQuickOrder){
            verifyType="gov";
        }else
            verifyType="all";
    }

    @Override
    public boolean isCanRefresh() {
        return false;
    }


    @Override
    public int bindLayout() {
        return R.layout.activity_serivce_project;
    }

    @Override
    public void setTopBar(TopBar topBar) {
        topBar.setCenterText("选择购买项目");
    }

    @Override
    public void initUI(Context mContext) {
        recyclerView = findViewById(R.id.recycler_view);
        is_empty = findViewById(R.id.is_empty);
    }

    @Override
    public void doBusiness(Context mContext) {
        contexts = mContext;
        sellerId = SPHelper.getUserInfo(mContext).getSellerId();
        showRefreshView();
        mPresenter.SPProjrctList(sellerId, verifyType);
    }

    @Override
    public void doOnRefresh() {
        // The list is cleared and the adapter notified before reloading, so old rows are not shown
        // or tapped while the request runs. The adapter is null until the first non-empty result.
        listBeans.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        page = 1;
        mPresenter.SPProjrctList(sellerId,verifyType);
    }

    @Override
    public void showNewWaitServiceList(List<ServicePersonalObjectBean> lists) {
        // An empty or null result returns early and leaves whatever list and adapter were already
        // there.
        if (lists == null || lists.size() == 0) {
            return;
        }
        listBeans.clear();
        listBeans.addAll(lists);
        // A new adapter is built each time a first page arrives, so its listeners and load-more
        // are wired again here. disableLoadMoreIfNotFullPage turns load-more off when the rows do
        // not fill the screen.
        adapter = new ServiceProjectAdapter(listBeans, contexts);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.disableLoadMoreIfNotFullPage(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(contexts));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showMoreWaitServiceList(List<ServicePersonalObjectBean> lists) {
        // Appends to the list the adapter already holds, so notifyDataSetChanged is enough to show
        // the new rows.
        listBeans.addAll(lists);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void collectSuccess(int collectStatus, String tip) {
        // The first argument is used as the adapter position of the row to redraw, with payload 1
        // for a partial update.
        adapter.notifyItemChanged(collectStatus, 1);
        showToast(tip);
    }

    @Override
    public void cancelCollectSuccess(int collectStatus, String tip) {
        adapter.notifyItemChanged(collectStatus, 1);
        showToast(tip);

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
    public void enableLoadMore(boolean enable) {
        adapter.setEnableLoadMore(enable);
    }

    @Override
    public void showIsEmpty() {
        // Shows the empty label in place of the list when nothing has been loaded.
        if (listBeans == null || listBeans.size() == 0) {
            is_empty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            is_empty.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void upAndDownSuccess() {
        // Reloads the list from page 1 after the change.
        doOnRefresh();
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Quick-order mode posts under "serviceProject"; otherwise the tag is
        // "ServicePersonalPay", which the pay fragment's getServiceProject subscribes to. The
        // activity then closes and returns to its caller.
        if (isQuickOrder) {
            EventBus.getDefault().post(listBeans.get(position), "serviceProject");
        }else{
            EventBus.getDefault().post(listBeans.get(position), "ServicePersonalPay");
        }
        finish();

    }

    @Override
    public void onLoadMoreRequested() {
        // Advances the page counter before asking the presenter again with the same seller and
        // filter.
        page++;
        mPresenter.SPProjrctList(sellerId, verifyType);
    }


}
