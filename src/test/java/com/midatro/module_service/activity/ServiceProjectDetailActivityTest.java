/*
 * Robolectric tests of the project detail screen, opened either from a row of the project list or
 * directly with seller and project number extras. They check the name with its right-hand mark, up
 * to three keyword chips, the image, and the lower fields, which are scrolled into sight before
 * reading. They also check the review block with its state and optional reason. A project number
 * the seller does not own yields the backend's message and an empty page.
 */
package com.midatro.module_service.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midatro.module_service.MainFragmentTest;
import com.midatro.module_service.R;
import com.midatro.serviceprovider.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ServiceProjectDetailActivityTest {

    /** Opens the detail of seller 1001's project prjNo as a row tap does. */
    private static Phone detail(Phone phone, String prjNo) {
        // The value of start is returned, so a test can chain a new Phone straight into a detail
        // page.
        return phone.start(new Intent(phone.app, ServiceProjectDetailActivity.class)
                .putExtra("sellerId", "1001").putExtra("project_no", prjNo));
    }

    /** The text of a view of the page, scrolled into sight first as a finger would. */
    private static String text(Phone phone, int id, String name) {
        View view = phone.activity().findViewById(id);
        // Passing true asks for an immediate scroll, with no animation; settle then lets the
        // scroll take effect before the text is read.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        phone.settle();
        return phone.text(name);
    }

    @Test
    public void aRowOpensTheDetailWithTheStandInsFields() {
        Phone phone = MainFragmentTest.projects("1001", "1");
        assertTrue(phone.waitFor(() -> MainFragmentTest.rows(phone).size() == 4));
        phone.item("recycler_view", 1);
        assertTrue(phone.activity() instanceof ServiceProjectDetailActivity);
        assertTrue(phone.waitFor(() -> phone.find("助浴服务") != null));
        assertNotNull(phone.find("项目详情"));
        // A normal project has no review block; a government one has the mark after its name.
        assertNull(phone.find("service_prj_examine_lls"));
        // Index 2 of the compound drawables is the right-hand one, the mark after the name.
        assertNotNull(((TextView) phone.find("project_name_tv")).getCompoundDrawables()[2]);
        assertEquals("政府补贴", phone.text("advantage_context_tv"));
        assertEquals("专人陪护", phone.text("advantage_context_tv1"));
        // This project has two keywords, so the third chip is absent.
        assertNull(phone.find("advantage_context_tv2"));
        assertNotNull(((ImageView) phone.find("prj_image_im")).getDrawable());
        assertEquals("99.5元/次", text(phone, R.id.project_money_tv, "project_money_tv"));
        assertEquals("服务时长：60分钟", text(phone, R.id.project_service_time_tv, "project_service_time_tv"));
        assertEquals("已售23", text(phone, R.id.sold_amount_tv, "sold_amount_tv"));
        assertEquals("幸福里社区", text(phone, R.id.service_address_tv, "service_address_tv"));
        assertEquals("两人上门协助老人洗浴，自带防滑垫和洗浴用品", text(phone, R.id.project_object_describe, "project_object_describe"));
    }

    @Test
    public void theReviewBlockTellsTheStateAndTheReasonIfAny() {
        Phone phone = detail(new Phone(), "P10010004");
        assertTrue(phone.waitFor(() -> phone.find("强制下架") != null));
        assertEquals("下架原因：服务内容与描述不符", phone.text("examine_reason_tv"));
        assertNull(phone.find("advantage_ll"));
        // This project has no keyword section and no mark after its name.
        assertNull(((TextView) phone.find("project_name_tv")).getCompoundDrawables()[2]);

        detail(phone, "P10010007");
        assertTrue(phone.waitFor(() -> phone.find("审核失败") != null));
        assertEquals("失败原因：缺少按摩师从业资格证书", phone.text("examine_reason_tv"));
        // Four keywords: the first three are shown.
        assertEquals("中医理疗", phone.text("advantage_context_tv"));
        assertEquals("舒筋活络", phone.text("advantage_context_tv1"));
        assertEquals("上门服务", phone.text("advantage_context_tv2"));

        detail(phone, "P10010008");
        assertTrue(phone.waitFor(() -> phone.find("管道疏通") != null));
        assertEquals("审核失败", phone.text("examine_state_tv"));
        // When there is a state but no reason, the reason row is left out.
        assertNull(phone.find("examine_reason_tv"));
    }

    @Test
    public void aProjectNotOfTheSellerShowsTheStandInsMessage() {
        Phone phone = detail(new Phone(), "P10020001");
        assertTrue(phone.waitFor(() -> "项目不存在".equals(phone.toast())));
        // The name field stays empty when the project is refused.
        assertEquals("", ((TextView) phone.activity().findViewById(R.id.project_name_tv)).getText().toString());
    }
}
