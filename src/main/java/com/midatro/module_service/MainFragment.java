/*
 * Builds the service section's tab screen, which is reached through the /service/main route.
 * bindData creates three tab titles and one ServiceChildFragment per title, with each title's
 * index as that fragment's selectType. initViewPager then wires the fragments to the ViewPager and
 * TabLayout. setIndicator resizes the tab views by reflection so that each tab takes an equal
 * share of the width, with fixed side margins. The other overrides are empty.
 */
package com.midatro.module_service;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.library.base.adapter.CommonFragmentAdapter;
import com.library.base.mvp.BaseMvpFragment;
import com.library.base.widget.TopBar;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/service/main")
public class MainFragment extends BaseMvpFragment<ServiceHomePresenter> implements View.OnClickListener, ServiceHomeView {
    TabLayout mServiceTabLayout;
    ViewPager mServiceViewPage;
    Context contexts;

    private int TAB_MARGIN_DIP = 15;//tablayout指示器左右的间距  单位dp

    List<String> titles = new ArrayList<>();
    private ArrayList<Fragment> mFragmentList = new ArrayList<>();
    CommonFragmentAdapter adapter;

    @Override
    protected ServiceHomePresenter createPresenter() {
        return new ServiceHomePresenter();
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_recom;
    }

    @Override
    public void initParams() {
    }

    @Override
    public void initTopBar(TopBar topBar) {
        topBar.isShowLeftImg(false).setCenterText("我的项目");
    }

    @Override
    public void initView(View view) {
        mServiceTabLayout = (TabLayout) view.findViewById(R.id.service_tabs);
        mServiceViewPage = (ViewPager) view.findViewById(R.id.service_vp);
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public boolean isCanRefresh() {
        return false;
    }

    @Override
    public void doOnRefresh() {

    }

    /*
     * 初始化viewpager
     */
    private void initViewPager() {

        adapter = new CommonFragmentAdapter(getChildFragmentManager(), mFragmentList, titles);
        mServiceViewPage.setAdapter(adapter);
        mServiceTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mServiceTabLayout.setupWithViewPager(mServiceViewPage);
        //将TabLayout的长度设置成和item一样宽
        setIndicator(getContext(), mServiceTabLayout, TAB_MARGIN_DIP, TAB_MARGIN_DIP);
        mServiceViewPage.setCurrentItem(0);
        // With three pages, a limit of 3 keeps every page alive once it is created, so switching
        // tabs does not destroy them.
        mServiceViewPage.setOffscreenPageLimit(3);

    }

    /**
     * 设置让Tablayout和Item一样长
     *
     * @param context
     * @param tabs:指Tablayout
     * @param leftDip:左间距，单位dip
     * @param rightDip:右间距，单位dip
     */
    public static void setIndicator(Context context, TabLayout tabs, int leftDip, int rightDip) {
        // Needs the TabLayout's own class to declare a field named mTabStrip that holds the
        // LinearLayout of tab views.
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Dips become pixels by multiplying by density and truncating: 15dp at density 2.0 gives
        // 30px, and at 1.5 gives 22.5, cut to 22px.
        int left = (int) (getDisplayMetrics(context).density * leftDip);
        int right = (int) (getDisplayMetrics(context).density * rightDip);

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 gives every tab an equal share of the strip, with its padding
            // removed and the computed margin on each side.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    /**
     * The context must be an Activity, because it is cast to one to reach the window manager and
     * default display.
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics metric = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(metric);
        return metric;
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void setServiceList(List<ServiceHomeView> list) {

    }


    @Override
    public void bindData() {
        // Titles and fragments are only ever appended, so a second bindData call would add three
        // more tabs.
        titles.add(getString(R.string.service_pass_examine));
        titles.add(getString(R.string.service_examining));
        titles.add(getString(R.string.service_fail));
        for (int i = 0; i < titles.size(); i++) {
            // Tab index i becomes the child's selectType, which the child sends to the server as
            // its verify type.
            mFragmentList.add(ServiceChildFragment.newInstance(i));
        }
        // Uses the views found in initView, so this must run after initView.
        initViewPager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
