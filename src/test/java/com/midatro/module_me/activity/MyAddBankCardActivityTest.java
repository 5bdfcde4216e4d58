/*
 * Tests of adding a bank card: the full flow against the backend, the validation messages in their
 * order, and the help dialog for a missing code. Backend.lastSmsCode reads the code the backend
 * sent, so the test can type both a wrong code and the right one.
 */
package com.midatro.module_me.activity;

import android.content.DialogInterface;

import com.midatro.serviceprovider.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import backend.Backend;

import static com.midatro.module_me.MainFragmentTest.loggedIn;
import static com.midatro.module_me.MainFragmentTest.open;
import static com.midatro.module_me.MainFragmentTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyAddBankCardActivityTest {

    @Test
    public void theCardIsAddedAtTheStandInAndTheListRefreshes() {
        Phone phone = open(loggedIn("13800000006"), MyBankCardActivity.class, "sellerId", "1004");
        phone.tap("+ 添加银行卡");
        phone.type("name_et", "周强");
        phone.type("account_number_et", "6222020000111122223");
        // Leaving the account field looks the bank up.
        phone.type("reserved_phone_et", "13800000006");
        // The bank name comes from a lookup on the account number, so the test waits for it.
        assertTrue(phone.waitFor(() -> "中国工商银行".equals(phone.text("opening_bank_tv"))));
        phone.tap("get_verification_code");
        // Once a code is sent, the button turns into a countdown and is disabled.
        assertTrue(phone.waitFor(() -> phone.text("get_verification_code").startsWith("重新获取(")));
        assertFalse(phone.find("get_verification_code").isEnabled());
        phone.pass(1500);
        // Both 57 and 58 are accepted, so the check does not depend on where the countdown's ticks
        // fall within the 1.5 seconds.
        assertTrue(phone.text("get_verification_code").matches("重新获取\\(5[78]s\\)"));

        // Picks a code sure to differ from the one sent: 111111 if the sent code is 000000,
        // otherwise 000000.
        phone.type("verification_code_et", "000000".equals(Backend.lastSmsCode("13800000006")) ? "111111" : "000000");
        phone.tap("commit_tv");
        assertTrue(phone.waitFor(() -> "验证码错误".equals(phone.toast())));
        phone.type("verification_code_et", Backend.lastSmsCode("13800000006"));
        phone.tap("commit_tv");
        // Three rows: the card the seller already had, the new card and the add button.
        assertTrue(phone.waitFor(() -> phone.activity() instanceof MyBankCardActivity && rows(phone, "card_rv").size() == 3));
        assertEquals(Arrays.asList("中国农业银行 | 储蓄卡 | 6228 4812 3456 7890 789", "中国工商银行 | 储蓄卡 | 6222 0200 0011 1122 223",
                "+ 添加银行卡"), rows(phone, "card_rv"));
    }

    @Test
    public void fieldsAreCheckedInOrder() {
        Phone phone = open(loggedIn("13800000001"), MyAddBankCardActivity.class, "sellerId", "1001");
        phone.tap("commit_tv");
        // The verification code is checked before any other field.
        assertEquals("验证码不能为空", phone.toast());
        phone.type("verification_code_et", "123456");
        // Each step is "fieldId value" split on its one space, or empty for a step that types
        // nothing. The short account number finds no bank, and the full one does.
        String[][] steps = {{"", "收款人户名不能为空"}, {"name_et 王建国", "收款人账号不能为空"},
                {"account_number_et 6222021234", "开户银行为空，请重新输入账号！"},
                {"account_number_et 6222021234567890888", "手机号不能为空"}, {"reserved_phone_et 1380000000", "手机号码格式错误"}};
        for (String[] step : steps) {
            if (!step[0].isEmpty()) {
                phone.type(step[0].split(" ")[0], step[0].split(" ")[1]);
                // The next field takes the focus, as the keyboard's Next would.
                phone.find("verification_code_et").requestFocus();
                // Gives the bank lookup time to answer before the next submit.
                phone.pass(300);
            }
            phone.tap("commit_tv");
            assertEquals(step[1], phone.toast());
        }
    }

    @Test
    public void cantGetTheCodeOffersTheServiceLine() {
        Phone phone = open(loggedIn("13800000001"), MyAddBankCardActivity.class, "sellerId", "1001");
        phone.tap("cant_get_verification_code");
        assertEquals("收不到验证码？", phone.text("alertTitle"));
        ((android.support.v7.app.AlertDialog) phone.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the dialer request made by the dialog button be recorded before it is read.
        phone.settle();
        assertEquals("tel:400-000-0000", phone.outside.get(0).getData().toString());
    }
}
