/*
 * Checks that the shop page shows the shop name, the opening days with the hours in parentheses,
 * and the description. A shop without opening hours leaves the whole time line empty.
 */
package com.midatro.module_me.activity;

import android.widget.TextView;

import com.midatro.module_me.R;
import com.midatro.serviceprovider.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.midatro.module_me.MainFragmentTest.loggedIn;
import static com.midatro.module_me.MainFragmentTest.open;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MyShopManagementActivityTest {

    @Test
    public void shopShowsItsNameDaysHoursAndDescription() {
        Phone phone = open(loggedIn("13800000001"), MyShopManagementActivity.class);
        assertEquals("王师傅家政服务部", phone.text("tv_shopName"));
        // Days are joined by the ideographic comma, and the hours follow in parentheses as
        // start~end.
        assertEquals("周一、周二、周三、周四、周五(08:00~18:00)", phone.text("tv_shopTime"));
        assertEquals("专业上门保洁、助浴服务，十年老店。", phone.text("tv_shopDetail"));
        // Without opening hours the whole line stays blank.
        phone = open(loggedIn("13800000006"), MyShopManagementActivity.class);
        assertEquals("周强志愿服务", phone.text("tv_shopName"));
        // An empty string, rather than empty parentheses, shows that nothing at all is written
        // when the hours are missing.
        assertEquals("", ((TextView) phone.activity().findViewById(R.id.tv_shopTime)).getText().toString());
    }
}
