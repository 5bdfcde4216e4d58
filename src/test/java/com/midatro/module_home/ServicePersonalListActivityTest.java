/*
 * Tests for ServicePersonalListActivity: dispatching an order, reassigning it, and opening a staff
 * member's list of orders for the day. checks reads every laid-out row's check box; check taps the
 * box of the row that shows a given name. employee joins the server order's employeeId and
 * sellerInfo.sellerName, so an assignment can be compared as one string, for example "2003 钱伟".
 * The tests open the list through a row's "派单" or "改派" button, or start it directly with the
 * extras sellerId, order_no and is_take_order.
 */
package com.midatro.module_home;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.google.gson.JsonObject;
import com.midatro.serviceprovider.Phone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.midatro.module_home.MainFragmentTest.listTime;
import static com.midatro.module_home.MainFragmentTest.loggedIn;
import static com.midatro.module_home.MainFragmentTest.order;
import static com.midatro.module_home.MainFragmentTest.orderTabs;
import static com.midatro.module_home.MainFragmentTest.row;
import static com.midatro.module_home.MainFragmentTest.rows;
import static com.midatro.module_home.MainFragmentTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ServicePersonalListActivityTest {

    private static List<Boolean> checks(Phone phone) {
        List<Boolean> checks = new ArrayList<>();
        RecyclerView list = (RecyclerView) phone.find("recycler_view");
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every row must have a check_box view, and it must be a CheckBox.
            checks.add(((CheckBox) list.getChildAt(i).findViewById(R.id.check_box)).isChecked());
        }
        return checks;
    }

    private static void check(Phone phone, String name) {
        RecyclerView list = (RecyclerView) phone.find("recycler_view");
        // rows lists children in child order, so the index of the row that shows the name is that
        // row's child index.
        list.getChildAt(rows(phone).indexOf(row(phone, name))).findViewById(R.id.check_box).performClick();
        phone.settle();
    }

    private static String employee(JsonObject order) {
        // Example: employeeId 2003 and sellerName 钱伟 give "2003 钱伟".
        return order.get("employeeId").getAsString() + " " + order.getAsJsonObject("sellerInfo").get("sellerName").getAsString();
    }

    @Before
    public void setUp() {
        MainFragmentTest.forgetEarlierScreens();
    }

    @Test
    public void dispatchGivesTheOrderToTheCheckedStaffMember() {
        Phone phone = orderTabs("13800000002");
        tapRow(phone, "周桂芝", "派单");
        assertTrue(phone.activity() instanceof ServicePersonalListActivity);
        // The staff list loads after the activity opens, so the test waits for its three rows.
        assertTrue(phone.waitFor(() -> rows(phone).size() == 3));
        assertEquals("服务人员", phone.text("top_bar_center_text"));
        assertEquals(Arrays.asList("赵丽 | 13800000003", "钱伟 | 13900000203", "刘洋 | 13900000204"), rows(phone));
        // The first member is checked when the list opens.
        assertEquals(Arrays.asList(true, false, false), checks(phone));
        check(phone, "钱伟");
        // Checking another member clears the first one, so only one member stays checked.
        assertEquals(Arrays.asList(false, true, false), checks(phone));
        // Looking at another member's day leaves the choice as it is.
        tapRow(phone, "刘洋", null);
        assertTrue(phone.activity() instanceof ServicePersonalOrderListActivity);
        phone.back();

        // The choice made before viewing another member's day is the one that is submitted.
        phone.tap("submit_dispatch_tv");
        assertTrue(phone.waitFor(() -> phone.activity() instanceof MainActivity));
        assertEquals("派单成功！", phone.toast());
        assertEquals("2003 钱伟", employee(order(phone, "1002", "1002000001")));
        // The order now belongs to employee 2003, and orderStatus is "6".
        assertEquals("6", order(phone, "1002", "1002000001").get("orderStatus").getAsString());
        // Back on the tabs, the order's row ends with the "改派" button instead of "派单".
        assertTrue(phone.waitFor(() -> row(phone, "周桂芝") != null && row(phone, "周桂芝").endsWith("光明小区6栋302 | 改派")));
    }

    @Test
    public void reassignGivesTheOrderToAnother() {
        Phone phone = orderTabs("13800000004");
        tapRow(phone, "钟秀芳", "改派");
        assertTrue(phone.waitFor(() -> rows(phone).size() == 2));
        assertEquals("孙芳 | 13800000005", rows(phone).get(0));
        // Serving an order right now: the lock.
        RecyclerView list = (RecyclerView) phone.find("recycler_view");
        // The lock icon is visible on the first row only.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.lock_im).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.lock_im).getVisibility());
        // A reassignment also starts with the first row checked, and that member is the one
        // submitted.
        assertEquals(Arrays.asList(true, false), checks(phone));
        phone.tap("submit_dispatch_tv");
        assertTrue(phone.waitFor(() -> phone.activity() instanceof MainActivity));
        assertEquals("改派成功！", phone.toast());
        assertEquals("2002 孙芳", employee(order(phone, "1003", "1003000007")));
    }

    @Test
    public void aStaffRowListsThatMembersOrdersOfToday() {
        Phone phone = loggedIn("13800000002");
        phone.start(new Intent(phone.app, ServicePersonalListActivity.class).putExtra("sellerId", "1002")
                .putExtra("order_no", "1002000004").putExtra("is_take_order", false));
        assertTrue(phone.waitFor(() -> rows(phone).size() == 3));
        tapRow(phone, "赵丽", null);
        assertTrue(phone.activity() instanceof ServicePersonalOrderListActivity);
        assertTrue(phone.waitFor(() -> !rows(phone).isEmpty()));
        assertEquals("当日派单", phone.text("top_bar_center_text"));
        JsonObject care = order(phone, "1002", "1002000002");
        // In this list, the contact label and the number form one text, unlike the main list,
        // where they are separate parts.
        assertTrue(rows(phone).contains("居家护理 | " + listTime(care, "orderTime") + " | 联系方式：13912340012(吴秀兰) | 服务时间："
                + listTime(care, "serviceTime") + " | 服务地址：光明小区2栋101"));
        // Pulled down, the list reloads and its spinner stops.
        assertTrue(phone.pull("recycler_view"));
        // In this layout, the SwipeRefreshLayout is the list's grandparent; the wait ends once its
        // spinner has stopped.
        assertTrue(phone.waitFor(() -> !((SwipeRefreshLayout) phone.find("recycler_view").getParent().getParent()).isRefreshing()));

        phone.back();
        tapRow(phone, "刘洋", null);
        assertTrue(phone.waitFor(() -> phone.find("is_empty") != null));
        // A member with no orders that day gets its own empty text.
        assertEquals("今日暂无派单", phone.text("is_empty"));
    }
}
