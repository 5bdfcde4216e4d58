/*
 * Lists the seller's messages through an MVP presenter. getBundleData reads the seller id and role
 * type and derives an employee id from them. doBusiness asks the presenter for the first page, and
 * the presenter's setData callback shows either a swipe-to-delete list or an empty-state label.
 * Deleting an item removes it only from the list held here.
 */
package com.midatro.module_me.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.midatro.module_me.R;
import com.midatro.module_me.adapter.BaseRecyclerViewAdapter;
import com.midatro.module_me.adapter.MyMessageListAdapter;
import com.midatro.module_me.presenter.MyMessageListPresenter;
import com.midatro.module_me.view.MyMessageListView;
import com.library.base.bean.MessageListBean;
import com.library.base.mvp.BaseMvpActivity;
import com.library.base.utils.SPHelper;
import com.library.base.widget.SlideRecyclerView;
import com.library.base.widget.TopBar;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/me/main/MyMessage")
public class MyMessageActivity extends BaseMvpActivity<MyMessageListPresenter> implements MyMessageListView, BaseRecyclerViewAdapter.OnItemClickListener {

    /**
     * Backing list handed to each new adapter; setData replaces its contents and delete clicks
     * remove from it.
     */
    private List<MessageListBean> listBeans = new ArrayList<>();
    private MyMessageListAdapter adapter;
    private TextView allReadedTv;
    private SlideRecyclerView myMessageRv;
    private TextView isEmpty;

    Context contexts;
    int pageNo = 1;
    int pageSize = 10;
    String sellerId;
    int roleType;
    String employeeId;

    @Override
    protected void getBundleData(Bundle extras) {
        sellerId = extras.getString("sellerId");
        // The caller must pass "role_type" as a numeric string; a missing or non-numeric value
        // throws here, since nothing catches it.
        roleType = Integer.valueOf(extras.getString("role_type"));
        // Roles 3 and 5 take the employee id from the stored user info, roles 1, 2, 4 and 6 send
        // an empty string, and any other role leaves employeeId null.
        if (roleType == 1) {
            employeeId = "";
        } else if (roleType == 2) {
            employeeId = "";
        } else if (roleType == 3) {
            employeeId = SPHelper.getUserInfo(this).getEmployeeId();
        } else if (roleType == 4) {
            employeeId = "";
        } else if (roleType == 5) {
            employeeId = SPHelper.getUserInfo(this).getEmployeeId();
        } else if (roleType == 6) {
            employeeId = "";
        }
    }

    @Override
    protected MyMessageListPresenter createPresenter() {
        return new MyMessageListPresenter();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_my_message;
    }

    @Override
    public void setTopBar(TopBar titleBar) {
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
        titleBar.isShowLeftImg(true).setCenterText("消息");
    }

    @Override
    public void initUI(Context mContext) {
        isEmpty = (TextView) findViewById(R.id.is_empty);
        allReadedTv = (TextView) findViewById(R.id.all_readed_tv);
        myMessageRv = (SlideRecyclerView) findViewById(R.id.card_rv);
        myMessageRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider_inset));
        myMessageRv.addItemDecoration(itemDecoration);
    }

    @Override
    public void doBusiness(Context mContext) {
        contexts = mContext;
        // Page number and size go as strings; nothing in this class changes them, so the request
        // is always page 1 with 10 items.
        mPresenter.getMessageList(sellerId, employeeId, pageNo + "", pageSize + "");
    }

    @Override
    public void onItemClick(RecyclerView.Adapter adapter, View view, int position) {

    }

    @Override
    public void setData(List<MessageListBean> messages) {
        // A null or empty list shows the empty label and hides both the list and the mark-all-read
        // text.
        if (messages != null && messages.size() != 0) {
            isEmpty.setVisibility(View.GONE);
            myMessageRv.setVisibility(View.VISIBLE);
            allReadedTv.setVisibility(View.VISIBLE);
            listBeans.clear();
            listBeans.addAll(messages);
            // A new adapter is built on every call, over the same shared listBeans.
            adapter = new MyMessageListAdapter(contexts, listBeans);
            myMessageRv.setAdapter(adapter);
            adapter.setOnDeleteClickListener(new MyMessageListAdapter.OnDeleteClickLister() {
                @Override
                public void onDeleteClick(View v, int position) {
                    // Removes by the clicked position from the shared list, redraws the whole
                    // list, then closes the open slide menu.
                    listBeans.remove(position);
                    adapter.notifyDataSetChanged();
                    myMessageRv.closeMenu();
                }
            });
            allReadedTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } else {
            isEmpty.setVisibility(View.VISIBLE);
            myMessageRv.setVisibility(View.GONE);
            allReadedTv.setVisibility(View.GONE);
        }

    }

    @Override
    public void isEmpty() {

    }

    @Override
    public void doOnRefresh() {

    }

    @Override
    public boolean isCanRefresh() {
        return false;
    }

}
