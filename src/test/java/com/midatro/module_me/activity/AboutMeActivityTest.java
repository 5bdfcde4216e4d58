/*
 * Checks that tapping the phone number on the about screen asks to dial the service line, reading
 * the first intent that Phone recorded.
 */
package com.midatro.module_me.activity;

import android.content.Intent;

import com.midatro.serviceprovider.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.midatro.module_me.MainFragmentTest.loggedIn;
import static com.midatro.module_me.MainFragmentTest.open;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AboutMeActivityTest {

    @Test
    public void thePhoneNumberStartsTheDialer() {
        Phone phone = open(loggedIn("13800000001"), AboutMeActivity.class);
        phone.tap("phone_tv");
        assertEquals(Intent.ACTION_DIAL, phone.outside.get(0).getAction());
        // The dial URI keeps the number's dashes as they appear on the screen.
        assertEquals("tel:400-000-0000", phone.outside.get(0).getData().toString());
    }
}
