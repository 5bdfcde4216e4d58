/*
 * Robolectric tests of the main screen on a 1000dp-tall configuration. `main()` logs an account in
 * through the login page with "lt_city" preset and waits for `MainActivity`, so each test depends
 * on the backend's answers. The tabs follow the account's role. `tabTitles` reads each tab's
 * custom label, `shownPage` finds the fragment actually visible, and `showTab` taps a tab by title
 * and lets 700 ms pass. The last test walks six accounts from the splash through the guide, login,
 * list rows and logout.
 */
package com.midatro.serviceprovider.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.TextView;

import com.library.base.utils.SPHelper;
import com.midatro.serviceprovider.Phone;
import com.midatro.serviceprovider.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.simple.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class MainActivityTest {

    /** The main screen of a user logged in through the login page; city picks the stand-in's version. */
    private Phone main(String phoneNumber, String city) {
        Phone phone = new Phone();
        SPHelper.putDefaultString(phone.app, "lt_city", city);
        phone.start(new Intent(phone.app, ActivityLogin.class));
        phone.type("accounts_et", phoneNumber);
        phone.type("password_et", "123456");
        phone.tap("login_tv");
        assertTrue(phone.waitFor(() -> phone.activity() instanceof MainActivity));
        return phone;
    }

    /**
     * Each tab must have a custom view with a `tab_text` label; the titles come back in tab order.
     */
    private static List<String> tabTitles(Phone phone) {
        TabLayout tabs = (TabLayout) phone.find("toolbar_tab");
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_text)).getText().toString());
        }
        return titles;
    }

    /** The class of the tab page now on screen. */
    private static String shownPage(Phone phone) {
        for (Fragment fragment : ((FragmentActivity) phone.activity()).getSupportFragmentManager().getFragments()) {
            if (fragment.getView() != null && fragment.getView().isShown() && fragment.getView().getGlobalVisibleRect(new Rect())) {
                return fragment.getClass().getName();
            }
        }
        return null;
    }

    private static void showTab(Phone phone, String title) {
        phone.tap(title);
        // 700 ms of the phone's clock lets the page switch finish before `shownPage` looks.
        phone.pass(700);
    }

    @Test
    public void theTabsFollowTheRoleAndEachShowsItsPage() {
        Phone phone = main("13800000005", "广州市");
        // Account 13800000005 gets the personal-service tab, and the order page shows first.
        assertEquals(Arrays.asList("订单", "个人服务", "我的"), tabTitles(phone));
        assertEquals("com.midatro.module_home.MainFragment", shownPage(phone));
        showTab(phone, "个人服务");
        assertEquals("com.midatro.module_personal_service.MainFragment", shownPage(phone));
        showTab(phone, "我的");
        assertEquals("com.midatro.module_me.MainFragment", shownPage(phone));
        // A quick order posted by the personal service page brings the order tab back.
        EventBus.getDefault().post("ok", "quick_order");
        phone.pass(700);
        assertEquals("com.midatro.module_home.MainFragment", shownPage(phone));

        // Account 13800000003 gets only two tabs.
        assertEquals(Arrays.asList("订单", "我的"), tabTitles(main("13800000003", "广州市")));

        Phone merchant = main("13800000001", "广州市");
        assertEquals(Arrays.asList("订单", "服务项目", "我的"), tabTitles(merchant));
        showTab(merchant, "服务项目");
        assertEquals("com.midatro.module_service.MainFragment", shownPage(merchant));
        // A swipe does not page.
        ViewPager pager = (ViewPager) merchant.find("mViewPager");
        // The touches drag from x=300 to x=20 within 100 ms, a leftward swipe, yet the pager must
        // stay on index 1, the service tab selected above.
        long now = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 200, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 20, 200, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 20, 200, 0));
        merchant.pass(700);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void theUpdateCheckAtStartOffersANewerVersionOnly() {
        // With "lt_city" empty, an update dialog appears naming 1.1.0, and "以后再说" closes it. With
        // "广州市", no dialog appears even after one second.
        Phone phone = main("13800000001", "");
        assertTrue(phone.waitFor(() -> phone.dialog() != null));
        assertTrue(phone.text("tv_version").endsWith("1.1.0"));
        phone.tap("以后再说");
        assertNull(phone.dialog());

        Phone none = main("13800000002", "广州市");
        none.pass(1000);
        assertNull(none.dialog());
    }

    @Test
    public void backOnceWarnsAndTwiceWithinASecondCloses() {
        Phone phone = main("13800000001", "广州市");
        // The first back only warns; the second follows with no time passed, so it falls within
        // the second and closes the screen.
        phone.back();
        assertEquals("再按一次退出应用", phone.toast());
        assertTrue(phone.activity() instanceof MainActivity);
        phone.back();
        assertNull(phone.activity());
    }

    @Test
    public void eachModuleHostShowsItsMainPage() {
        Phone phone = main("13800000004", "广州市");
        phone.start(new Intent().setClassName(phone.app, "com.midatro.module_home.MainActivity"));
        assertEquals("com.midatro.module_home.MainFragment", shownPage(phone));
        phone.back();
        phone.start(new Intent().setClassName(phone.app, "com.midatro.module_service.MainActivity"));
        assertEquals("com.midatro.module_service.MainFragment", shownPage(phone));
        phone.back();
        phone.start(new Intent().setClassName(phone.app, "com.midatro.module_personal_service.MainActivity"));
        assertEquals("com.midatro.module_personal_service.MainFragment", shownPage(phone));
    }

    /** Opens a row's screen from the list now on screen and comes back. */
    private static void openRow(Phone phone, Class<?> screen) {
        // Waits until the list's first row is laid out, which happens only after its data has
        // loaded.
        assertTrue(phone.waitFor(() -> {
            android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) phone.find("recycler_view");
            return list != null && list.findViewHolderForAdapterPosition(0) != null;
        }));
        phone.item("recycler_view", 0);
        assertTrue(phone.waitFor(() -> screen.isInstance(phone.activity())));
        phone.back();
        assertTrue(phone.waitFor(() -> phone.activity() instanceof MainActivity));
    }

    @Test
    public void endToEndEveryRoleFromTheSplash() throws Exception {
        Phone phone = Phone.launch();
        SPHelper.putDefaultString(phone.app, "lt_city", "广州市");
        assertTrue(phone.waitFor(() -> phone.activity() instanceof GuideActivity));
        phone.tap("立即体验");
        // Accounts 13800000001 to 13800000006 in turn. Each opens an order row. Role 5 also opens
        // the identity list from the personal-service tab, role 3 skips the service tab, and every
        // other role opens a service project row. Each round then logs out through system
        // settings, returning to login for the next account.
        for (String role : new String[]{"1", "2", "3", "4", "5", "6"}) {
            assertTrue(phone.activity() instanceof ActivityLogin);
            phone.type("accounts_et", "1380000000" + role);
            phone.type("password_et", "123456");
            phone.tap("login_tv");
            assertTrue(phone.waitFor(() -> phone.activity() instanceof MainActivity));

            openRow(phone, Class.forName("com.midatro.module_home.OrderDetailActivity"));
            if (role.equals("5")) {
                showTab(phone, "个人服务");
                phone.tap("put_name_id_et");
                assertTrue(phone.waitFor(() -> phone.activity().getClass().getSimpleName().equals("ElderlyIdentityListActivity")));
                phone.back();
                phone.back();
            } else if (!role.equals("3")) {
                showTab(phone, "服务项目");
                openRow(phone, Class.forName("com.midatro.module_service.activity.ServiceProjectDetailActivity"));
            }
            showTab(phone, "我的");
            phone.tap("系统设置");
            assertTrue(phone.waitFor(() -> phone.activity().getClass().getSimpleName().equals("MySystemSettingActivity")));
            phone.tap("exit_logon_rl");
            phone.tap("确定");
            assertTrue(phone.waitFor(() -> phone.activity() instanceof ActivityLogin));
        }
        phone.type("accounts_et", "13800000002");
        phone.type("password_et", "123456");
        phone.tap("login_tv");
        assertTrue(phone.waitFor(() -> phone.activity() instanceof MainActivity));
        // Two backs in a row close the main screen, leaving no activity.
        phone.back();
        phone.back();
        assertNull(phone.activity());

        // With a user stored, starting the splash again leads straight to the main screen, which
        // is not held here, so its tabs are really shown.
        phone.start(new Intent(phone.app, LaunchActivity.class));
        assertTrue(phone.waitFor(() -> phone.activity() instanceof MainActivity));
        assertNotNull(phone.find("toolbar_tab"));
    }
}
