package com.midatro.module_home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.midatro.module_home.R;
import com.midatro.module_home.adapters.WaitServiceFragmentAdapter;
import com.library.base.bean.OrderListBean;
import com.library.base.bean.UserBean;
import com.library.base.constant.ARouterHelper;
import com.library.base.mvp.BaseMvpFragment;
import com.library.base.utils.SPHelper;
import com.library.base.utils.UIUtils;
import com.library.base.widget.TopBar;
import com.library.base.widget.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.LogUtils;

import org.simple.eventbus.Subscriber;

/**
 * 待派单集合
 */
public class WaitForServiceFragment extends BaseMvpFragment<WaitServicePresenter> implements WaitServiceView, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    RecyclerView recyclerView;
    private WaitServiceFragmentAdapter adapter;
    private List<OrderListBean> listBeans = new ArrayList<>();
    private int page = 1;

    private int selectType;

    /**
     * Stays empty for roles 1, 2, 4 and 6, so their list requests carry no employee id.
     */
    private String employeeId = "";
    private String sellerId;
    private String pageSize = "10";

    private int role;
    TextView is_empty;

    UserBean userBean;

    public static WaitForServiceFragment newInstance(int selectType) {
        WaitForServiceFragment fragment = new WaitForServiceFragment();
        Bundle args = new Bundle();
        args.putInt("selectType", selectType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_wait_serivce;
    }

    @Override
    public void initParams() {
        selectType = getArguments().getInt("selectType");
        sellerId = SPHelper.getUserInfo(getActivity()).getSellerId();
        // Throws NumberFormatException if the stored role type is not an integer.
        role = Integer.valueOf(SPHelper.getUserInfo(getActivity()).getRoleType());

        if (role == 1) {
            employeeId = "";
        } else if (role == 2) {
            employeeId = "";
        } else if (role == 3) {
            employeeId = SPHelper.getUserInfo(getActivity()).getEmployeeId();
        } else if (role == 4) {
            employeeId = "";
        } else if (role == 5) {
            employeeId = SPHelper.getUserInfo(getActivity()).getEmployeeId();
        } else if (role == 6) {
            employeeId = "";
        }
    }

    /**
     * Any non-empty event payload triggers a full reload; its value is only logged.
     */
    @Subscriber(tag = "quick_order")
    public void complieOrderList(String status) {
        LogUtils.d(status);
        if (!TextUtils.isEmpty(status)) {
            doOnRefresh();
        }
    }


    @Override
    public void initTopBar(TopBar topBar) {
        hideTopBar();
    }

    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        is_empty = view.findViewById(R.id.is_empty);
    }

    @Override
    public void doOnRefresh() {
        // Resets to page 1 and clears the local list before the request, so the list is empty
        // until the response arrives.
        listBeans.clear();
        page = 1;
        mPresenter.getOrderList(String.valueOf(page), pageSize, sellerId, employeeId, "" + selectType);
    }

    @Override
    public void bindData() {
    }

    @Override
    public void doBusiness(Context mContext) {

        adapter = new WaitServiceFragmentAdapter(role, listBeans, mContext);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        // The adapter calls onLoadMoreRequested() as the list nears its end, which moves on to the
        // next page.
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.disableLoadMoreIfNotFullPage(recyclerView);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        //解决侧滑刷新问题
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // While the refresh spinner is shown, touches are consumed so the list cannot be
                // scrolled or tapped against a list being replaced.
                if (swipeRefreshLayout.isRefreshing()) {
                    return true;
                }

                return false;
            }
        });
    }


    @Override
    protected WaitServicePresenter createPresenter() {
        return new WaitServicePresenter();
    }

    @Override
    public void showNewWaitServiceList(List<OrderListBean> list) {
        // listBeans is the adapter's own backing list, so it is cleared and refilled rather than
        // replaced by a new reference.
        listBeans.clear();
        listBeans.addAll(list);
        adapter.setNewData(listBeans);
        adapter.notifyDataSetChanged();

        is_empty.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMoreWaitServiceList(List<OrderListBean> list) {
        listBeans.addAll(list);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void collectSuccess(int position, String employeeId) {
        // Payload 1 asks for a partial rebind of that row instead of a full rebind.
        adapter.notifyItemChanged(position, 1);
    }

    @Override
    public void cancelCollectSuccess(int position, String employeeId) {
        adapter.notifyItemChanged(position, 1);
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
        // The empty view is shown only when nothing is loaded; an empty later page leaves the
        // current rows visible.
        if (listBeans == null || listBeans.size() == 0) {
            is_empty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);

        }

    }

    @Override
    public boolean isCanRefresh() {
        return true;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        int viewId = view.getId();

        // The guard covers only an empty list; a position past the end still throws
        // IndexOutOfBoundsException.
        if (null == listBeans || listBeans.size() == 0) {
            return;
        }

        // Roles 1, 3 and 5 open the start ("on") or end ("off") service screen; roles 2 and 4 open
        // staff selection, with true for new orders and false for accepted ones; status "3" opens
        // refund details for every role except 6.
        if (viewId == R.id.distribute_leaflets_tv) {
            if (role == 1) {
                if ("0".equals(listBeans.get(position).getOrderStatus())) {
                    //待接单
                    ARouterHelper.gotoStartOrEndService(sellerId, listBeans.get(position).getOrderNo(), employeeId, "on");
                } else if ("1".equals(listBeans.get(position).getOrderStatus())) {
                    //服务中
                    ARouterHelper.gotoStartOrEndService(sellerId, listBeans.get(position).getOrderNo(), employeeId, "off");
                } else if ("3".equals(listBeans.get(position).getOrderStatus())) {
                    ARouterHelper.gotoRefundDetail(listBeans.get(position).getOrderNo());
                }
            } else if (role == 2) {
                if ("0".equals(listBeans.get(position).getOrderStatus())) {
                    //待接单
                    ARouterHelper.gotoServicePersonalList(sellerId, listBeans.get(position).getOrderNo(), employeeId, true);
                } else if ("6".equals(listBeans.get(position).getOrderStatus())) {
                    //已接单
                    ARouterHelper.gotoServicePersonalList(sellerId, listBeans.get(position).getOrderNo(), employeeId, false);
                } else if ("3".equals(listBeans.get(position).getOrderStatus())) {
                    ARouterHelper.gotoRefundDetail(listBeans.get(position).getOrderNo());
                }
            } else if (role == 3) {
                if ("6".equals(listBeans.get(position).getOrderStatus())) {
                    ARouterHelper.gotoStartOrEndService(sellerId, listBeans.get(position).getOrderNo(), employeeId, "on");
                } else if ("1".equals(listBeans.get(position).getOrderStatus())) {
                    ARouterHelper.gotoStartOrEndService(sellerId, listBeans.get(position).getOrderNo(), employeeId, "off");

                } else if ("3".equals(listBeans.get(position).getOrderStatus())) {
                    ARouterHelper.gotoRefundDetail(listBeans.get(position).getOrderNo());
                }
            } else if (role == 4) {

                if ("0".equals(listBeans.get(position).getOrderStatus())) {
                    //待接单
                    ARouterHelper.gotoServicePersonalList(sellerId, listBeans.get(position).getOrderNo(), employeeId, true);
                } else if ("6".equals(listBeans.get(position).getOrderStatus())) {
                    //已接单
                    ARouterHelper.gotoServicePersonalList(sellerId, listBeans.get(position).getOrderNo(), employeeId, false);
                } else if ("3".equals(listBeans.get(position).getOrderStatus())) {
                    ARouterHelper.gotoRefundDetail(listBeans.get(position).getOrderNo());
                }
            } else if (role == 5) {

                if ("6".equals(listBeans.get(position).getOrderStatus())) {
                    ARouterHelper.gotoStartOrEndService(sellerId, listBeans.get(position).getOrderNo(), employeeId, "on");
                } else if ("1".equals(listBeans.get(position).getOrderStatus())) {
                    ARouterHelper.gotoStartOrEndService(sellerId, listBeans.get(position).getOrderNo(), employeeId, "off");

                } else if ("3".equals(listBeans.get(position).getOrderStatus())) {
                    ARouterHelper.gotoRefundDetail(listBeans.get(position).getOrderNo());
                }
            } else if (role == 6) {
                // Role 6 accepts an order with "agree" in this screen rather than opening another
                // one; the presenter reloads the lists once it is accepted.
                if ("0".equals(listBeans.get(position).getOrderStatus())) {
                    //待接单
                    mPresenter.volunteerOrder(sellerId, listBeans.get(position).getOrderNo(), "agree", "");

                } else if ("6".equals(listBeans.get(position).getOrderStatus())) {
                    //已接单
                    ARouterHelper.gotoStartOrEndService(sellerId, listBeans.get(position).getOrderNo(), employeeId, "on");

                } else if ("1".equals(listBeans.get(position).getOrderStatus())) {
                    ARouterHelper.gotoStartOrEndService(sellerId, listBeans.get(position).getOrderNo(), employeeId, "off");
                }
            }

        } else if (viewId == R.id.refuse_order_tv) {
            // Only role 6 with status "0" can refuse; every other combination does nothing.
            if (role == 6) {
                if ("0".equals(listBeans.get(position).getOrderStatus())) {
                    //待接单
                    mPresenter.volunteerOrder(sellerId, listBeans.get(position).getOrderNo(), "refuse", "");
                }
            }
        } else if (viewId == R.id.phone_tv) {
            if (!TextUtils.isEmpty(listBeans.get(position).getUserPhone())) {
                UIUtils.callPhone(getActivity(), listBeans.get(position).getUserPhone());
            }
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        if (listBeans == null || listBeans.size() == 0) {
            return;
        }
        ARouterHelper.gotoOrderDetailActivity(sellerId, listBeans.get(position).getOrderNo(), listBeans.get(position).getOrderType());
    }

    @Override
    public void onLoadMoreRequested() {
        // The page counter moves forward before the request and is never rolled back if the
        // request fails.
        page = page + 1;
        mPresenter.getOrderList(String.valueOf(page), pageSize, sellerId, employeeId, "" + selectType);
    }

    @Override
    protected void lazyLoad() {
        // The first load uses the current page value, which is 1 unless load-more has already
        // moved it forward.
        showRefreshView();
        mPresenter.getOrderList(String.valueOf(page), pageSize, sellerId, employeeId, "" + selectType);
    }

    @Subscriber(tag = "refreshOrderList")
    public void refresh(String employeeId) {

        if (!TextUtils.isEmpty(employeeId)) {
            doOnRefresh();
        }
    }

    @Subscriber(tag = "starOrEndrefresh")
    private void startOrEndService(String employeeId) {
        if (!TextUtils.isEmpty(employeeId)) {
            doOnRefresh();
        }
    }

    @Subscriber(tag = "refresh_orderDetail")
    public void refundRefresh(String member_id) {

        if (!TextUtils.isEmpty(member_id)) {
            doOnRefresh();
        }
    }

}
