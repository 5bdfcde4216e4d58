/*
 * Robolectric tests that drive the forgotten-password screen through a `Phone` helper.
 * `forgetPage` opens that screen from the login page, and each test then types into views and taps
 * them by id or text, checking toasts, the screen in front and stored values. SMS codes are read
 * back with `Backend.lastSmsCode`, which returns the last code the backend logged for `PHONE`. One
 * test changes the account's password and then sets it back to "123456" before it ends, so later
 * tests that log in with "123456" still work.
 */
package com.midatro.serviceprovider.activity;

import android.content.Intent;

import com.allen.library.observer.DataObserver;
import com.library.base.api.ApiModel;
import com.library.base.utils.SPHelper;
import com.midatro.serviceprovider.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ActivityForgetPasswordTest {
    /**
     * Every test here uses this account, and its codes are looked up in the backend log by this
     * number.
     */
    private static final String PHONE = "13800000006";

    /**
     * `MainActivity` goes on the hold list before login is started, and tapping the link must
     * switch screens at once, or the `instanceof` check fails.
     */
    private Phone forgetPage() {
        Phone phone = new Phone();
        phone.hold.add(MainActivity.class);
        phone.start(new Intent(phone.app, ActivityLogin.class));
        phone.tap("forget_password_tv");
        assertTrue(phone.activity() instanceof ActivityForgetPassword);
        return phone;
    }

    /**
     * Polls until the log holds a code for `PHONE` that is non-null and differs from `previous`,
     * then returns it. With `previous` null, any logged code passes, so a code left in the log by
     * an earlier test is only skipped when the caller passes it in.
     */
    private String codeAfter(Phone phone, String previous) {
        assertTrue(phone.waitFor(() -> Backend.lastSmsCode(PHONE) != null && !Backend.lastSmsCode(PHONE).equals(previous)));
        return Backend.lastSmsCode(PHONE);
    }

    /**
     * The toasts follow the order in which the screen checks its fields: for get-code, an empty
     * number, then its format; for commit, number, code, new password, its format, confirmation,
     * then a mismatch. Each step fills just the field the last toast named.
     */
    @Test
    public void validationsInTheCodesOrder() {
        Phone phone = forgetPage();
        phone.tap("get_code_tv");
        assertEquals("手机号不能为空", phone.toast());
        phone.type("accounts_et", "12345");
        phone.tap("get_code_tv");
        assertEquals("手机号码格式错误", phone.toast());

        phone.type("accounts_et", "");
        phone.tap("commit_tv");
        assertEquals("手机号不能为空", phone.toast());
        phone.type("accounts_et", PHONE);
        phone.tap("commit_tv");
        assertEquals("验证码不能为空", phone.toast());
        phone.type("code_et", "000000");
        phone.tap("commit_tv");
        assertEquals("新密码不能为空", phone.toast());
        // "12" fails the password format check while "abc12345", used next, passes it.
        phone.type("new_password_et", "12");
        phone.tap("commit_tv");
        assertEquals("新密码格式不正确", phone.toast());
        phone.type("new_password_et", "abc12345");
        phone.tap("commit_tv");
        assertEquals("确认密码不能为空", phone.toast());
        // Differs from the new password only in its last digit, so only the equality check can
        // refuse it.
        phone.type("password_again_et", "abc12346");
        phone.tap("commit_tv");
        assertEquals("新密码和确认密码不一致，请重新输入!", phone.toast());
    }

    @Test
    public void theSentCodeChangesThePassword() {
        Phone phone = forgetPage();
        // Read before the tap, possibly null, so `codeAfter` can tell the fresh code from one an
        // earlier test left in the log.
        String before = Backend.lastSmsCode(PHONE);
        phone.type("accounts_et", PHONE);
        phone.tap("get_code_tv");
        String code = codeAfter(phone, before);
        // Once a code is sent, the button counts down and stays disabled until the countdown ends.
        assertTrue(phone.waitFor(() -> phone.text("get_code_tv").startsWith("重新获取(")));
        assertFalse(phone.find("get_code_tv").isEnabled());

        phone.type("code_et", code);
        phone.type("new_password_et", "abc12345");
        phone.type("password_again_et", "abc12345");
        phone.tap("commit_tv");
        // A successful change goes back to login with the password field empty.
        assertTrue(phone.waitFor(() -> phone.activity() instanceof ActivityLogin));
        assertEquals("", phone.text("password_et"));

        phone.type("accounts_et", PHONE);
        // The old password "123456" must now be refused and the new one accepted; a null activity
        // means login finished, with the main screen's start held.
        phone.type("password_et", "123456");
        phone.tap("login_tv");
        assertTrue(phone.waitFor(() -> "账号或密码错误".equals(phone.toast())));
        phone.type("password_et", "abc12345");
        phone.tap("login_tv");
        assertTrue(phone.waitFor(() -> phone.activity() == null));
        assertEquals("1004", SPHelper.getUserInfo(phone.app).getSellerId());

        // Puts the old password back for the other tests, through the app's own calls.
        new ApiModel().getVerificationCode(PHONE, "4", new DataObserver<String>() {
            // Both callbacks are empty because the code is read from the log, not from the answer.
            protected void onError(String errorMsg) {
            }

            protected void onSuccess(String data) {
            }
        });
        // The backend removes a code once it matches, so the reset needs a fresh one that differs
        // from `code`.
        String again = codeAfter(phone, code);
        // A one-element array lets the anonymous observer hand its outcome to the lambda below. It
        // stays null until a callback runs, and an error message there makes the wait fail instead
        // of passing.
        final String[] result = new String[1];
        new ApiModel().getForgetPassword(PHONE, "123456", again, new DataObserver<String>() {
            protected void onError(String errorMsg) {
                result[0] = errorMsg;
            }

            protected void onSuccess(String data) {
                result[0] = "ok";
            }
        });
        assertTrue(phone.waitFor(() -> "ok".equals(result[0])));
    }

    @Test
    public void theButtonCountsDownFromSixtySecondsAndComesBack() {
        Phone phone = forgetPage();
        phone.type("accounts_et", PHONE);
        phone.tap("get_code_tv");
        // The first tick after sending shows 59 s left.
        assertTrue(phone.waitFor(() -> phone.text("get_code_tv").equals("重新获取(59s)")));
        // After 61 s of the phone's clock the countdown has run out, so the label is back to its
        // idle text and the button is enabled again.
        phone.pass(61000);
        assertEquals("重新获取", phone.text("get_code_tv"));
        assertTrue(phone.find("get_code_tv").isEnabled());
    }

    @Test
    public void cannotGetTheCodeOffersTheHotline() {
        Phone phone = forgetPage();
        phone.tap("can_not_get_code");
        assertTrue(phone.dialog() != null);
        assertTrue(phone.find("收不到验证码？") != null);
        phone.tap("确定");
        // The dialog's confirm button starts a dial intent, and `outside` holds it as its last
        // entry, while the screen itself stays open.
        Intent dial = phone.outside.get(phone.outside.size() - 1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
        assertNotEquals(null, phone.activity());
    }
}
