/*
 * Checks the message list. The first row's text and time match the result of the same server call
 * the screen uses, and unread messages show a dot. Staff see only the messages sent to them. A
 * left swipe on a row reveals a delete action that removes that row, and a user without messages
 * sees the empty text. Destroying the screen before its data arrives must raise nothing on the
 * main thread. The h1000dp qualifier gives a tall screen so that every row checked by index is
 * laid out as a child.
 */
package com.midatro.module_me.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.library.base.utils.DateUtils;
import com.midatro.module_me.R;
import com.midatro.serviceprovider.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.midatro.module_me.MainFragmentTest.call;
import static com.midatro.module_me.MainFragmentTest.loggedIn;
import static com.midatro.module_me.MainFragmentTest.open;
import static com.midatro.module_me.MainFragmentTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class MyMessageActivityTest {

    private static Phone messages(String user, String sellerId, String roleType) {
        // The seller id and role type are passed as the sellerId and role_type extras the screen
        // is opened with.
        return open(loggedIn(user), MyMessageActivity.class, "sellerId", sellerId, "role_type", roleType);
    }

    private static List<String> titles(Phone phone) {
        List<String> titles = new ArrayList<>();
        for (String row : rows(phone, "card_rv")) {
            // Keeps only the text before the first " | ", which is the row's title; split takes a
            // regex, so the bar is escaped.
            titles.add(row.split(" \\| ")[0]);
        }
        return titles;
    }

    /** Drags the finger from x to x + dx along the middle of the row. */
    private static void swipe(Phone phone, View row, int x, int dx) {
        RecyclerView list = (RecyclerView) phone.find("card_rv");
        // getTop is relative to the list, so this y is the row's vertical middle in the
        // coordinates the list receives touches in.
        float y = row.getTop() + row.getHeight() / 2f;
        long t = System.currentTimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Five evenly spaced moves 10 ms apart. With dx = -300, each move shifts the finger 60 px
        // further left, reaching x - 300 at t + 50; the up event follows at t + 60.
        for (int i = 1; i <= 5; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + dx * i / 5f, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x + dx, y, 0));
        // settle runs before the caller looks for the revealed menu, so the gesture's effect is in
        // place when it is checked.
        phone.settle();
    }

    @Test
    public void messagesShowTheirTimeAndTheUnreadDot() {
        Phone phone = messages("13800000001", "1001", "1");
        // The expected time is read from the same call the screen makes, so the check holds
        // whatever time the data carries; the screen must format it with
        // DateUtils.getToStringTimesyy.
        String time = call(phone, "sel.facilitator.msg.get", "{\"sellerId\":\"1001\",\"employeeId\":\"\",\"pageNo\":\"1\",\"pageSize\":\"10\"}")
                .getAsJsonArray("result").get(0).getAsJsonObject().get("msgTime").getAsString();
        assertEquals(4, rows(phone, "card_rv").size());
        assertEquals("您有一笔新的服务订单DD20190310010023，请及时处理 | " + DateUtils.getToStringTimesyy(Long.parseLong(time)),
                rows(phone, "card_rv").get(0));
        RecyclerView list = (RecyclerView) phone.find("card_rv");
        boolean[] unread = new boolean[4];
        for (int i = 0; i < 4; i++) {
            // isShown is true only if the dot and all of its ancestors are visible, so a dot
            // hidden by any parent reads as read.
            unread[i] = list.getChildAt(i).findViewById(R.id.is_readed_im).isShown();
        }
        assertEquals("[true, true, false, false]", Arrays.toString(unread));

        // Staff see the messages sent to them.
        assertEquals(Arrays.asList("您被指派了订单DD20190310020012，请按时上门服务", "订单DD20190310020011的用户给了您五星好评"),
                titles(messages("13800000003", "1002", "3")));
    }

    @Test
    public void swipeAndDeleteRemovesTheRow() {
        Phone phone = messages("13800000002", "1002", "2");
        RecyclerView list = (RecyclerView) phone.find("card_rv");
        View row = list.getChildAt(1);
        assertNull(phone.find("删除"));
        // Starts 20 px inside the right edge of the second row (index 1) and drags 300 px to the
        // left to open its menu.
        swipe(phone, row, list.getWidth() - 20, -300);
        assertNotNull(phone.find("删除"));
        phone.tap("删除");
        // The remaining titles are compared in order, so removing the wrong row would change this
        // list.
        assertEquals(Arrays.asList("您有一笔新的服务订单DD20190310020012，请及时派单", "您的资格认证已通过审核"), titles(phone));
        // The menu closed: no row shows it now.
        assertNull(phone.find("删除"));
    }

    @Test
    public void leavingBeforeTheMessagesArriveIsSafe() {
        Phone phone = loggedIn("13800000001");
        // An exception that reaches the main thread's handler would end the app.
        List<Throwable> crashes = new ArrayList<>();
        // Robolectric runs the main looper on the test thread, so an exception thrown from a late
        // answer lands in this list instead of failing the run.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        Intent intent = new Intent(phone.app, MyMessageActivity.class).putExtra("sellerId", "1001").putExtra("role_type", "1");
        // The activity is built and destroyed directly rather than through open, so it is gone
        // before its request can be answered.
        Robolectric.buildActivity(MyMessageActivity.class, intent).create().destroy();
        // pass lets 1000 ms elapse, so the pending answers are delivered to the destroyed screen.
        phone.pass(1000);
        // The handler is reset before the assert, so a failing assert cannot leave it installed
        // for later tests.
        Thread.currentThread().setUncaughtExceptionHandler(null);
        // An empty list prints as [], so any crash that was caught shows up in the failure
        // message.
        assertEquals("[]", crashes.toString());
    }

    @Test
    public void noMessagesShowTheEmptyText() {
        Phone phone = messages("13800000006", "1004", "6");
        assertEquals("暂无消息", phone.text("is_empty"));
        // With no messages the list view itself is absent, not merely empty.
        assertNull(phone.find("card_rv"));
    }
}
