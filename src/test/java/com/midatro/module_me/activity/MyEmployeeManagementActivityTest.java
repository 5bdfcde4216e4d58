/*
 * Checks the employee list. Each row shows the employee's name, phone and company, and the sex
 * icon matches the employee. A pull to refresh reloads the same three rows, and the rows stay
 * empty while that reload is still pending. A user with no employees sees the empty text instead
 * of a list.
 */
package com.midatro.module_me.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.midatro.module_me.R;
import com.midatro.serviceprovider.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.midatro.module_me.MainFragmentTest.loggedIn;
import static com.midatro.module_me.MainFragmentTest.open;
import static com.midatro.module_me.MainFragmentTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyEmployeeManagementActivityTest {

    /**
     * Returns the resource id that the row's iv_sex drawable was created from. row indexes the
     * laid-out children of the list, not adapter positions, so it only reaches rows that are on
     * screen.
     */
    private static int sexIcon(Phone phone, int row) {
        ImageView sex = ((RecyclerView) phone.find("rv_employee_list")).getChildAt(row).findViewById(R.id.iv_sex);
        return shadowOf(sex.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void employeesShowWithTheirSexAndRefreshOnAPull() {
        Phone phone = open(loggedIn("13800000002"), MyEmployeeManagementActivity.class);
        assertEquals(Arrays.asList("赵丽 | 13800000003 | 安康居家养老服务有限公司", "钱伟 | 13900000203 | 安康居家养老服务有限公司",
                "刘洋 | 13900000204 | 安康居家养老服务有限公司"), rows(phone, "rv_employee_list"));
        assertEquals(R.mipmap.ic_woman, sexIcon(phone, 0));
        assertEquals(R.mipmap.ic_man, sexIcon(phone, 1));

        // The list's grandparent is cast to the SwipeRefreshLayout, so this line depends on the
        // layout nesting the list exactly one level below it.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) phone.find("rv_employee_list").getParent().getParent();
        assertTrue(phone.pull("rv_employee_list"));
        // Waiting until the spinner stops makes sure the reload's answer has been applied before
        // the rows are counted again.
        assertTrue(phone.waitFor(() -> !swipe.isRefreshing()));
        assertEquals(3, rows(phone, "rv_employee_list").size());
        assertNull(phone.find("tv_empty"));

        // A scroll while the reload is on its way (the pull's refresh, before any answer) shows
        // none of the cleared rows; the answer brings them back.
        RecyclerView list = (RecyclerView) phone.find("rv_employee_list");
        ((MyEmployeeManagementActivity) phone.activity()).doOnRefresh();
        // doOnRefresh is called directly on the activity, with no pull gesture, so the scroll
        // happens while the reload is still pending.
        list.scrollBy(0, 10);
        // No child is laid out after the scroll, so no view from the cleared rows was kept and
        // drawn.
        assertEquals(0, list.getChildCount());
        assertTrue(phone.waitFor(() -> !swipe.isRefreshing()));
        assertEquals(3, rows(phone, "rv_employee_list").size());
    }

    @Test
    public void withoutEmployeesTheEmptyTextShows() {
        Phone phone = open(loggedIn("13800000001"), MyEmployeeManagementActivity.class);
        assertEquals("暂无员工", phone.text("tv_empty"));
    }
}
