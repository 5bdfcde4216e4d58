/*
 * Robolectric tests of the login screen, run through `Phone`. A login counts as a success when the
 * login activity finishes (`activity()` is null) while the held `MainActivity` start is recorded
 * in `phone.outside`. The tests check what `SPHelper` keeps afterwards: user info, the `is_login`
 * flag and, only when asked, the password. `logIn` is package-visible so other tests can put a
 * logged-in user in place before starting their own screen.
 */
package com.midatro.serviceprovider.activity;

import android.content.Intent;

import com.library.base.utils.SPHelper;
import com.midatro.serviceprovider.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ActivityLoginTest {

    /** Logs in through the login page; the main screen's start is only recorded. */
    void logIn(Phone phone, String user) {
        phone.hold.add(MainActivity.class);
        phone.start(new Intent(phone.app, ActivityLogin.class));
        phone.type("accounts_et", user);
        phone.type("password_et", "123456");
        phone.tap("login_tv");
        assertTrue(phone.waitFor(() -> phone.activity() == null));
        // Cleared so a caller sees in `outside` only the intents its own steps cause.
        phone.outside.clear();
    }

    private Phone loginPage() {
        Phone phone = new Phone();
        phone.hold.add(MainActivity.class);
        return phone.start(new Intent(phone.app, ActivityLogin.class));
    }

    @Test
    public void rightPasswordStoresTheUserAndStartsTheMainScreen() {
        Phone phone = loginPage();
        phone.type("accounts_et", "13800000005");
        phone.type("password_et", "123456");
        phone.tap("login_tv");
        assertTrue(phone.waitFor(() -> phone.activity() == null));
        // The first recorded intent must be the main screen, the only one this login starts.
        assertEquals(MainActivity.class.getName(), phone.outside.get(0).getComponent().getClassName());
        // The user info saved for 13800000005 carries the role and employee id the backend
        // answered for it.
        assertEquals("5", SPHelper.getUserInfo(phone.app).getRoleType());
        assertEquals("2002", SPHelper.getUserInfo(phone.app).getEmployeeId());
        assertTrue(SPHelper.getDefaultBoolean(phone.app, "is_login", false));
        // Not asked to remember it, the password is not kept.
        assertEquals("", SPHelper.getDefaultString(phone.app, "password", ""));
    }

    @Test
    public void emptyOrWrongOrUncertifiedIsRefused() {
        Phone phone = loginPage();
        phone.type("accounts_et", "13800000001");
        phone.tap("login_tv");
        assertEquals("请输入账号和密码！", phone.toast());

        phone.type("password_et", "654321");
        phone.tap("login_tv");
        assertTrue(phone.waitFor(() -> "账号或密码错误".equals(phone.toast())));

        phone.type("accounts_et", "13800000007");
        phone.type("password_et", "123456");
        phone.tap("login_tv");
        assertTrue(phone.waitFor(() -> "请先在服务商web端后台完成身份认证".equals(phone.toast())));
        assertTrue(phone.activity() instanceof ActivityLogin);
        assertNull(SPHelper.getUserInfo(phone.app).getSellerId());
    }

    @Test
    public void rememberPasswordFillsItNextTimeAndUntickedDoesNot() {
        Phone phone = loginPage();
        phone.type("accounts_et", "13800000001");
        phone.type("password_et", "123456");
        // Ticks "remember password", so the next start of the login page fills both fields.
        phone.tap("remember_password_cb");
        phone.tap("login_tv");
        assertTrue(phone.waitFor(() -> phone.activity() == null));
        phone.start(new Intent(phone.app, ActivityLogin.class));
        assertEquals("13800000001", phone.text("accounts_et"));
        assertEquals("123456", phone.text("password_et"));

        // Unticking the box and leaving by back means the next start no longer fills the password.
        phone.tap("remember_password_cb");
        phone.back();
        phone.start(new Intent(phone.app, ActivityLogin.class));
        assertEquals("", phone.text("password_et"));
    }
}
