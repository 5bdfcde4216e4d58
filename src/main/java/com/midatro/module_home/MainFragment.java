/*
 * Builds the order screen as four tabs over a ViewPager. bindData fills the tab titles from string
 * resources and makes one WaitForServiceFragment per title with its tab index. It then calls
 * initViewPager, which joins the pager and TabLayout and widens the tabs; this relies on initView
 * having found both views first. setIndicator reaches the tab strip through reflection to give
 * each tab equal width and side margins. An EventBus post tagged quick_order moves to the second
 * tab, and onDestroy unregisters from EventBus.
 */
package com.midatro.module_home;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.midatro.module_home.fragment.WaitForServiceFragment;
import com.library.base.adapter.CommonFragmentAdapter;
import com.library.base.bean.OrderListBean;
import com.library.base.mvp.BaseMvpFragment;
import com.library.base.widget.TopBar;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.LogUtils;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@Route(path = "/home/main")
public class MainFragment extends BaseMvpFragment<OrderHomePresenter> implements View.OnClickListener, OrderHomeView {
    /**
     * One page per title, filled in bindData; the adapter reads this same list.
     */
    private ArrayList<Fragment> mFragmentList = new ArrayList<>();
    ViewPager orderViewPage;
    TabLayout orderTab;
    CommonFragmentAdapter adapter;
    /**
     * In dip; setIndicator turns it into pixels by screen density.
     */
    private int TAB_MARGIN_DIP = 15;

    @Override
    protected OrderHomePresenter createPresenter() {
        return new OrderHomePresenter();
    }

    @Override
    public void initParams() {

    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView(View view) {
        orderTab = (TabLayout) view.findViewById(R.id.order_tabs);
        orderViewPage = (ViewPager) view.findViewById(R.id.page_vp);
    }

    private void initViewPager() {
        adapter = new CommonFragmentAdapter(getChildFragmentManager(), mFragmentList, titles);
        orderViewPage.setAdapter(adapter);
        orderTab.setTabMode(TabLayout.MODE_FIXED);//不可滑动
        orderTab.setupWithViewPager(orderViewPage);
        // Must follow setupWithViewPager, which creates the tab views whose layout params are
        // replaced here.
        setIndicator(getContext(), orderTab, TAB_MARGIN_DIP, TAB_MARGIN_DIP);
        orderViewPage.setCurrentItem(0);
        // A limit of 3 keeps every one of the four pages alive once created, so switching tabs
        // does not rebuild them.
        orderViewPage.setOffscreenPageLimit(3);
    }

    // Sets the tab margins by reaching into TabLayout's private tab strip via reflection
    public static void setIndicator(Context context, TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        tabStrip.setAccessible(true);
        LinearLayout layout = null;
        try {
            layout = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Density times dip, truncated: 15 dip at density 1.5 gives 22 px.
        int left = (int) (getDisplayMetrics(context).density * leftDip);
        int right = (int) (getDisplayMetrics(context).density * rightDip);
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 splits the strip equally among the tabs; the margins then come
            // out of each share.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    /**
     * Runs for EventBus posts tagged quick_order; any non-empty string selects index 1, the second
     * title.
     */
    @Subscriber(tag = "quick_order")
    public void complieOrderList(String data) {
        LogUtils.d(data);
        if (!TextUtils.isEmpty(data)) {
            orderTab.getTabAt(1).select();
        }
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException.
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().
                getMetrics(dm);
        return dm;
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    List<String> titles = new ArrayList<>();

    @Override
    public void bindData() {
        // The order of these titles fixes the tab indexes that the pages and quick_order use.
        titles.add(getString(R.string.o_wait_service));
        titles.add(getString(R.string.o_completed));
        titles.add(getString(R.string.o_have_been_evaluated));
        titles.add(getString(R.string.o_refund));

        for (int i = 0; i < titles.size(); i++) {
            mFragmentList.add(WaitForServiceFragment.newInstance(i));
        }
        initViewPager();
    }

    @Override
    public void doOnRefresh() {

    }

    @Override
    public void initTopBar(TopBar topBar) {
        topBar.isShowLeftImg(false).setCenterText("订单");
    }

    @Override
    public boolean isCanRefresh() {
        return false;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void setTabData(List<OrderListBean> orders) {
    }

    @Override
    protected void lazyLoad() {

    }


    @Override
    public void onDestroy() {
        // Unregisters before the base teardown so no later post reaches this fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
