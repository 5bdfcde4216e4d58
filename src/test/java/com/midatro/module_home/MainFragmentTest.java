/*
 * Robolectric tests of the order tabs in module_home's MainActivity, and the static helpers that
 * the other test classes of this package import. Requests go through call, which wraps a method
 * name and a JSON body in the app's request envelope, posts it to the server that Backend starts,
 * and returns the answer's "data". loggedIn saves that user through SPHelper before any screen
 * starts, and orderTabs then opens MainActivity. Screens are read through rows and texts, which
 * flatten each laid-out RecyclerView child into its visible texts joined by " | ". tapRow and find
 * pick a row or a button by that text. Before each test, all EventBus subscribers are cleared, so
 * screens left over from earlier tests get no posted events.
 */
package com.midatro.module_home;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.library.base.bean.LoginInfo;
import com.library.base.bean.OrderListBean;
import com.library.base.utils.DateUtils;
import com.library.base.utils.SPHelper;
import com.midatro.serviceprovider.Phone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.simple.eventbus.EventBus;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The 2000dp-high screen lets the RecyclerView lay out more rows at once; rows, row and tapRow
 * only see rows that are laid out as children.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MainFragmentTest {

    /**
     * The screens of earlier tests are never destroyed, so they stay registered with the EventBus
     * stand-in, whose subscribers outlive a test: forgets them, before each test.
     */
    public static void forgetEarlierScreens() {
        // Reads the field "subscribers" of the shared EventBus instance by reflection;
        // setAccessible is needed because the field is not public.
        try {
            Field subscribers = EventBus.class.getDeclaredField("subscribers");
            subscribers.setAccessible(true);
            ((List<?>) subscribers.get(EventBus.getDefault())).clear();
        } catch (ReflectiveOperationException e) {
            // A missing or renamed field is rethrown unchecked, so every test fails at setUp
            // rather than running with stale subscribers.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs before every test of this class; the other test classes call the same helper from their
     * own setUp.
     */
    @Before
    public void setUp() {
        forgetEarlierScreens();
    }

    /** The "data" of the stand-in's answer to method with body (JSON), sent as the app sends it. */
    public static JsonObject call(Phone phone, String method, String body) {
        // Called before each request, so the first call of a test, even one made before any screen
        // exists, has a server to reach.
        Backend.ensureStarted();
        // The body is pasted in raw and must be valid JSON; for example, call(phone, "m", "{}")
        // sends {"body":{},"head":{"method":"m","version":"1.0"}}.
        String json = "{\"body\":" + body + ",\"head\":{\"method\":\"" + method + "\",\"version\":\"1.0\"}}";
        // The URL is the app's base_url string resource plus "api", the same address the app's
        // requests use.
        Request request = new Request.Builder().url(phone.app.getString(R.string.base_url) + "api")
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try {
            // The call is synchronous. The reply is parsed and only its "data" object is returned;
            // callers then take "result" from it.
            return JsonParser.parseString(new OkHttpClient().newCall(request).execute().body().string())
                    .getAsJsonObject().getAsJsonObject("data");
        } catch (IOException e) {
            // Network failures become unchecked, so the helper needs no throws clause.
            throw new IllegalStateException(e);
        }
    }

    /** The order as the stand-in holds it. */
    public static JsonObject order(Phone phone, String sellerId, String orderNo) {
        // Returns the detail answer's "result" object, whose fields (orderStatus, orderTime,
        // sellerInfo and others) the tests compare with the screen.
        return call(phone, "sel.facilitator.orderDetail.get",
                "{\"sellerId\":\"" + sellerId + "\",\"orderNo\":\"" + orderNo + "\"}").getAsJsonObject("result");
    }

    /** Stores the user the stand-in's login answers for this phone number, as the login page does. */
    public static Phone loggedIn(String user) {
        Phone phone = new Phone();
        // The username is the phone number, and every test user logs in with the same password.
        JsonObject info = call(phone, "sel.facilitator.user.login",
                "{\"username\":\"" + user + "\",\"password\":\"123456\"}").getAsJsonObject("result");
        // The login result is stored before the phone starts any activity, so every screen opened
        // afterwards reads this user from SPHelper.
        SPHelper.saveUserInfo(phone.app, new Gson().fromJson(info, LoginInfo.class));
        return phone;
    }

    /** The user's order tabs (module_home's MainActivity), with the first tab's rows in. */
    public static Phone orderTabs(String user) {
        Phone phone = loggedIn(user);
        phone.start(new Intent(phone.app, MainActivity.class));
        // The first tab is loaded once it shows at least one row or the is_empty view; the test
        // fails if neither appears.
        assertTrue(phone.waitFor(() -> !rows(phone).isEmpty() || phone.find("is_empty") != null));
        return phone;
    }

    /** The shown rows of the shown list, each as its shown texts joined by " | ". */
    public static List<String> rows(Phone phone) {
        List<String> rows = new ArrayList<>();
        // The list can be absent when the empty view replaces it; the loop's null check then
        // returns an empty list.
        RecyclerView list = (RecyclerView) phone.find("recycler_view");
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            // Children follow the list's child order, so an index in this list is also a child
            // index.
            rows.add(texts(list.getChildAt(i)));
        }
        return rows;
    }

    /** The shown row that shows text, or null. */
    public static String row(Phone phone, String text) {
        for (String row : rows(phone)) {
            if (row.contains(text)) {
                return row;
            }
        }
        return null;
    }

    private static String texts(View view) {
        // A view that is not shown contributes nothing, and neither does its subtree, so hidden
        // labels never reach the row text.
        if (!view.isShown()) {
            return "";
        }
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String child = texts(((ViewGroup) view).getChildAt(i));
                // A separator goes only between two non-empty parts: children "A", "" and "B" give
                // "A" first, stay "A", then become "A | B".
                text += text.isEmpty() || child.isEmpty() ? child : " | " + child;
            }
        }
        return text;
    }

    /** Taps the view showing label (or the row itself, for null) in the shown row that shows rowText. */
    public static void tapRow(Phone phone, String rowText, String label) {
        RecyclerView list = (RecyclerView) phone.find("recycler_view");
        // Unlike rows, this expects the list to be present.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains(rowText)) {
                // With a label, the match is exact and must be a shown TextView inside that row;
                // with null, the row view itself is clicked.
                View target = label == null ? row : find(row, label);
                target.performClick();
                // Lets the click's effects, such as a new activity, settle before the caller
                // checks the screen.
                phone.settle();
                return;
            }
        }
        // The message lists the rows that were shown, which explains a failed lookup.
        throw new AssertionError("no row with " + rowText + " in " + rows(phone));
    }

    private static View find(View view, String label) {
        // Depth-first, in child order: the first shown TextView whose whole text equals label
        // wins, unlike row, which matches a part of the text.
        if (view.isShown() && view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // For a view that is not a ViewGroup, the loop does not run and the search ends with null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The stand-in's time field as the lists show it. */
    public static String listTime(JsonObject order, String field) {
        // The field is read as a string and parsed as a long, then formatted with the same
        // DateUtils call the lists use, so expected and shown texts match.
        return DateUtils.getToStringTimes(Long.parseLong(order.get(field).getAsString()));
    }

    /** Taps a tab and waits while the pager scrolls to its page. */
    public static void showTab(Phone phone, String title) {
        phone.tap(title);
        ViewPager pager = (ViewPager) phone.find("page_vp");
        // The page has settled once scrollX equals its index times the pager width: page 2 of a
        // 1080-wide pager is at 2160.
        assertTrue(phone.waitFor(() -> pager.getScrollX() == pager.getCurrentItem() * pager.getWidth()));
    }

    @SuppressWarnings("unchecked")
    private static List<OrderListBean> shownOrders(Phone phone) {
        // Returns the adapter's data objects rather than views, so a reload can be detected by
        // object identity.
        return ((BaseQuickAdapter<OrderListBean, ?>) ((RecyclerView) phone.find("recycler_view")).getAdapter()).getData();
    }

    @Test
    public void fourTabsListTheSellersOrdersOfEachTab() {
        Phone phone = orderTabs("13800000001");
        TabLayout tabs = (TabLayout) phone.find("order_tabs");
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
        }
        // The tab titles, checked in order.
        assertEquals(Arrays.asList("待服务", "已完成", "已评价", "退款"), titles);
        assertEquals("订单", phone.text("top_bar_center_text"));

        JsonObject bath = order(phone, "1001", "1001000002");
        // The full text of one row, including both times as formatted from the server's own
        // values.
        assertTrue(rows(phone).contains("助浴服务 | " + listTime(bath, "orderTime") + " | 联系方式: | 13912340002(李桂兰) | 服务时间："
                + listTime(bath, "serviceTime") + " | 服务地址：和平路18号4楼 | 结束服务"));
        assertTrue(String.join("\n", rows(phone)).contains("日常保洁 | "));
        // The project image has a drawable set.
        assertTrue(((ImageView) phone.find("project_img")).getDrawable() != null);

        showTab(phone, "已完成");
        // The new page's rows are not there right after the scroll, so the test waits for them.
        assertTrue(phone.waitFor(() -> rows(phone).toString().contains("上门理发 | ")));
        assertTrue(row(phone, "王淑珍").endsWith("13912340003(王淑珍) | 服务时间：" + listTime(order(phone, "1001", "1001000003"), "serviceTime")
                + " | 服务地址：建设街7号"));
        showTab(phone, "已评价");
        assertTrue(phone.waitFor(() -> rows(phone).toString().contains("13912340004(赵金花)")));
        showTab(phone, "退款");
        assertTrue(phone.waitFor(() -> rows(phone).toString().contains("13912340006(刘凤英)")));
        // Checked without waiting, because the previous wait already shows that this tab's rows
        // are loaded.
        assertTrue(rows(phone).toString().contains("退款中 | 联系方式: | 13912340005(陈玉梅)"));
    }

    @Test
    public void aTabWithoutOrdersShowsTheEmptyView() {
        Phone phone = orderTabs("13800000006");
        showTab(phone, "退款");
        assertTrue(phone.waitFor(() -> phone.find("is_empty") != null));
        assertEquals("暂无订单", phone.text("is_empty"));
        // While the empty view is shown, no RecyclerView is present.
        assertEquals(null, phone.find("recycler_view"));
    }

    @Test
    public void pullAndEachEventReloadTheLists() {
        Phone phone = orderTabs("13800000001");
        // Five triggers in turn: pull-to-refresh, then four EventBus posts, each with an event and
        // a tag.
        List<Runnable> reloads = Arrays.asList(
                () -> phone.pull("recycler_view"),
                () -> EventBus.getDefault().post("refreshOrderList", "refreshOrderList"),
                () -> EventBus.getDefault().post("refresh", "starOrEndrefresh"),
                () -> EventBus.getDefault().post("refresh_orderDetail", "refresh_orderDetail"),
                () -> EventBus.getDefault().post("quick_order", "quick_order"));
        for (Runnable reload : reloads) {
            // Keeps the current first object; after the trigger, only a new object in first place
            // (compared with != rather than equals) proves that the data was loaded again.
            OrderListBean before = shownOrders(phone).get(0);
            reload.run();
            assertTrue(phone.waitFor(() -> !shownOrders(phone).isEmpty() && shownOrders(phone).get(0) != before));
        }
        // A quick order shows the completed tab.
        assertEquals(1, ((TabLayout) phone.find("order_tabs")).getSelectedTabPosition());
    }
}
