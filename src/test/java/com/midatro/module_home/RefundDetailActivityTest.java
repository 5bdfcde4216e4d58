/*
 * Tests for RefundDetailActivity: agreeing from the tab list, refusing from an order detail, and
 * what is shown for an agreed refund, a pending one and a staff user. refund reads the server's
 * refund record through "sel.facilitator.refoudDetail.get". refundPage starts the page directly
 * with order_no and waits until a refund id is shown. After each decision, the test checks the
 * toast, the order's orderStatus on the server, and the screen that is shown next.
 */
package com.midatro.module_home;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.library.base.utils.DateUtils;
import com.midatro.serviceprovider.Phone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.midatro.module_home.MainFragmentTest.call;
import static com.midatro.module_home.MainFragmentTest.loggedIn;
import static com.midatro.module_home.MainFragmentTest.order;
import static com.midatro.module_home.MainFragmentTest.orderTabs;
import static com.midatro.module_home.MainFragmentTest.row;
import static com.midatro.module_home.MainFragmentTest.rows;
import static com.midatro.module_home.MainFragmentTest.showTab;
import static com.midatro.module_home.MainFragmentTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class RefundDetailActivityTest {

    /**
     * Returns the refund record's "result", whose refoundTime and acceptTime are compared with the
     * page.
     */
    private static JsonObject refund(Phone phone, String orderNo) {
        return call(phone, "sel.facilitator.refoudDetail.get", "{\"orderNo\":\"" + orderNo + "\"}").getAsJsonObject("result");
    }

    private static Phone refundPage(String user, String orderNo) {
        Phone phone = loggedIn(user);
        phone.start(new Intent(phone.app, RefundDetailActivity.class).putExtra("order_no", orderNo));
        // The view may exist while it is still empty, so the wait also requires some text.
        assertTrue(phone.waitFor(() -> phone.find("refund_id_tv") != null && !phone.text("refund_id_tv").isEmpty()));
        return phone;
    }

    @Before
    public void setUp() {
        MainFragmentTest.forgetEarlierScreens();
    }

    @Test
    public void agreeingRefundsTheOrderAndTheListShowsIt() {
        Phone phone = orderTabs("13800000002");
        showTab(phone, "退款");
        assertTrue(phone.waitFor(() -> rows(phone).toString().contains("谢秀珍")));
        // Taps the row's "退款受理" button rather than the row itself.
        tapRow(phone, "谢秀珍", "退款受理");
        assertTrue(phone.waitFor(() -> phone.find("refund_id_tv") != null && "RF1002000007".equals(phone.text("refund_id_tv"))));
        long asked = refund(phone, "1002000007").get("refoundTime").getAsLong();
        assertEquals("退款详情", phone.text("top_bar_center_text"));
        assertEquals("服务人员不合适", phone.text("refund_reason_tv"));
        assertEquals("希望换一位护理员，先退款", phone.text("refund_content_tv"));
        assertEquals(DateUtils.getToStringTimes(asked), phone.text("refund_time_tv"));
        // The automatic refund time is refoundTime plus 72 hours, that is, 259,200,000 ms,
        // formatted like the request time.
        assertEquals(DateUtils.getToStringTimes(asked + 72 * 3600 * 1000L) + "后自动退款", phone.text("refund_count_down_tv"));
        assertNull(phone.find("refund_pic_im"));
        assertNull(phone.find("agreed_refund_rl"));

        phone.tap("同意退款");
        // After agreeing, the test expects MainActivity, from which this refund page was opened.
        assertTrue(phone.waitFor(() -> phone.activity() instanceof MainActivity));
        assertEquals("已同意退款", phone.toast());
        // Agreeing sets the server's orderStatus to "4"; the row then shows again, ending with its
        // address.
        assertEquals("4", order(phone, "1002", "1002000007").get("orderStatus").getAsString());
        assertTrue(phone.waitFor(() -> row(phone, "谢秀珍") != null && row(phone, "谢秀珍").endsWith("服务地址：光明小区8栋601")));
    }

    @Test
    public void refusingGivesTheOrderBackAndTheDetailShowsIt() {
        Phone phone = OrderDetailActivityTest.detail("13800000004", "1003", "1003000006", "1");
        phone.tap("退款进度");
        assertTrue(phone.waitFor(() -> phone.find("refund_id_tv") != null && "RF1003000006".equals(phone.text("refund_id_tv"))));
        // One picture: the second place is left out.
        assertTrue(phone.find("refund_pic_im") != null);
        assertNull(phone.find("refund_pic_im1"));

        phone.tap("拒绝退款");
        // Opened from the detail, the page returns to OrderDetailActivity after the refusal.
        assertTrue(phone.waitFor(() -> phone.activity() instanceof OrderDetailActivity));
        assertEquals("已拒绝退款", phone.toast());
        // Refusing sets orderStatus to "6"; the detail shows the "改派" button again and no
        // refund-progress row.
        assertEquals("6", order(phone, "1003", "1003000006").get("orderStatus").getAsString());
        assertTrue(phone.waitFor(() -> phone.find("改派") != null));
        assertNull(phone.find("refund_progress_rl"));
    }

    @Test
    public void anAgreedRefundShowsItsAcceptanceAndStaffCannotDecide() {
        Phone phone = refundPage("13800000001", "1001000006");
        assertEquals("商家同意退款", phone.text("acceptance_reason_tv"));
        assertEquals(DateUtils.getToStringTimes(refund(phone, "1001000006").get("acceptTime").getAsLong()),
                phone.text("refund_admissibility_time_tv"));
        // An agreed refund shows its acceptance but neither the countdown nor the acceptance_rl
        // view.
        assertNull(phone.find("refund_count_down_tv"));
        assertNull(phone.find("acceptance_rl"));

        Phone pending = refundPage("13800000001", "1001000005");
        // This pending refund has two pictures, and this user gets the agree_refund_ll view.
        assertTrue(pending.find("refund_pic_im") != null && pending.find("refund_pic_im1") != null);
        assertTrue(pending.find("agree_refund_ll") != null);

        Phone staff = refundPage("13800000003", "1002000007");
        // For user 13800000003, the same kind of page shows no agree_refund_ll.
        assertNull(staff.find("agree_refund_ll"));
    }
}
