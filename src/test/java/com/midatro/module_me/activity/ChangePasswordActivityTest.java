/*
 * Tests of the change-password screen. fill types the account and both passwords and submits, and
 * login asks the backend whether a password is accepted, by its respCode. One test checks the
 * validation messages one field at a time; the other makes a real change. That test restores the
 * old password in a finally block, because the backend keeps the change and other tests log in
 * with 123456.
 */
package com.midatro.module_me.activity;

import android.content.Intent;

import com.midatro.serviceprovider.Phone;
import com.midatro.serviceprovider.activity.ActivityLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.midatro.module_me.MainFragmentTest.call;
import static com.midatro.module_me.MainFragmentTest.loggedIn;
import static com.midatro.module_me.MainFragmentTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {

    private static void fill(Phone phone, String user, String oldPassword, String newPassword) {
        phone.type("accounts_et", user);
        phone.type("old_password_et", oldPassword);
        phone.type("new_password_et", newPassword);
        phone.tap("commit_tv");
    }

    private static int login(Phone phone, String user, String password) {
        // From the asserts below, respCode 0 means the password is accepted and 1 means it is
        // refused.
        return call(phone, "sel.facilitator.user.login", "{\"username\":\"" + user + "\",\"password\":\"" + password + "\"}")
                .get("respCode").getAsInt();
    }

    @Test
    public void fieldsAreCheckedInOrder() {
        Phone phone = open(loggedIn("13800000001"), ChangePasswordActivity.class);
        // Each step fixes one more field, so every toast is the first rule still failing: empty
        // phone, phone format, empty old password, empty new password, new equal to old, new
        // password format.
        String[][] steps = {{"", "", "", "手机号不能为空"}, {"1380000000", "", "", "手机号码格式错误"},
                {"13800000001", "", "", "原始密码不能为空"}, {"13800000001", "123456", "", "新密码不能为空"},
                {"13800000001", "123456", "123456", "新密码和旧密码不能一致"}, {"13800000001", "123456", "abc", "新密码格式不正确"}};
        for (String[] step : steps) {
            fill(phone, step[0], step[1], step[2]);
            assertEquals(step[3], phone.toast());
        }
        // A wrong old password passes the local checks and is refused by the backend, and the
        // screen stays open.
        fill(phone, "13800000001", "654321", "abc123");
        assertTrue(phone.waitFor(() -> "原始密码错误".equals(phone.toast())));
        assertTrue(phone.activity() instanceof ChangePasswordActivity);
    }

    @Test
    public void successChangesItAtTheStandInOpensLoginAndClosesTheRest() {
        Phone phone = open(loggedIn("13800000006"), MySystemSettingActivity.class);
        // The settings screen lies underneath, so the test can check that a success closes it as
        // well.
        phone.start(new Intent(phone.app, ChangePasswordActivity.class));
        try {
            fill(phone, "13800000006", "123456", "abc123");
            assertTrue(phone.waitFor(() -> phone.activity() instanceof ActivityLogin));
            assertEquals(0, login(phone, "13800000006", "abc123"));
            assertEquals(1, login(phone, "13800000006", "123456"));
            phone.back();
            // After back there is no activity left, so the screens below the login were closed.
            assertNull(phone.activity());
        } finally {
            // Restores the original password even when an assertion above fails.
            call(phone, "sel.facilitator.user.pwdMdf", "{\"userPhone\":\"13800000006\",\"oldPassword\":\"abc123\",\"newPassword\":\"123456\"}");
        }
    }
}
