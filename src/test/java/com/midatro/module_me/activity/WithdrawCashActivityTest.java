/*
 * Checks the withdraw screen as the wallet opens it. A valid withdrawal to the chosen card lowers
 * the server balance and adds a record with a negative amount. Invalid input is rejected with
 * messages in a fixed order, and the balance stays the same. The balance helper reads the account
 * amount in fen, so results compare as whole numbers.
 */
package com.midatro.module_me.activity;

import android.widget.CheckBox;

import com.google.gson.JsonObject;
import com.midatro.serviceprovider.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.midatro.module_me.MainFragmentTest.call;
import static com.midatro.module_me.MainFragmentTest.loggedIn;
import static com.midatro.module_me.MainFragmentTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WithdrawCashActivityTest {

    /** The withdraw screen as the wallet opens it. */
    private static Phone withdrawScreen(String user) {
        Phone phone = open(loggedIn(user), MyMoneyBagActivity.class);
        phone.tap("present_record_tv");
        // A short pass gives the withdraw screen time to open and load before it is used.
        phone.pass(300);
        return phone;
    }

    private static long balance(Phone phone, String sellerId) {
        // Reads the account amount in fen from the same call the screens use, independent of what
        // the screen shows.
        return call(phone, "sel.facilitator.account.get", "{\"sellerId\":\"" + sellerId + "\"}")
                .getAsJsonObject("result").get("amount").getAsLong();
    }

    @Test
    public void withdrawToTheChosenCardLowersTheBalanceAndAddsARecord() {
        Phone phone = withdrawScreen("13800000002");
        long before = balance(phone, "1002");
        // The balance arrives in fen, and dividing by 100.0 gives the yuan text, for example
        // 356800 → 3568.0.
        assertEquals("可提现余额：" + before / 100.0 + "元", phone.text("balance_tv"));
        assertEquals("单笔提现100.0元起，最多50000.0元", phone.text("withdraw_bounds_tv"));
        phone.item("card_rv", 0);
        assertTrue(((CheckBox) phone.find("checked_card")).isChecked());
        phone.type("amount_et", "200.5");
        phone.tap("commit_tv");
        assertTrue(phone.waitFor(() -> phone.activity() instanceof MyMoneyBagActivity));
        assertEquals("提现申请已提交", phone.toast());

        // 200.5 yuan is 20050 fen, taken off the balance exactly.
        assertEquals(before - 20050, balance(phone, "1002"));
        JsonObject latest = call(phone, "sel.facilitator.flow.get", "{\"sellerId\":\"1002\",\"pageNo\":\"1\",\"pageSize\":\"1\"}")
                .getAsJsonArray("result").get(0).getAsJsonObject();
        assertEquals("提现至招商银行(7890)", latest.get("consumeName").getAsString());
        // The new record stores the amount as negative fen.
        assertEquals("-20050", latest.get("amount").getAsString());
    }

    @Test
    public void cardAndAmountAreCheckedInOrder() {
        Phone phone = withdrawScreen("13800000001");
        // Each pair is the typed amount and the expected toast. The steps cover no card chosen, an
        // empty amount, three decimals, under 100, over 50000, and over the 3568.0 balance.
        String[][] steps = {{"", "请选择提现银行卡"}, {"", "请输入提现金额"}, {"12.345", "请输入正确的提现金额"},
                {"99.99", "提现金额不能少于100.0元"}, {"50000.01", "提现金额不能超过50000.0元"}, {"3568.01", "提现金额不能超过可提现余额"}};
        for (int i = 0; i < steps.length; i++) {
            // A card is chosen only once, before the second step, so every later step fails on the
            // amount alone.
            if (i == 1) {
                phone.item("card_rv", 1);
            }
            phone.type("amount_et", steps[i][0]);
            phone.tap("commit_tv");
            assertEquals(steps[i][1], phone.toast());
        }
        assertTrue(phone.activity() instanceof WithdrawCashActivity);
        // Nothing was withdrawn, so the balance is still 356800 fen.
        assertEquals(356800, balance(phone, "1001"));
    }
}
