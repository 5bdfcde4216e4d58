/*
 * Robolectric tests of where the splash screen leads. On a first start it leads to the guide. With
 * "jump_activity_home" set to "yes" it leads to login, or to the main screen once a user is
 * stored. With a remembered login it logs in again in the background. Each test sets its
 * `SPHelper` values on the application before launching.
 */
package com.midatro.serviceprovider.activity;

import android.content.Intent;

import com.library.base.utils.SPHelper;
import com.midatro.serviceprovider.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    @Test
    public void firstStartOpensTheGuide() {
        Phone phone = Phone.launch();
        assertTrue(phone.find("splash_root") != null);
        assertTrue(phone.waitFor(() -> phone.activity() instanceof GuideActivity));
    }

    @Test
    public void leavingTheSplashBeforeItsDelayEndsOpensNothingLater() {
        Phone phone = Phone.launch();
        assertTrue(phone.waitFor(() -> phone.activity() instanceof GuideActivity));
        // Backing out of the guide, starting the splash again and leaving it at once means that,
        // after 2500 ms of the phone's clock, no screen was opened late.
        phone.back();
        phone.start(new Intent(phone.app, LaunchActivity.class));
        phone.back();
        phone.pass(2500);
        assertNull(phone.activity());
    }

    @Test
    public void afterTheGuideWithNobodyLoggedInOpensLogin() {
        // Marks the guide as already seen, so the splash goes to login.
        SPHelper.putDefaultString(RuntimeEnvironment.getApplication(), "jump_activity_home", "yes");
        Phone phone = Phone.launch();
        assertTrue(phone.waitFor(() -> phone.activity() instanceof ActivityLogin));
    }

    @Test
    public void storedUserStartsTheMainScreen() {
        SPHelper.putDefaultString(RuntimeEnvironment.getApplication(), "jump_activity_home", "yes");
        Phone phone = new Phone();
        // A login through the login page stores the user. The splash, started with `MainActivity`
        // held, must then record the main screen's start as its first outside intent.
        new ActivityLoginTest().logIn(phone, "13800000001");
        phone.hold.add(MainActivity.class);
        phone.start(new Intent(phone.app, LaunchActivity.class));
        assertTrue(phone.waitFor(() -> !phone.outside.isEmpty()));
        assertEquals(MainActivity.class.getName(), phone.outside.get(0).getComponent().getClassName());
    }

    @Test
    public void rememberedLoginLogsInAgainInTheBackground() {
        SPHelper.putDefaultString(RuntimeEnvironment.getApplication(), "jump_activity_home", "yes");
        SPHelper.putDefaultString(RuntimeEnvironment.getApplication(), "user_phone", "13800000002");
        SPHelper.putDefaultString(RuntimeEnvironment.getApplication(), "password", "123456");
        SPHelper.putDefaultBoolean(RuntimeEnvironment.getApplication(), "is_login", true);
        Phone phone = Phone.launch();
        // With the phone, password and login flag stored, the splash logs in again without any
        // screen input, which shows as the seller id "1002" and role "2" saved for 13800000002.
        assertTrue(phone.waitFor(() -> "1002".equals(SPHelper.getUserInfo(phone.app).getSellerId())));
        assertEquals("2", SPHelper.getUserInfo(phone.app).getRoleType());
    }
}
