/*
 * Checks the bank card screen under Robolectric. A seller with cards sees each card's number split
 * into groups of four, followed by an add row. A seller without cards has no list at all, but the
 * add button still starts the add-card screen and passes the seller id along.
 */
package com.midatro.module_me.activity;

import com.midatro.serviceprovider.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.midatro.module_me.MainFragmentTest.loggedIn;
import static com.midatro.module_me.MainFragmentTest.open;
import static com.midatro.module_me.MainFragmentTest.rows;
import static com.midatro.module_me.MainFragmentTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class MyBankCardActivityTest {

    @Test
    public void cardsAreListedWithTheirNumbersInGroupsOfFour() {
        Phone phone = open(loggedIn("13800000001"), MyBankCardActivity.class, "sellerId", "1001");
        // Digits are grouped from the left, so the 19-digit second number ends in a group of
        // three.
        assertEquals(Arrays.asList("中国工商银行 | 储蓄卡 | 6222 0212 3456 0123", "中国建设银行 | 储蓄卡 | 6217 0012 3456 7890 456",
                "+ 添加银行卡"), rows(phone, "card_rv"));
        // The add-card class goes into hold before the tap; every start check in these tests
        // follows this order before reading started.
        phone.hold.add(MyAddBankCardActivity.class);
        phone.tap("+ 添加银行卡");
        assertEquals(MyAddBankCardActivity.class.getName(), started(phone));
    }

    @Test
    public void withNoCardTheAddButtonStillOpensAddCard() {
        Phone phone = open(loggedIn("13800000004"), MyBankCardActivity.class, "sellerId", "1003");
        assertNull(phone.find("card_rv"));
        phone.hold.add(MyAddBankCardActivity.class);
        phone.tap("add_card_tv");
        assertEquals(MyAddBankCardActivity.class.getName(), started(phone));
        // outside records the intents of the screens started so far, in order, so index 0 is this
        // one add-card start.
        assertEquals("1003", phone.outside.get(0).getStringExtra("sellerId"));
    }
}
