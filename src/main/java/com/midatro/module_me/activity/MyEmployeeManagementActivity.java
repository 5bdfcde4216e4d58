/*
 * Lists the service staff of the logged-in seller, with pull-to-refresh. doBusiness binds an
 * adapter to managementBeanList once, reads the seller id from stored user info and fetches the
 * staff through ApiModel. The observer passes results to setData and failures to isEmpty, and both
 * clear the loading and refresh indicators. A refresh empties the shared list before refetching,
 * because setData appends rather than replaces.
 */
package com.midatro.module_me.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allen.library.observer.DataObserver;
import com.midatro.module_me.R;
import com.midatro.module_me.adapter.MyEmployeeManagementAdapter;
import com.library.base.api.ApiModel;
import com.library.base.base.BaseActivity;
import com.library.base.bean.ServicePersonalBean;
import com.library.base.utils.SPHelper;
import com.library.base.widget.TopBar;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/me/main/MyeEmployeeManagement")
public class MyEmployeeManagementActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private MyEmployeeManagementAdapter managementAdapter;
    /**
     * Owned by this activity and shared with the adapter; it is changed in place and followed by
     * notifyDataSetChanged so the adapter sees each change.
     */
    private List<ServicePersonalBean> managementBeanList = new ArrayList<>();
    private ApiModel apiModel;
    private TextView tvEmpty;

    String sellerId;

    @Override
    public int bindLayout() {
        return R.layout.activity_my_employee_management;
    }

    @Override
    protected void getBundleData(Bundle extras) {

    }

    @Override
    public void setTopBar(TopBar topBar) {
        topBar.setBackgroundColor(getResources().getColor(R.color.white));
        topBar.isShowLeftImg(true).setCenterText("员工管理");
    }

    @Override
    public void initUI(Context context) {
        recyclerView = (RecyclerView) this.findViewById(R.id.rv_employee_list);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
    }

    @Override
    public void doBusiness(Context context) {
        managementAdapter = new MyEmployeeManagementAdapter(context, managementBeanList);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(managementAdapter);
        apiModel = new ApiModel();
        // The seller id comes from saved user info, not from the launching extras, which
        // getBundleData ignores.
        sellerId= SPHelper.getUserInfo(this).getSellerId();
        showLoadingDialog();
        getInfo();
    }

    @Override
    public boolean isCanRefresh() {
        return true;
    }

    @Override
    public void doOnRefresh() {
        showRefreshView();
        managementBeanList.clear();
        managementAdapter.notifyDataSetChanged();
        getInfo();
    }

    private void getInfo() {
        // Hides the empty label before each request, so a label left by an earlier failure does
        // not stay over new results.
        tvEmpty.setVisibility(View.GONE);
        apiModel.getServicePersonalList(sellerId, null, new DataObserver<List<ServicePersonalBean>>() {
            @Override
            protected void onSuccess(List<ServicePersonalBean> personalBeanList) {
                setData(personalBeanList);

            }

            @Override
            protected void onError(String errorMsg) {
                isEmpty();
            }
        });
    }

    private void isEmpty() {
        // The response can arrive after the screen has begun finishing; in that case the guard
        // skips touching its views and dialogs.
        if (isFinishing()){
            return;
        }
        hideLoadingDialog();
        hideRefreshView();
        tvEmpty.setVisibility(View.VISIBLE);
    }

    private void setData(List<ServicePersonalBean> managementBeanList) {
        if (isFinishing()){
            return;
        }
        hideLoadingDialog();
        hideRefreshView();
        // A null list shows the empty label. A non-null list, even one with no items, is appended
        // and leaves the label hidden.
        if (managementBeanList!=null){
            this.managementBeanList.addAll(managementBeanList);
            managementAdapter.notifyDataSetChanged();

        }else{
            tvEmpty.setVisibility(View.VISIBLE);
        }
    }

}
