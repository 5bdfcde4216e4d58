/*
 * Tests of the waiting-for-service order list: which buttons each row offers for the user's role
 * and the order's status, and what those buttons open or change. They use the row helpers of
 * module_home's MainFragmentTest, where a row reads as its texts joined by " | ", so endsWith
 * checks the row's last buttons.
 */
package com.midatro.module_home.fragment;

import android.content.Intent;

import com.midatro.module_home.MainFragmentTest;
import com.midatro.module_home.RefundDetailActivity;
import com.midatro.module_home.StartOrEndServiceActivity;
import com.midatro.serviceprovider.Phone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.midatro.module_home.MainFragmentTest.call;
import static com.midatro.module_home.MainFragmentTest.order;
import static com.midatro.module_home.MainFragmentTest.orderTabs;
import static com.midatro.module_home.MainFragmentTest.row;
import static com.midatro.module_home.MainFragmentTest.showTab;
import static com.midatro.module_home.MainFragmentTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class WaitForServiceFragmentTest {

    @Before
    public void setUp() {
        // Runs before every test, because the tests read phone.outside and the current activity.
        MainFragmentTest.forgetEarlierScreens();
    }

    @Test
    public void startAndEndOfServiceOpenTheirPageWithTheOrder() {
        Phone phone = orderTabs("13800000001");
        // The screen is held, so the tap only records its intent in phone.outside and the extras
        // can be read.
        phone.hold.add(StartOrEndServiceActivity.class);
        tapRow(phone, "张秀英", "开始服务");
        // Removing the intent leaves the list empty, so the next tap's intent is again at index 0.
        Intent start = phone.outside.remove(0);
        assertEquals(StartOrEndServiceActivity.class.getName(), start.getComponent().getClassName());
        assertEquals("1001", start.getStringExtra("sellerId"));
        assertEquals("1001000001", start.getStringExtra("order_no"));
        // "on" marks a start, while the end button below sends "off".
        assertEquals("on", start.getStringExtra("validateType"));

        tapRow(phone, "李桂兰", "结束服务");
        Intent end = phone.outside.remove(0);
        assertEquals("1001000002", end.getStringExtra("order_no"));
        assertEquals("off", end.getStringExtra("validateType"));
    }

    @Test
    public void refundAcceptanceOpensTheRefundDetail() {
        Phone phone = orderTabs("13800000001");
        showTab(phone, "退款");
        assertTrue(phone.waitFor(() -> row(phone, "陈玉梅") != null));
        tapRow(phone, "陈玉梅", "退款受理");
        assertTrue(phone.activity() instanceof RefundDetailActivity);
        assertEquals("1001000005", phone.activity().getIntent().getStringExtra("order_no"));
    }

    @Test
    public void theVolunteerAcceptsOrRefusesAnOfferAndTheListShowsIt() {
        Phone phone = orderTabs("13800000006");
        // The offered order shows refuse and accept as its last two buttons.
        assertTrue(row(phone, "魏秀兰").endsWith("| 拒单 | 接单"));
        tapRow(phone, "魏秀兰", "接单");
        assertTrue(phone.waitFor(() -> row(phone, "魏秀兰").endsWith("| 开始服务")));
        // Accepting sets status "6" and records the accepting user's name on the order.
        assertEquals("6", order(phone, "1004", "1004000001").get("orderStatus").getAsString());
        assertEquals("周强", order(phone, "1004", "1004000001").getAsJsonObject("sellerInfo").get("sellerName").getAsString());
        // The accepted order's detail offers its start.
        tapRow(phone, "魏秀兰", null);
        assertTrue(phone.waitFor(() -> phone.find("order_number_tv") != null && phone.find("开始服务") != null));
        // The accepted order's detail no longer offers the accept button.
        assertEquals(null, phone.find("接单"));
        phone.back();

        tapRow(phone, "沈玉兰", "拒单");
        assertTrue(phone.waitFor(() -> row(phone, "沈玉兰") == null));
        // After a refusal the backend no longer knows the order, which it answers with its
        // not-found message.
        assertEquals("订单不存在", call(phone, "sel.facilitator.orderDetail.get",
                "{\"sellerId\":\"1004\",\"orderNo\":\"1004000002\"}").get("respMsg").getAsString());
    }

    @Test
    public void theButtonsFollowTheRoleAndTheStatus() {
        Phone staff = orderTabs("13800000003");
        // One staff member sees the start button on one order and the end button on an order
        // already in service.
        assertTrue(row(staff, "吴秀兰").endsWith("| 开始服务"));
        assertTrue(row(staff, "郑玉兰").endsWith("| 结束服务"));
        // Another staff member's order is not listed.
        assertEquals(null, row(staff, "冯桂英"));

        Phone merchant = orderTabs("13800000002");
        // The merchant can reassign an order that is not yet started.
        assertTrue(row(merchant, "冯桂英").endsWith("| 改派"));
        // In service: no button for the merchant.
        assertTrue(row(merchant, "郑玉兰").endsWith("| 服务地址：光明小区4栋501"));
    }

    @Test
    public void thePhoneOpensTheDialer() {
        Phone phone = orderTabs("13800000001");
        tapRow(phone, "李桂兰", "13912340002(李桂兰)");
        // Tapping the phone text asks to dial the number, with a tel: URI built from the digits
        // alone.
        assertEquals(Intent.ACTION_DIAL, phone.outside.get(0).getAction());
        assertEquals("tel:13912340002", phone.outside.get(0).getDataString());
        // Dialing leaves the app's screen in place.
        assertFalse(phone.activity() == null);
    }
}
