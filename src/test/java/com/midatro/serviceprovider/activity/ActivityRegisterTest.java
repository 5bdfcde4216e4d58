/*
 * Robolectric test that the login page's register link opens the register screen, recognised by
 * its title text, and that the top bar's back arrow returns to login.
 */
package com.midatro.serviceprovider.activity;

import android.content.Intent;

import com.midatro.serviceprovider.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ActivityRegisterTest {

    @Test
    public void opensFromLoginWithItsTitleAndTheBackArrowClosesIt() {
        Phone phone = new Phone();
        phone.start(new Intent(phone.app, ActivityLogin.class));
        phone.tap("register_tv");
        assertTrue(phone.activity() instanceof ActivityRegister);
        assertTrue(phone.find("我想注册") != null);
        phone.tap("top_bar_left_img");
        assertTrue(phone.activity() instanceof ActivityLogin);
        // Once the register screen is closed, its title text is found nowhere, so its views are
        // gone.
        assertNull(phone.find("我想注册"));
    }
}
