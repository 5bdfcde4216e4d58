/*
 * Robolectric tests of the service module's project screen, which lists a seller's projects under
 * three review-state tabs. The file also holds helpers that other tests import: projects stores a
 * login through SPHelper and starts MainActivity, and rows flattens each list row into text. Rows
 * are read by scrolling each into view and laying the list out, so the RecyclerView binds them at
 * once. frames draws the window while time passes, so the pager's scroll animation can finish.
 */
package com.midatro.module_service;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.allen.library.observer.DataObserver;
import com.library.base.api.ApiModel;
import com.library.base.bean.LoginInfo;
import com.library.base.utils.SPHelper;
import com.midatro.serviceprovider.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    /** Stores the seller as the login page does and opens the projects' screen. */
    public static Phone projects(String sellerId, String roleType) {
        // The login is saved before the activity starts, since the screen reads the seller from
        // the stored user info.
        Phone phone = new Phone();
        LoginInfo user = new LoginInfo();
        user.setSellerId(sellerId);
        user.setRoleType(roleType);
        user.setEmployeeId("");
        SPHelper.saveUserInfo(phone.app, user);
        phone.start(new Intent(phone.app, MainActivity.class));
        return phone;
    }

    /** The texts of each row of the shown list, " | " between the texts of one row. */
    public static List<String> rows(Phone phone) {
        List<String> rows = new ArrayList<>();
        RecyclerView list = (RecyclerView) phone.find("recycler_view");
        // With no list, as when the empty view is shown, or no adapter yet, the result is empty,
        // so waitFor simply keeps polling.
        if (list == null || list.getAdapter() == null) {
            return rows;
        }
        for (int n = 0; n < list.getAdapter().getItemCount(); n++) {
            StringBuilder texts = new StringBuilder();
            texts(row(phone, n), texts);
            rows.add(texts.toString());
        }
        // Row 0 is fetched last to scroll the list back to the top instead of leaving it at the
        // last row read.
        if (!rows.isEmpty()) {
            row(phone, 0);
        }
        return rows;
    }

    private static void texts(View view, StringBuilder texts) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // A separator goes before every non-empty text except the first, e.g. a name then a
            // price gives "name | ¥30.0".
            texts.append(texts.length() == 0 ? "" : " | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Row n of the shown list, scrolled into view as a finger would. */
    private static View row(Phone phone, int n) {
        RecyclerView list = (RecyclerView) phone.find("recycler_view");
        list.scrollToPosition(n);
        // Measuring and laying out at the list's current size makes it bind row n now rather than
        // on a later frame; otherwise findViewHolderForAdapterPosition could return null and
        // itemView would throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(n).itemView;
    }

    /**
     * Draws the screen, as the phone does each frame, while time passes: view animations and the
     * pager's scrolling advance only as frames are drawn.
     */
    private static void frames(Phone phone, BooleanSupplier done) {
        View screen = phone.activity().getWindow().getDecorView();
        // One bitmap is reused for every frame; only the drawing matters, not the pixels.
        Bitmap frame = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // At most 50 frames 20 ms apart, about one second, ending early once done holds.
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            screen.draw(new Canvas(frame));
            phone.pass(20);
        }
    }

    /** Taps a tab and lets the pager scroll to its page. */
    private static void showTab(Phone phone, String title) {
        phone.tap(title);
        ViewPager pager = (ViewPager) phone.find("service_vp");
        // The pager is settled when its scroll offset equals page index times width, e.g. 2 × 1080
        // = 2160 for the third page of a 1080-wide pager.
        frames(phone, () -> pager.getScrollX() == pager.getCurrentItem() * pager.getWidth());
    }

    /** Taps the shelf badge of row n, past the half second in which a second tap is ignored. */
    private static void tapBadge(Phone phone, int n) {
        phone.pass(600);
        row(phone, n).findViewById(R.id.on_the_shelf).performClick();
        // settle runs the work the click queued, such as the request it starts.
        phone.settle();
    }

    @Test
    public void theThreeTabsListTheSellersProjectsOfEachReviewState() {
        Phone phone = projects("1001", "1");
        assertTrue(phone.waitFor(() -> rows(phone).size() == 4));
        assertNotNull(phone.find("我的项目"));
        // A row reads name, description, duration, price and shelf state, in that order.
        assertEquals("日常保洁 | 擦拭家具、清扫拖地、整理厨房和卫生间 | 服务时长：120分钟 | ¥120.0 | 上架", rows(phone).get(0));
        assertEquals("助浴服务 | 两人上门协助老人洗浴，自带防滑垫和洗浴用品 | 服务时长：60分钟 | ¥99.5 | 上架", rows(phone).get(1));
        assertEquals("家电清洗 | 空调、油烟机、洗衣机拆洗消毒 | 服务时长：90分钟 | ¥150.0 | 下架", rows(phone).get(2));
        assertTrue(rows(phone).get(3).startsWith("上门理发 |") && rows(phone).get(3).endsWith("| ¥30.0 | 下架"));
        assertNotNull(((ImageView) row(phone, 0).findViewById(R.id.project_img)).getDrawable());

        showTab(phone, "审核中");
        assertTrue(phone.waitFor(() -> rows(phone).size() == 2));
        // Rows under review show no shelf state.
        assertEquals("助餐配送 | 每日午餐、晚餐送餐到家 | 服务时长：30分钟 | ¥15.0", rows(phone).get(0));
        assertTrue(rows(phone).get(1).startsWith("陪同就医 |"));

        showTab(phone, "审核失败");
        assertTrue(phone.waitFor(() -> rows(phone).size() == 2 && rows(phone).get(0).startsWith("中医推拿 |")));
        assertTrue(rows(phone).get(1).startsWith("管道疏通 |"));

        // Coming back to a tab loads it again and shows each project once.
        showTab(phone, "审核通过");
        // After a fixed wait both the row texts and the adapter count must be four, so a reload
        // that appended rows would show up as eight.
        phone.pass(1000);
        assertEquals(4, rows(phone).size());
        assertEquals(4, ((RecyclerView) phone.find("recycler_view")).getAdapter().getItemCount());
    }

    @Test
    public void aTabWithoutProjectsShowsTheEmptyView() {
        Phone phone = projects("1004", "6");
        assertTrue(phone.waitFor(() -> rows(phone).size() == 1));
        showTab(phone, "审核中");
        assertTrue(phone.waitFor(() -> phone.find("is_empty") != null));
        assertEquals("查询无数据", phone.toast());
        assertNull(phone.find("recycler_view"));
    }

    @Test
    public void pullToRefreshShowsWhatChangedAtTheServer() throws Exception {
        Phone phone = projects("1003", "4");
        assertTrue(phone.waitFor(() -> rows(phone).size() == 2));
        assertTrue(rows(phone).get(1).endsWith("| 下架"));
        // The project is put on the shelf elsewhere (another phone of the same seller).
        new ApiModel().setServiceProjectUpDown("down", "P10030002", "1003", new DataObserver<String>() {
            @Override
            protected void onError(String errorMsg) {
            }

            @Override
            protected void onSuccess(String data) {
            }
        });
        phone.pass(1000);
        // The screen keeps its old rows until it reloads.
        assertTrue(rows(phone).get(1).endsWith("| 下架"));

        assertTrue(phone.pull("recycler_view"));
        assertTrue(phone.waitFor(() -> rows(phone).size() == 2 && rows(phone).get(1).endsWith("| 上架")));
        // The list's grandparent is the SwipeRefreshLayout, and its spinner must stop once the
        // reload ends.
        assertTrue(phone.waitFor(() -> !((SwipeRefreshLayout) phone.find("recycler_view").getParent().getParent()).isRefreshing()));
    }

    @Test
    public void tappingTheBadgeMovesTheProjectOnOrOffTheShelf() {
        Phone phone = projects("1002", "2");
        assertTrue(phone.waitFor(() -> rows(phone).size() == 2));
        assertTrue(rows(phone).get(0).startsWith("居家护理 |") && rows(phone).get(0).endsWith("| 上架"));

        tapBadge(phone, 0);
        assertTrue(phone.waitFor(() -> rows(phone).size() == 2 && rows(phone).get(0).endsWith("| 下架")));
        assertEquals("下架成功", phone.toast());
        // The badge tap stays on this screen instead of opening the project's detail.
        assertTrue(phone.activity() instanceof MainActivity);

        tapBadge(phone, 0);
        assertTrue(phone.waitFor(() -> rows(phone).size() == 2 && rows(phone).get(0).endsWith("| 上架")));
    }

    @Test
    public void aProjectTheStandInRefusesKeepsItsBadgeAndShowsWhy() {
        Phone phone = projects("1001", "1");
        assertTrue(phone.waitFor(() -> rows(phone).size() == 4));
        // The fourth project is refused by the backend, and its shelf state stays unchanged.
        tapBadge(phone, 3);
        assertTrue(phone.waitFor(() -> "项目已被平台强制下架，不能上架".equals(phone.toast())));
        phone.pass(500);
        assertTrue(rows(phone).get(3).endsWith("| 下架"));
    }
}
