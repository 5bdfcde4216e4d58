/*
 * Shows one tab's paged list of a seller's service projects, using the tab index from its
 * arguments as the verify type. The list is loaded through ServiceChlidPresenter from page 1 when
 * the tab becomes visible, on pull-to-refresh and after an up/down change. Later pages arrive
 * through the adapter's load-more. listBeans is handed to the adapter both at creation and in
 * setNewData, so rows change there and the adapter is then notified. Tapping a row opens the
 * project detail; tapping a child view sends the row's up/down status.
 */
package com.midatro.module_service;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.midatro.module_service.adapters.ServiceProjectFragmentAdapter;
import com.library.base.bean.ServiceProjectListBean;
import com.library.base.constant.ARouterHelper;
import com.library.base.mvp.BaseMvpFragment;
import com.library.base.utils.SPHelper;
import com.library.base.utils.UIUtils;
import com.library.base.widget.TopBar;
import com.library.base.widget.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class ServiceChildFragment extends BaseMvpFragment<ServiceChlidPresenter> implements ServiceChildView, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener {

    RecyclerView recyclerView;
    ServiceProjectFragmentAdapter adapter;
    TextView is_empty;
    private String sellerId;
    private int verifyType;
    /**
     * Page number starting at 1: reset to 1 for each fresh load and increased by one for each
     * load-more request.
     */
    private int page = 1;
    /**
     * Page size as a string; the presenter parses it to decide whether a page was the last.
     */
    private String size = "10";
    private List<ServiceProjectListBean> listBeans = new ArrayList<>();

    //新建一个Fragment对象
    public static ServiceChildFragment newInstance(int selectType) {

        ServiceChildFragment framgent = new ServiceChildFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("selectType", selectType);
        framgent.setArguments(bundle);

        return framgent;
    }

    @Override
    protected ServiceChlidPresenter createPresenter() {
        return new ServiceChlidPresenter();
    }

    @Override
    protected void lazyLoad() {
        // The list is loaded only when the tab becomes visible, using the arguments read in
        // initParams, from page 1 again.
        showRefreshView();
        page = 1;
        mPresenter.getServiceList(page, size, sellerId, verifyType + "");
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_serivce_clild;
    }

    @Override
    public void initParams() {
        verifyType = getArguments().getInt("selectType");
        // The seller id comes from the stored user info and is sent with every list and up/down
        // request.
        sellerId = SPHelper.getUserInfo(getActivity()).getSellerId();
    }

    @Override
    public void initTopBar(TopBar topBar) {
        hideTopBar();
    }

    @Override
    public void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        is_empty = (TextView) view.findViewById(R.id.is_empty);
    }



    @Override
    public void doOnRefresh() {
        // Rows are cleared and the adapter notified before the request, so the old list disappears
        // at once rather than when page 1 arrives.
        listBeans.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        mPresenter.getServiceList(page, size, sellerId, verifyType + "");
    }

    @Override
    public void bindData() {

    }

    @Override
    public boolean isCanRefresh() {
        return true;
    }

    @Override
    public void doBusiness(Context mContext) {

        adapter = new ServiceProjectFragmentAdapter(listBeans, mContext, verifyType);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.disableLoadMoreIfNotFullPage(recyclerView);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // While a pull-to-refresh is running, the touch is consumed, so the list can't be scrolled
        // or tapped until the refresh ends.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (swipeRefreshLayout.isRefreshing()) {
                    return true;
                } else {
                    return false;
                }
            }
        });

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps that UIUtils.isFastClick reports are dropped before any request is sent.
        if (UIUtils.isFastClick()) {
            return;
        }
        if (listBeans != null && listBeans.size() != 0) {
            // The row's current status is sent as it is: exactly "up" sends up, any other
            // non-empty value sends down, and an empty status sends nothing.
            if (!TextUtils.isEmpty(listBeans.get(position).getUpStatus())) {
                if (listBeans.get(position).getUpStatus().equals("up")) {
                    mPresenter.setServiceProUpDown("up", listBeans.get(position).getPrjNo(), sellerId);
                } else {
                    mPresenter.setServiceProUpDown("down", listBeans.get(position).getPrjNo(), sellerId);
                }
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (listBeans != null && listBeans.size() != 0) {
            // Opens the project detail for the tapped row's project number and this seller.
            ARouterHelper.gotoServiceProjectDetail(sellerId, listBeans.get(position).getPrjNo());
        }
    }


    @Override
    public void onLoadMoreRequested() {
        // Pages past the first are requested here; the presenter ends load-more after a short page.
        page++;
        mPresenter.getServiceList(page, size, sellerId, verifyType + "");
    }

    @Override
    public void showNewWaitServiceList(List<ServiceProjectListBean> list) {
        // An empty or null page 1 returns early and leaves the rows as they are; after doOnRefresh
        // those rows are already empty.
        if (list == null || list.size() == 0) {
            return;
        }
        // Page 1 replaces the rows: lazyLoad asks for it again each time the tab is shown.
        listBeans.clear();
        listBeans.addAll(list);
        adapter.setNewData(listBeans);
    }

    @Override
    public void showMoreWaitServiceList(List<ServiceProjectListBean> list) {
        // Load-more pages are appended to the shared list, and the whole adapter is redrawn.
        listBeans.addAll(list);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void collectSuccess(int id, String msg) {
        adapter.notifyItemChanged(id, 1);
        showToast(msg);
    }

    @Override
    public void cancelCollectSuccess(int id, String msg) {
        adapter.notifyItemChanged(id, 1);
        showToast(msg);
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
    public void enableLoadMore(boolean isEnable) {
        adapter.setEnableLoadMore(isEnable);
    }

    @Override
    public void showIsEmpty() {
        // The empty state shows only when no rows are held; if rows are present, the list stays
        // visible even when the request reported no data.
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
        // An up/down change reloads from page 1, so the changed status is shown as the server
        // returns it.
        doOnRefresh();
    }
}
