/*
 * Shows the service staff available for an order, lets the user tick one of them and sends the
 * order to that person. Bundle extras give the seller and order number; doBusiness and
 * pull-to-refresh both ask the presenter for the list, which arrives in setTabData. setTabData
 * preselects the first entry, rebuilds the adapter and arms the submit button, while
 * onItemChildClick moves the tick and keeps employeeId in step with it. After a successful
 * dispatch the presenter calls commitSuccess, which shows a toast, posts a refreshOrderList event
 * and closes the screen; tapping a row instead opens that person's order list.
 */
package com.midatro.module_home;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.midatro.module_home.adapters.ServicePersonalAdapter;
import com.library.base.bean.ServicePersonalBean;
import com.library.base.constant.ARouterHelper;
import com.library.base.mvp.BaseMvpActivity;
import com.library.base.utils.SPHelper;
import com.library.base.utils.ToastUtils;
import com.library.base.widget.TopBar;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

@Route(path = "/home/main/Service_Personal_List")
public class ServicePersonalListActivity extends BaseMvpActivity<ServicePersonalListPresenter> implements ServicePersonalView, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    /**
     * employeeId holds the ticked person's id; it stays null until a non-empty list arrives, and
     * submit does nothing while it is empty.
     */
    String orderId,sellerId,employeeId;
    private int role;
    /**
     * Read from the is_take_order extra, false when absent; it only chooses which success toast
     * commitSuccess shows.
     */
    private boolean isTakeOrder;
    RecyclerView recyclerView;
    TextView submitDispatchTv;
    Context contexts;
    List<ServicePersonalBean> servicePersonalBeanList = new ArrayList<>();
    ServicePersonalAdapter adapter;
    @Override
    protected ServicePersonalListPresenter createPresenter() {
        return new ServicePersonalListPresenter();
    }

    @Override
    protected void getBundleData(Bundle bundle) {
        sellerId = bundle.getString("sellerId");
        orderId = bundle.getString("order_no");
        // The stored role type string is parsed to an int, so a non-numeric value makes
        // Integer.valueOf throw NumberFormatException here.
        role = Integer.valueOf(SPHelper.getUserInfo(this).getRoleType());
        isTakeOrder = bundle.getBoolean("is_take_order",false);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_service_personal;
    }

    @Override
    public void setTopBar(TopBar bar) {
        bar.setCenterText("服务人员");
    }

    @Override
    public void doOnRefresh() {
        // Refresh reloads without first showing the loading dialog that doBusiness shows.
        mPresenter.getServicePerList(sellerId,orderId);
    }

    @Override
    public void initUI(Context contexts) {
        recyclerView = findViewById(R.id.recycler_view);
        submitDispatchTv = findViewById(R.id.submit_dispatch_tv);
        this.contexts = contexts;
    }

    @Override
    public void doBusiness(Context context) {
        // The presenter dismisses this dialog on both success and error of the list request.
        showLoadingDialog();
        mPresenter.getServicePerList(sellerId,orderId);
    }

    @Override
    public void setTabData(List<ServicePersonalBean> data) {
        // Preselects the first person so a dispatch can be submitted without any tap; a null or
        // empty list leaves employeeId as it was.
        if(data!=null&&data.size()!=0){
            data.get(0).setChecked(true);
            employeeId = data.get(0).getEmployeeId();
        }
        // The activity's own copy is what the click handlers index by position; clearing first
        // means a refresh replaces entries rather than appending them.
        servicePersonalBeanList.clear();
        if(data!=null){
            servicePersonalBeanList.addAll(data);
        }
        // A new adapter and submit listener are created on every load, including each
        // pull-to-refresh.
        adapter = new ServicePersonalAdapter(servicePersonalBeanList,contexts);
        adapter.openLoadAnimation(2);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        adapter.disableLoadMoreIfNotFullPage(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(contexts));
        recyclerView.setAdapter(adapter);
        submitDispatchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(employeeId)){
                    mPresenter.dispatchOrder(sellerId,orderId,employeeId);
                }
            }
        });
    }

    @Override
    public void commitSuccess() {
        if(isTakeOrder){
            // 派单成功 means dispatch succeeded and 改派成功 means reassignment succeeded.
            ToastUtils.showToast(contexts, "派单成功！");
        }else {
            ToastUtils.showToast(contexts, "改派成功！");
        }
        // Posts the string with tag refreshOrderList on the default EventBus so subscribers for
        // that tag can reload their order lists.
        EventBus.getDefault().post("refreshOrderList","refreshOrderList");
        finish();
    }
    @Override
    public boolean isCanRefresh(){
        return true;
    }
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the check box child moves the selection: each entry whose employeeId equals the
        // tapped one is ticked and the rest cleared, so with ids A, B, C tapping B leaves only B
        // ticked.
        if(view.getId()==R.id.check_box){
            for (int i = 0; i < servicePersonalBeanList.size(); i++) {
                if(servicePersonalBeanList.get(i).getEmployeeId().equals(servicePersonalBeanList.get(position).getEmployeeId())){
                    servicePersonalBeanList.get(i).setChecked(true);
                }else {
                    servicePersonalBeanList.get(i).setChecked(false);
                }

            }
            employeeId =  servicePersonalBeanList.get(position).getEmployeeId();
            // A full redraw clears the previously ticked row on screen as well.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // This local shadows the field, so opening a person's orders never changes the selection
        // used for dispatch.
        String employeeId =  servicePersonalBeanList.get(position).getEmployeeId();
        if(!TextUtils.isEmpty(employeeId)){
            ARouterHelper.gotoServicePersonalOrderList(sellerId,employeeId);
        }

    }
}
