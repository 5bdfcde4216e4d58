/*
 * Hosts the main screen: a pager of fragment pages with a tab strip whose pages depend on the role
 * type in the stored login info, plus an app update check and a double-back-press exit. initUI
 * builds the fragment list and tab resources, then the nested DemandAdapter attaches itself to the
 * pager, the TabLayout derives its tabs from it, and each tab gets a custom icon-and-text view.
 * DemandAdapter keeps fragments added to the FragmentManager and swaps only their views in and out
 * of the pager, pausing and resuming them as pages change. doBusiness starts the update check, and
 * setData records an update flag in shared preferences.
 */
package com.midatro.serviceprovider.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.midatro.module_me.presenter.MySystemSettingPresenter;
import com.midatro.module_me.view.ChangePasswordView;
import com.midatro.serviceprovider.R;
import com.midatro.serviceprovider.utils.FragmentUtils;
import com.midatro.serviceprovider.widget.NoScrollViewPager;
import com.library.base.bean.LoginInfo;
import com.library.base.bean.UserBean;
import com.library.base.bean.Version;
import com.library.base.mvp.BaseMvpActivity;
import com.library.base.utils.ActivityCollector;
import com.library.base.utils.SPHelper;
import com.library.base.utils.UIUtils;
import com.library.base.utils.UpdateManager;
import com.library.base.widget.TopBar;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.LogUtils;

import org.simple.eventbus.Subscriber;

/*
 * 文件名：MainActivity
 */
@Route(path = "/app/main/main")
public class MainActivity extends BaseMvpActivity<MySystemSettingPresenter> implements ChangePasswordView {
    /**
     * Found in initView and handed to DemandAdapter, which installs itself as this pager's
     * adapter.
     */
    private NoScrollViewPager mMViewPager;
    private TabLayout mToolbarTab;
    private UserBean userBean;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; starting at 0 makes
     * the first press always show it.
     */
    private long lastBackPressTime = 0;
    /**
     * tabIcons and tab_array are filled together in initData and indexed by tab position in
     * getTabView, so each needs an entry per fragment.
     */
    private int[] tabIcons;
    private String[] tab_array;
    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Context passed to initUI; setData and noUpData use it for preferences and version lookups,
     * so they rely on initUI having run.
     */
    private Context contexts;
    private DemandAdapter mDemandAdapter;
    private LoginInfo loginInfo = new LoginInfo();

    @Override
    public int bindLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void setTopBar(TopBar topBar) {
        hideTopBar();
    }

    /**
     * Order matters: initData fills the fragments and tab resources first, initView finds the
     * pager the adapter attaches to, the adapter must exist before setupWithViewPager so one tab
     * per fragment is created, and setItem can only decorate tabs that exist by then.
     */
    public void initUI(Context context) {
        contexts = context;
        initData();
        initView();
        setViewPagerAdapter();
        setTabBindViewPager();
        setItem();
    }

    public void commit() {

    }

    public void doOnRefresh() {

    }

    @Override
    public void doBusiness(Context mContext) {
        // The city stored under "lt_city" goes with the update check, or an empty string when none
        // is stored; the second argument is always empty.
        String city = SPHelper.getDefaultString(mContext, "lt_city", "");
        mPresenter.checkUpData(city,"");
    }

    @Override
    protected MySystemSettingPresenter createPresenter() {
        return new MySystemSettingPresenter();
    }

    @Override
    public boolean isCanRefresh() {
        return false;
    }

    @Override
    protected void getBundleData(Bundle extras) {

    }

    @Override
    public void getVerificationCode() {
    }


    /**
     * 初始化数据
     */
    private void initData() {
        loginInfo = SPHelper.getUserInfo(this);
        // Role type "5" gets three pages (home, getServicePersonalFragment, me), "3" gets two
        // (home, me) and any other value three (home, getRecomFragment, me); the icon arrays match
        // those counts.
        if (loginInfo.getRoleType().equals("5")) {
            tabIcons = new int[]{R.drawable.tab_order, R.drawable.tab_service, R.drawable.tab_my};
            tab_array = getResources().getStringArray(R.array.tab_main_personal);
        } else if (loginInfo.getRoleType().equals("3")) {
            tabIcons = new int[]{R.drawable.tab_order, R.drawable.tab_my};
            tab_array = getResources().getStringArray(R.array.tab_personal);
        } else {
            tabIcons = new int[]{R.drawable.tab_order, R.drawable.tab_service, R.drawable.tab_my};
            tab_array = getResources().getStringArray(R.array.tab_main);
        }
        // Cleared first so a repeated call does not append a second set of fragments.
        fragments.clear();
        fragments.add(FragmentUtils.getHomeFragment());
        // Same role test as above, so fragment index i lines up with tabIcons[i].
        if (loginInfo.getRoleType().equals("5")) {
            fragments.add(FragmentUtils.getServicePersonalFragment());
        } else if (!loginInfo.getRoleType().equals("3")) {
            fragments.add(FragmentUtils.getRecomFragment());
        }
        fragments.add(FragmentUtils.getMeFragment());

    }


    /**
     * 初始化控件
     */
    private void initView() {
        mMViewPager = (NoScrollViewPager) findViewById(R.id.mViewPager);
        mToolbarTab = (TabLayout) findViewById(R.id.toolbar_tab);
    }

    /**
     * 设置ViewPager 的内容、并绑定到viewpager上
     */
    private void setViewPagerAdapter() {
        // The constructor itself sets the adapter and page listener on the pager; the field only
        // keeps a reference.
        mDemandAdapter = new DemandAdapter(getSupportFragmentManager(), mMViewPager, fragments);
    }

    /**
     * 设置TabLayout 绑定到viewpager上
     */
    private void setTabBindViewPager() {
        // Rebuilds the tabs from the adapter's pages; getPageTitle returns null, so they carry no
        // text until setItem installs custom views.
        mToolbarTab.setupWithViewPager(mMViewPager);
    }

    /**
     * 自定义tab
     */
    private void setItem() {
        for (int i = 0; i < mToolbarTab.getTabCount(); i++) {
            mToolbarTab.getTabAt(i).setCustomView(getTabView(i));
        }
    }

    /**
     * 快速下单的订单回传数据
     */
    @Subscriber(tag = "quick_order")
    public void complieOrderList(String tag) {
        // Handles events posted with the "quick_order" tag; a non-empty payload switches to tab 0,
        // the getHomeFragment page, while null or empty payloads are only logged.
        LogUtils.d(tag);
        if (!TextUtils.isEmpty(tag)) {
            mToolbarTab.getTabAt(0).select();
        }
    }

    /**
     * 获取自定义tab
     *
     * @param position 当前位置
     */
    public View getTabView(int position) {
        // Inflated without a parent; position must be below the lengths of both tabIcons and
        // tab_array.
        View view = LayoutInflater.from(this).inflate(R.layout.item_tab, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.tab_image);
        TextView textView = (TextView) view.findViewById(R.id.tab_text);
        imageView.setImageResource(tabIcons[position]);
        textView.setText(tab_array[position]);
        return view;
    }

    /**
     * Pager adapter whose pages are the views of fragments added to the FragmentManager without a
     * container, so the adapter moves each view into and out of the pager itself.
     */
    public static class DemandAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
        private List<Fragment> mFragmentList;
        private FragmentManager mFragmentManager;
        /**
         * Page treated as current for pause and resume; starts at 0 to match the pager's initial
         * page.
         */
        private int mCurrentPageIndex = 0;
        private ViewPager mViewPager;
        private OnExtraPageChangeListener onExtraPageChangeListener;

        public DemandAdapter(FragmentManager fm, ViewPager viewPager, List<Fragment> mFragmentList) {
            this.mFragmentList = mFragmentList;
            this.mFragmentManager = fm;
            this.mViewPager = viewPager;
            // The listener must be this object for onPageSelected to drive pause and resume.
            mViewPager.setAdapter(this);
            mViewPager.setOnPageChangeListener(this);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the fragment's view as the page key, so identity comparison
            // matches a page to its view.
            return view == object;
        }

        @Override
        public int getCount() {
            return mFragmentList == null ? 0 : mFragmentList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; the fragment stays added, so a later instantiateItem finds
            // it added and re-attaches the same view.
            container.removeView(mFragmentList.get(position).getView());
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = mFragmentList.get(position);
            fragment.setMenuVisibility(true);
            if (!fragment.isAdded()) {
                // A fragment not yet added is added under its simple class name as tag with no
                // container, and executePendingTransactions runs the transaction at once so
                // getView below returns the created view.
                FragmentTransaction ft = mFragmentManager.beginTransaction();
                ft.add(fragment, fragment.getClass().getSimpleName());
                ft.commitAllowingStateLoss();
                mFragmentManager.executePendingTransactions();
            }
            // Adding a view that already has a parent throws, so addView is skipped when the
            // page's view is still attached.
            if (fragment.getView().getParent() == null) {
                container.addView(fragment.getView());
            }
            return fragment.getView();
        }

        /**
         * 获取当前界面角标
         */
        public int getCurrentPageIndex() {
            return mCurrentPageIndex;
        }

        public OnExtraPageChangeListener getOnExtraPageChangeListener() {
            return onExtraPageChangeListener;
        }

        public void setOnExtraPageChangeListener(OnExtraPageChangeListener onExtraPageChangeListener) {
            this.onExtraPageChangeListener = onExtraPageChangeListener;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (onExtraPageChangeListener != null) {
                onExtraPageChangeListener.onExtraPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Example: moving from page 0 to page 2 calls onPause on fragment 0, onResume on
            // fragment 2 if it is added, then sets mCurrentPageIndex to 2 before notifying the
            // extra listener.
            mFragmentList.get(mCurrentPageIndex).onPause();
            if (mFragmentList.get(position).isAdded()) {
                mFragmentList.get(position).onResume();
            }
            mCurrentPageIndex = position;
            if (onExtraPageChangeListener != null) {
                onExtraPageChangeListener.onExtraPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (onExtraPageChangeListener != null) {
                onExtraPageChangeListener.onExtraPageScrollStateChanged(state);
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }

        /**
         * Base class with empty callbacks, so a subclass overrides only what it needs;
         * DemandAdapter skips every forward while no listener is set.
         */
        public static class OnExtraPageChangeListener {
            /**
             * This method will be invoked when the current page is scrolled, either as part
             * of a programmatically initiated smooth scroll or a user initiated touch scroll.
             *
             * @param position             Position index of the first page currently being displayed.
             *                             Page position+1 will be visible if positionOffset is nonzero.
             * @param positionOffset       Value from [0, 1) indicating the offset from the page at position.
             * @param positionOffsetPixels Value in pixels indicating the offset from position.
             */
            public void onExtraPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            /**
             * This method will be invoked when a new page becomes selected. Animation is not
             * necessarily complete.
             *
             * @param position Position index of the new selected page.
             */
            public void onExtraPageSelected(int position) {
            }

            /**
             * Called when the scroll state changes. Useful for discovering when the user
             * begins dragging, when the pager is automatically settling to the current page,
             * or when it is fully stopped/idle.
             *
             * @param state The new scroll state.
             * @see ViewPager#SCROLL_STATE_IDLE
             * @see ViewPager#SCROLL_STATE_DRAGGING
             * @see ViewPager#SCROLL_STATE_SETTLING
             */
            public void onExtraPageScrollStateChanged(int state) {
            }
        }
    }

    @Override
    public void setData(Version version) {
        // A missing app_ver ends the check without touching the stored flag or calling
        // UpdateManager.
        if (version.getApp_ver() == null) {
            return;
        }
        // Example: local code 12 with server "15" stores is_updata true, local 15 stores false,
        // local 16 leaves the previous value, and in all three cases UpdateManager.update still
        // runs.
        int version_code = Integer.valueOf(version.getApp_ver());
        if (UIUtils.getLocalVersionCode(contexts) < version_code) {//本地版本小于服务器版本时，提示更新
            SPHelper.putDefaultBoolean(contexts, "is_updata", true);
        } else if (UIUtils.getLocalVersionCode(contexts) == version_code) {//当前是最新版本时不做更新
            SPHelper.putDefaultBoolean(contexts, "is_updata", false);
        }
        UpdateManager.update(version, contexts, false, false);
    }

    @Override
    public void noUpData() {
        SPHelper.putDefaultBoolean(contexts, "is_updata", false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: presses at 5000 ms and 5600 ms are 600 ms apart, within the 1000 ms window,
            // so the second finishes every collected activity and this one; a gap over 1000 ms
            // only shows the toast again and restarts the window.
            if ((System.currentTimeMillis() - lastBackPressTime) > 1000) {
                Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                ActivityCollector.finishAll();
                finish();
            }
        }
        return false;
    }
}
