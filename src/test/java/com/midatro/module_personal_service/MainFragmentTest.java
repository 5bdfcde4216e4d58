/*
 * Checks the personal service screen and provides the helpers its tests use. personalService saves
 * a login record, then starts MainActivity. showTab taps a tab and waits for the pager to settle
 * on its page, and search enters text and presses the search key. rows flattens each visible row
 * of the recycler view into its texts. The tests check that the quick-order tab has face
 * verification and a submit button while the pay tab has a confirm button, and that only the
 * service point sees the title bar item.
 */
package com.midatro.module_personal_service;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.library.base.bean.LoginInfo;
import com.library.base.utils.SPHelper;
import com.midatro.serviceprovider.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    /** Stores the user as the login page does (stand-in's users.json) and opens the personal service screen. */
    public static Phone personalService(String sellerId, String roleType, String employeeId) {
        Phone phone = new Phone();
        LoginInfo user = new LoginInfo();
        user.setSellerId(sellerId);
        user.setRoleType(roleType);
        user.setEmployeeId(employeeId);
        // The user is saved before the start, so the screen finds this user from its first run.
        SPHelper.saveUserInfo(phone.app, user);
        phone.start(new Intent(phone.app, MainActivity.class));
        return phone;
    }

    /** The community staff member 13800000005 of the service point 1003. */
    public static Phone personalService() {
        return personalService("1003", "5", "2002");
    }

    /** Taps a tab and waits until the pager has scrolled to its page. */
    public static void showTab(Phone phone, String title) {
        phone.tap(title);
        ViewPager pager = (ViewPager) phone.activity().findViewById(R.id.service_vp);
        // Scrolling is done when the scroll offset equals page index × page width; for page 1 of a
        // 1080 px pager that is scrollX 1080. Checking earlier could read the old page mid-scroll.
        assertTrue(phone.waitFor(() -> pager.getScrollX() == pager.getCurrentItem() * pager.getWidth()));
    }

    /** The keyboard's search key in the search box. */
    public static void search(Phone phone, String text) {
        EditText box = (EditText) phone.find("search_indexes_ed");
        box.setText(text);
        // Fires the editor action the keyboard's search key would send; settle then lets the
        // results be shown before the caller reads them.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        phone.settle();
    }

    /** The texts of each row of the shown list, " | " between the texts of one row. */
    public static List<String> rows(Phone phone) {
        List<String> rows = new ArrayList<>();
        View list = phone.find("recycler_view");
        // When no recycler view is found, the result is an empty list rather than an error.
        if (list == null) {
            return rows;
        }
        RecyclerView recyclerView = (RecyclerView) list;
        // Only laid-out children are read, so rows scrolled off screen are not included.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            StringBuilder texts = new StringBuilder();
            texts(recyclerView.getChildAt(i), texts);
            rows.add(texts.toString());
        }
        return rows;
    }

    private static void texts(View view, StringBuilder texts) {
        // A view that is invisible or gone is skipped along with all its children, so hidden texts
        // never join a row.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped so they add no extra separator.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Texts are joined in depth-first order: a row with a title TextView followed by a
            // group holding a price gives "title | price".
            texts.append(texts.length() == 0 ? "" : " | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void twoTabsQuickOrderAndPay() {
        Phone phone = personalService();
        assertNotNull(phone.find("快速下单"));
        assertNotNull(phone.find("扫码支付"));
        assertEquals("提交订单", phone.text("commit_tv"));
        assertNotNull(phone.find("face_verification_ll"));

        showTab(phone, "扫码支付");
        assertEquals("确认", phone.text("commit_tv"));
        // Face verification belongs only to the order tab, so it is absent on the pay tab.
        assertNull(phone.find("face_verification_ll"));

        showTab(phone, "快速下单");
        assertEquals("提交订单", phone.text("commit_tv"));
    }

    @Test
    public void theServicePointSeesTheTitleBarTheStaffDoesNot() {
        // Role type 4 with no employee id is the service point itself; the default user below has
        // role type 5.
        Phone phone = personalService("1003", "4", "");
        assertNotNull(phone.find("我的项目"));
        phone = personalService();
        // The staff member of the same point does not get the title bar item.
        assertNull(phone.find("我的项目"));
    }
}
