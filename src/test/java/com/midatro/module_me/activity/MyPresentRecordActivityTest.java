/*
 * Checks the withdrawal record list. The header shows the available balance and the amount already
 * withdrawn, and records load ten per page as the list is scrolled to its end. A withdrawal row
 * never carries an order tag, even when its view is reused. An unknown seller gets the empty text
 * and the server's error as a toast.
 */
package com.midatro.module_me.activity;

import android.support.v7.widget.RecyclerView;

import com.midatro.serviceprovider.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.midatro.module_me.MainFragmentTest.loggedIn;
import static com.midatro.module_me.MainFragmentTest.open;
import static com.midatro.module_me.MainFragmentTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyPresentRecordActivityTest {

    @Test
    public void recordsComeAPageAtATimeUntilTheStandInHasNoMore() {
        Phone phone = open(loggedIn("13800000001"), MyPresentRecordActivity.class, "sellerId", "1001");
        assertEquals("可提现余额 3568.0元    已提现 9020.0元", phone.text("record_money_tv"));
        RecyclerView list = (RecyclerView) phone.find("record_rv");
        assertEquals(10, list.getAdapter().getItemCount());
        // Scrolling to the end asks for the next page; 23 records make three pages.
        for (int expected : new int[] {20, 23, 23}) {
            // Each far scroll past the end asks for more records: 10 become 20, then 23, and a
            // further scroll leaves the count at 23.
            list.scrollBy(0, 100000);
            phone.pass(800);
            assertEquals(expected, list.getAdapter().getItemCount());
            // A withdrawal has no order number, also in a row used before for an order.
            for (String row : rows(phone, "record_rv")) {
                // A row may mention a withdrawal or start with an order tag, but not both; this
                // catches a reused view that keeps an earlier order's tag.
                assertTrue(row, !row.contains("提现至") || !row.startsWith("[订单"));
            }
        }
    }

    @Test
    public void noRecordsShowTheEmptyText() {
        Phone phone = open(loggedIn("13800000001"), MyPresentRecordActivity.class, "sellerId", "1005");
        assertTrue(phone.find("record_empty_tv") != null);
        // The error text arrives as a toast while the list shows its empty view.
        assertEquals("账户不存在", phone.toast());
    }
}
