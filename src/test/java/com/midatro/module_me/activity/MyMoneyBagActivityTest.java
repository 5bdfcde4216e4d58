/*
 * Checks the wallet screens. Balances are shown in yuan, the latest records appear with a link to
 * more records, and the bank card, withdraw and record buttons start their screens with the right
 * extras. Withdrawal is disabled when the balance is below the minimum. Destroying the screen
 * before its two requests return must crash nothing, and the community wallet shows its government
 * and social balances.
 */
package com.midatro.module_me.activity;

import com.midatro.serviceprovider.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.midatro.module_me.MainFragmentTest.loggedIn;
import static com.midatro.module_me.MainFragmentTest.open;
import static com.midatro.module_me.MainFragmentTest.rows;
import static com.midatro.module_me.MainFragmentTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class MyMoneyBagActivityTest {

    @Test
    public void walletShowsYuanTheLatestRecordsAndItsLinks() {
        Phone phone = open(loggedIn("13800000001"), MyMoneyBagActivity.class);
        // The balance is shown in yuan as a double; the withdraw screen later receives the same
        // value as 356800 fen.
        assertEquals("3568.0", phone.text("my_money_tv"));
        assertEquals("12588.0", phone.text("my_total_money_tv"));
        assertEquals("9020.0", phone.text("already_presented_tv"));
        assertEquals("需满100.0即可提现", phone.text("put_forward_money"));
        assertTrue(phone.find("present_record_tv").isEnabled());
        assertEquals(4, rows(phone, "present_record_rv").size());
        // The regex fixes the minutes but leaves the day's last digit and the hour open, so the
        // check does not depend on the exact hour the record time is formatted to.
        assertTrue(rows(phone, "present_record_rv").get(0).matches("\\[订单 DD20190310010023] \\| 理发服务 \\| 2019-03-2\\d \\d\\d:34 \\| 85.0元"));
        // Three records plus the more-records row make up the four rows.
        assertEquals("查看更多记录", rows(phone, "present_record_rv").get(3));

        // After the three taps, outside holds the starts in tap order: index 0 is the bank card
        // screen, 1 the withdraw screen and 2 the record screen.
        phone.hold.addAll(Arrays.asList(MyBankCardActivity.class, WithdrawCashActivity.class, MyPresentRecordActivity.class));
        phone.tap("go_to_bank_card");
        assertEquals(MyBankCardActivity.class.getName(), started(phone));
        phone.tap("present_record_tv");
        assertEquals(WithdrawCashActivity.class.getName(), started(phone));
        // The withdraw screen gets the balance in fen as a string: 3568.0 × 100 = 356800.
        assertEquals("356800", phone.outside.get(1).getStringExtra("amount"));
        // The upper limit is also in fen: 5000000 is the 50000.0 yuan maximum shown on the
        // withdraw screen.
        assertEquals("5000000", phone.outside.get(1).getStringExtra("maxWithdrawAmount"));
        phone.tap("load_more_tv");
        assertEquals(MyPresentRecordActivity.class.getName(), started(phone));
        assertEquals("1001", phone.outside.get(2).getStringExtra("sellerId"));
    }

    @Test
    public void withdrawIsDisabledBelowTheMinimum() {
        Phone phone = open(loggedIn("13800000006"), MyMoneyBagActivity.class);
        assertEquals("50.0", phone.text("my_money_tv"));
        // 50.0 is below the 100.0 minimum, so the withdraw button is disabled.
        assertFalse(phone.find("present_record_tv").isEnabled());
    }

    @Test
    public void leavingBeforeTheRecordsArriveIsSafe() {
        Phone phone = loggedIn("13800000001");
        // An exception that reaches the main thread's handler would end the app.
        List<Throwable> crashes = new ArrayList<>();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        // Created and closed before the main looper runs, so both answers come to a closed screen.
        Robolectric.buildActivity(MyMoneyBagActivity.class).create().destroy();
        // Both answers arrive within these 1000 ms, after the screen has already been destroyed.
        phone.pass(1000);
        Thread.currentThread().setUncaughtExceptionHandler(null);
        assertEquals("[]", crashes.toString());
    }

    @Test
    public void communityWalletShowsItsBalances() {
        Phone phone = open(loggedIn("13800000004"), MyMoneyBagForCommunityActivity.class);
        // The government balance equals its total because nothing was withdrawn. The society
        // values follow total minus withdrawn: 63138.32 − 56824.49 = 6313.83.
        assertEquals("1212.5", phone.text("gov_amount_tv"));
        assertEquals("1212.5", phone.text("gov_total_tv"));
        assertEquals("0.0", phone.text("gov_withdrawed_tv"));
        assertEquals("6313.83", phone.text("society_amount_tv"));
        assertEquals("63138.32", phone.text("society_total_tv"));
        assertEquals("56824.49", phone.text("society_withdrawed_tv"));
        assertEquals("政府采购平台：未授权", phone.text("is_sq_tv"));
    }
}
