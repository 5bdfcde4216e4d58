/*
 * Builds a two-tab screen. initView creates the tab titles and the quick order and pay fragments.
 * initViewPager then hands them to a child-fragment adapter, binds the TabLayout to the ViewPager
 * and respaces the tabs. Tab spacing reads TabLayout's private mTabStrip by reflection and scales
 * a dip margin by screen density. initTopBar reads the saved user role, which decides whether the
 * title bar is shown. The presenter and the view callbacks exist but hold no logic.
 */
package com.midatro.module_personal_service;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.midatro.module_personal_service.fragment.QuickOrderFragment;
import com.midatro.module_personal_service.fragment.ServicePersonalPayFragment;
import com.library.base.adapter.CommonFragmentAdapter;
import com.library.base.mvp.BaseMvpFragment;
import com.library.base.utils.SPHelper;
import com.library.base.widget.TopBar;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/personal_service/main")
public class MainFragment extends BaseMvpFragment<ServiceHomePresenter> implements View.OnClickListener, ServiceHomeView {
    TabLayout mServiceTabLayout;
    ViewPager mServiceViewPage;
    CommonFragmentAdapter adapter;
    private String sellerId;
    /**
     * employeeId is never reassigned in this class, so the pay fragment receives an empty string.
     */
    private String employeeId = "";
    private String role;
    private int verifyType;

    int pageNo = 1;
    /**
     * Margin in dip that setIndicator applies to both sides of every tab; at density 2.0 it
     * becomes 30 px.
     */
    private int TAB_MARGIN_DIP = 15;
    List<String> titles = new ArrayList<>();
    private ArrayList<Fragment> mFragmentList = new ArrayList<>();


    @Override
    public int bindLayout() {
        return R.layout.fragment_personal_service;
    }

    @Override
    public void initParams() {

    }

    @Override
    public void initTopBar(TopBar topBar) {
        role = SPHelper.getUserInfo(getActivity()).getRoleType();//角色类型，5 时隐藏标题栏
        if("5".equals(role)){
            hideTopBar();
        }else {
            // Roles other than 5 keep the title bar, with its left image hidden and a fixed center
            // title.
            topBar.isShowLeftImg(false).setCenterText("我的项目");
        }
    }

    @Override
    public void initView(View v) {
        titles.add(getString(R.string.personal_quick_order));
        titles.add(getString(R.string.personal_pay));

        // Titles and fragments are added in the same order, so position 0 is the quick order page
        // and position 1 the pay page in both lists.
        mFragmentList.clear();
        mFragmentList.add(QuickOrderFragment.newInstance());
        mFragmentList.add(ServicePersonalPayFragment.newInstance(sellerId, employeeId));

        mServiceTabLayout = (TabLayout) v.findViewById(R.id.service_tabs);
        mServiceViewPage = (ViewPager) v.findViewById(R.id.service_vp);
        // Must run after both views are found, because initViewPager uses the two fields directly.
        initViewPager();

    }
    //初始化ViewPage数据
    private void initViewPager() {
        //创建适配器，并且设置给ViewPager
        adapter = new CommonFragmentAdapter(getChildFragmentManager(), mFragmentList, titles);
        mServiceViewPage.setAdapter(adapter);
        //使用ViewPager绑定TabLayout
        mServiceTabLayout.setTabMode(TabLayout.MODE_FIXED);
        // setupWithViewPager creates one tab per adapter page from its titles. setIndicator runs
        // after it because only then does the strip have tab children to resize.
        mServiceTabLayout.setupWithViewPager(mServiceViewPage);
        setIndicator(getContext(), mServiceTabLayout, TAB_MARGIN_DIP, TAB_MARGIN_DIP);
        //默认选择第一个
        mServiceViewPage.setCurrentItem(0);
        //预加载
        mServiceViewPage.setOffscreenPageLimit(3);
    }


    // 通过反射取得 TabLayout 内部的 mTabStrip，给每个 tab 设置左右间距
    public static void setIndicator(Context context, TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            // getDeclaredField looks only at fields declared on the exact runtime class, not on
            // its superclasses.
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        // setAccessible lets the private field be read from outside TabLayout.
        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Converts dip to pixels as density times dip, truncated by the int cast; density 1.5 with
        // 15 dip gives 22 px, not 22.5.
        int left = (int) (getDisplayMetrics(context).density * leftDip);
        int right = (int) (getDisplayMetrics(context).density * rightDip);

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            // Padding is cleared so that only the margins set below space the tabs.
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 gives every tab an equal share of the strip width left after
            // the margins.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    /**
     * Casts the context to Activity to reach its window manager, so callers must pass an Activity
     * context. Fills in the metrics of the default display.
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics metric = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metric);
        return metric;
    }



    @Override
    public void bindData() {

    }

    @Override
    public void doOnRefresh() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected ServiceHomePresenter createPresenter() {
        // A new presenter for each fragment; it only creates an ApiModel and issues no requests.
        return new ServiceHomePresenter();
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public boolean isCanRefresh() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 设置服务项目数据
     */
    @Override
    public void setServiceList(List<ServiceHomeView> dataBean) {

    }


}
