/*
 * Lists one service person's orders for a seller, reached from the staff list with sellerId and
 * employeeId extras. initUI builds the adapter once over listBeans, and each load, first in
 * doBusiness and then on refresh, requests type "0" from the presenter. Results replace the
 * contents of listBeans and are redrawn, while a no-data error hides the list and shows the empty
 * view.
 */
package com.midatro.module_home;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.midatro.module_home.adapters.ServicePersonalOrderAdapter;
import com.library.base.bean.OrderListBean;
import com.library.base.mvp.BaseMvpActivity;
import com.library.base.widget.TopBar;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/home/main/Service_Personal_Order_List")
public class ServicePersonalOrderListActivity extends BaseMvpActivity<ServicePersonalOrderPresenter> implements ServicePersonalOrderView {
    private String sellerId ;
    private String employeeId ;
    private String selectType;
    private ServicePersonalOrderAdapter adapter;
    /**
     * Shared with the adapter built in initUI, so it is changed in place rather than reassigned.
     */
    private List<OrderListBean> listBeans = new ArrayList<>();
    RecyclerView recyclerView;
    TextView isEmpty;

    @Override
    protected void getBundleData(Bundle bundle) {
        sellerId = bundle.getString("sellerId");
        employeeId = bundle.getString("employeeId");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_service_personal_order;
    }

    @Override
    public void setTopBar(TopBar bar) {
        bar.setCenterText("当日派单").isShowLeftImg(true);
    }

    @Override
    public void doOnRefresh() {
        // Refresh asks for the same type "0" as the first load.
        mPresenter.getServicePersonalOrderList(sellerId, employeeId,"0");
    }


    @Override
    public void initUI(Context contexts) {
        recyclerView = findViewById(R.id.recycler_view);
        isEmpty = findViewById(R.id.is_empty);
        adapter = new ServicePersonalOrderAdapter(listBeans, contexts);
        adapter.openLoadAnimation(2);
        adapter.disableLoadMoreIfNotFullPage(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(contexts));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void doBusiness(Context contexts) {
      mPresenter.getServicePersonalOrderList(sellerId, employeeId,"0");
    }

    @Override
    protected ServicePersonalOrderPresenter createPresenter() {
        return new ServicePersonalOrderPresenter();
    }
    @Override
    public boolean isCanRefresh(){
        return true;
    }

    @Override
    public void showServicePersonalList(List<OrderListBean> orders) {
        // Clearing and refilling the shared list, rather than replacing it, is what lets
        // notifyDataSetChanged show the new orders; orders must not be null, since addAll would
        // throw.
        listBeans.clear();
        listBeans.addAll(orders);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showIsEmpty() {
        recyclerView.setVisibility(View.GONE);
        isEmpty.setVisibility(View.VISIBLE);
    }
}
