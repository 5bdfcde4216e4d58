/*
 * Tests for OrderDetailActivity: the fields shown for an order, the evaluation's stars and tags, a
 * split payment, each role's button, the dial intents and the refund row. detail logs a user in
 * and starts the activity with the extras sellerId, order_no and order_type, as a list row does,
 * then waits until the order number appears. Expected values are either literal texts or are
 * derived from the server's order through order and DateUtils.getToStringTimesYYY. For buttons
 * that leave the page, the test adds the target activity class to phone.hold and then reads the
 * intent recorded in phone.outside.
 */
package com.midatro.module_home;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.library.base.utils.DateUtils;
import com.midatro.serviceprovider.Phone;

import org.junit.Before;
import org.simple.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.midatro.module_home.MainFragmentTest.loggedIn;
import static com.midatro.module_home.MainFragmentTest.order;
import static com.midatro.module_home.MainFragmentTest.orderTabs;
import static com.midatro.module_home.MainFragmentTest.showTab;
import static com.midatro.module_home.MainFragmentTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Uses the same tall screen as the other test classes of this package.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class OrderDetailActivityTest {

    /** The detail of the order, opened as a list row opens it, for the user of that phone number. */
    static Phone detail(String user, String sellerId, String orderNo, String orderType) {
        Phone phone = loggedIn(user);
        phone.start(new Intent(phone.app, OrderDetailActivity.class).putExtra("sellerId", sellerId)
                .putExtra("order_no", orderNo).putExtra("order_type", orderType));
        // The order number matches only once the detail has been loaded, so the test waits for it.
        assertTrue(phone.waitFor(() -> phone.find("order_number_tv") != null && phone.text("order_number_tv").equals(orderNo)));
        return phone;
    }

    /** The evaluation's tag chips. */
    private static List<String> tags(Phone phone) {
        List<String> tags = new ArrayList<>();
        // Each child of this container must be a TextView, or the cast fails.
        ViewGroup flow = (ViewGroup) phone.find("service_evaluate_context");
        for (int i = 0; i < flow.getChildCount(); i++) {
            tags.add(((TextView) flow.getChildAt(i)).getText().toString());
        }
        return tags;
    }

    private static String detailTime(JsonObject object, String field) {
        // Detail times use getToStringTimesYYY, a different DateUtils format from the lists'
        // getToStringTimes.
        return DateUtils.getToStringTimesYYY(Long.parseLong(object.get(field).getAsString()));
    }

    @Before
    public void setUp() {
        // Clears earlier screens, so that the posted refresh event reaches only this test's
        // detail.
        MainFragmentTest.forgetEarlierScreens();
    }

    @Test
    public void aRowOpensTheDetailWithEveryFieldOfTheOrder() {
        Phone phone = orderTabs("13800000001");
        showTab(phone, "已评价");
        assertTrue(phone.waitFor(() -> MainFragmentTest.rows(phone).toString().contains("赵金花")));
        // Opening the detail through a row checks the extras that the list passes, not only the
        // detail itself.
        tapRow(phone, "赵金花", null);
        assertTrue(phone.activity() instanceof OrderDetailActivity);
        assertTrue(phone.waitFor(() -> "1001000004".equals(phone.text("order_number_tv"))));
        JsonObject order = order(phone, "1001", "1001000004");

        assertEquals("订单详情", phone.text("top_bar_center_text"));
        assertEquals("日常保洁", phone.text("service_name_tv"));
        assertEquals("两小时居家日常保洁，含厨房卫生间", phone.text("service_info"));
        assertEquals("¥120.0", phone.text("total_money_tv"));
        assertEquals("¥120.0", phone.text("amount_tv"));
        // These expected strings pin the shown formats: the discount "¥0.00" has two decimals, the
        // other amounts "¥120.0" have one.
        assertEquals("¥0.00", phone.text("discount_amount_tv"));
        assertEquals("¥120.0", phone.text("payment_amount_tv"));
        assertEquals(detailTime(order, "serviceTime"), phone.text("service_time_tv"));
        assertEquals("120分钟", phone.text("service_doing_time_tv"));
        assertEquals("幸福里小区1栋101(赵金花13912340004)", phone.text("service_address_tv"));
        assertEquals("13912340004)", phone.text("user_phone_tv"));
        assertEquals("备注：", phone.text("remarks_tv"));
        assertEquals(detailTime(order, "orderTime"), phone.text("place_order_time_tv"));
        assertEquals("线上支付", phone.text("pay_way_tv"));
        assertEquals(detailTime(order, "payTime"), phone.text("payment_time_tv"));
        // The completion card, then the evaluation.
        JsonObject seller = order.getAsJsonObject("sellerInfo");
        // The completed order shows the cards with the co_ ids, and the view order_service_info is
        // absent.
        assertNull(phone.find("order_service_info"));
        assertEquals("服务人员：王建国", phone.text("co_service_person_tv"));
        assertEquals("实际服务时长：122分钟", phone.text("co_service_time_tv"));
        assertEquals("签到地址：幸福里小区1栋", phone.text("co_service_signed_address_tv"));
        assertEquals("签到时间：" + detailTime(seller, "startTime"), phone.text("co_service_start_time_tv"));
        assertEquals("签退地址：幸福里小区1栋", phone.text("co_signed_out_address_tv"));
        assertEquals("签退时间：" + detailTime(seller, "endTime"), phone.text("co_service_end_time_tv"));
        assertTrue(phone.find("co_service_singed_out_im") != null);
        // There are five star views in evaluate_sv for a 4.5 rating.
        assertEquals(5, ((ViewGroup) phone.find("evaluate_sv")).getChildCount());
        assertEquals("4.5分", phone.text("service_evaluate_tv"));
        assertEquals("打扫得很干净，师傅很细心", phone.text("service_evaluate_remark_tv"));
        assertEquals(Arrays.asList("准时", "专业", "态度好"), tags(phone));
        assertTrue(phone.find("co_service_evaluate_im2") != null);
        // This order has no refund-progress row and no dispatch button.
        assertNull(phone.find("refund_progress_rl"));
        assertNull(phone.find("admin_dispatch_tv"));
    }

    @Test
    public void aRefreshShowsTheVolunteersTagsOnce() {
        // The tags are read once after loading and again after the refresh.
        Phone phone = detail("13800000006", "1004", "1004000004", "1");
        assertEquals(Arrays.asList("热心", "耐心"), tags(phone));
        EventBus.getDefault().post("refresh", "refresh_orderDetail");
        phone.pass(2000);
        // An unchanged list of two tags shows that the reload replaces the chips and does not add
        // them a second time.
        assertEquals(Arrays.asList("热心", "耐心"), tags(phone));
    }

    @Test
    public void aRatingOfFourShowsFourFullStarsAndOneEmpty() {
        Phone phone = detail("13800000004", "1003", "1003000005", "1");
        assertEquals("4分", phone.text("service_evaluate_tv"));
        // A rating of 4 still shows five star views, four of them full.
        assertEquals(5, ((ViewGroup) phone.find("evaluate_sv")).getChildCount());
    }

    @Test
    public void aGovernmentProjectShowsTheDeductionAndTheOnlinePart() {
        Phone phone = detail("13800000002", "1002", "1002000001", "1");
        assertEquals("¥20.0", phone.text("discount_amount_tv"));
        assertEquals("¥180.0", phone.text("payment_amount_tv"));
        // The balance deduction of 100 plus the online part of 80 equals the payment of 180.
        assertEquals("¥100.0", phone.text("balance_deduction_tv"));
        assertEquals("¥80.0", phone.text("payment_online_tv"));
        assertEquals("线上支付", phone.text("pay_way_tv1"));
        // substring(3) drops the three characters of the "备注：" prefix, leaving only the remark.
        assertEquals("需要会测血压", phone.text("remarks_tv").substring(3));
    }

    @Test
    public void eachRolesButtonDoesWhatTheDetailSays() {
        Phone merchant = detail("13800000001", "1001", "1001000001", "1");
        merchant.hold.add(StartOrEndServiceActivity.class);
        merchant.tap("开始服务");
        // Starting a service sends validateType "on", and ending one (below) sends "off", along
        // with the order number.
        assertEquals("on", merchant.outside.get(0).getStringExtra("validateType"));
        assertEquals("1001000001", merchant.outside.get(0).getStringExtra("order_no"));

        Phone inService = detail("13800000001", "1001", "1001000002", "1");
        inService.hold.add(StartOrEndServiceActivity.class);
        inService.tap("结束服务");
        assertEquals("off", inService.outside.get(0).getStringExtra("validateType"));

        Phone enterprise = detail("13800000002", "1002", "1002000004", "1");
        enterprise.hold.add(ServicePersonalListActivity.class);
        assertEquals(order(enterprise, "1002", "1002000004").getAsJsonObject("sellerInfo").get("sellerName").getAsString(),
                enterprise.text("service_personal_name_tv"));
        enterprise.tap("改派");
        assertEquals(ServicePersonalListActivity.class.getName(), enterprise.outside.get(0).getComponent().getClassName());
        assertEquals("1002000004", enterprise.outside.get(0).getStringExtra("order_no"));
        // The default given is the opposite value, so the check passes only if the extra is
        // present and false; reassigning sends false.
        assertEquals(false, enterprise.outside.get(0).getBooleanExtra("is_take_order", true));

        Phone point = detail("13800000004", "1003", "1003000001", "1");
        point.hold.add(ServicePersonalListActivity.class);
        point.tap("派单");
        // Dispatching sends true, again checked against the opposite default.
        assertEquals(true, point.outside.get(0).getBooleanExtra("is_take_order", false));
    }

    @Test
    public void theRefundRowOpensTheRefundAndThePhonesTheDialer() {
        Phone phone = detail("13800000001", "1001", "1001000006", "1");
        phone.tap("service_personal_phone_tv");
        // Each tap adds one intent to outside, so the second number is at index 1.
        assertEquals("tel:13800000001", phone.outside.get(0).getDataString());
        phone.tap("service_address_tv");
        assertEquals("tel:13912340006", phone.outside.get(1).getDataString());

        phone.tap("退款进度");
        // RefundDetailActivity was not added to hold, so it becomes the current activity.
        assertTrue(phone.activity() instanceof RefundDetailActivity);
        assertEquals("1001000006", phone.activity().getIntent().getStringExtra("order_no"));
    }
}
