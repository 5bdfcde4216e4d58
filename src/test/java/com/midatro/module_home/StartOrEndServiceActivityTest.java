/*
 * Robolectric tests of the start-or-end-service screen. Each test drives the app through Phone,
 * then reads the order back from the backend with order() to check what the screen submitted.
 * inRow and withText find a label inside one RecyclerView row, so a button with the same label in
 * another order's row is never the one found. The login, the opening of the service screen and the
 * face check come from the public helpers of AuthenticationActivityTest.
 */
package com.midatro.module_home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.midatro.serviceprovider.Device;
import com.midatro.serviceprovider.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;

import static com.midatro.module_home.authentication.AuthenticationActivityTest.call;
import static com.midatro.module_home.authentication.AuthenticationActivityTest.faceCheck;
import static com.midatro.module_home.authentication.AuthenticationActivityTest.loggedIn;
import static com.midatro.module_home.authentication.AuthenticationActivityTest.serviceScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class StartOrEndServiceActivityTest {

    /**
     * Returns the result object of the order-detail call. Both ids are spliced into the JSON body
     * as they are, so they must not contain quotes.
     */
    private static JsonObject order(String sellerId, String orderNo) throws IOException {
        return call("sel.facilitator.orderDetail.get", "{\"sellerId\":\"" + sellerId + "\",\"orderNo\":\"" + orderNo + "\"}");
    }

    /** The shown view with that text in the list row that shows rowText, or null. */
    private static View inRow(Phone phone, String rowText, String text) {
        View row = phone.find(rowText);
        // Climbs from the view with the row text up to the direct child of the RecyclerView, which
        // is the whole row.
        while (row != null && !(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        // Only that row is searched, so the answer belongs to the order whose row shows rowText.
        return row == null ? null : withText(row, text);
    }

    private static View withText(View view, String text) {
        // Only views that are shown count. contentEquals compares the CharSequence directly, so
        // spanned text matches as well as a plain String.
        if (view.isShown() && view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // Searches depth-first with children in order, and the first match wins. For a leaf that
        // is not a ViewGroup, the loop condition stops at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The volunteer starts 1004000003 from the order list without a photo, then ends it from its detail with one. */
    @Test
    public void startWithoutAndEndWithAPhotoChangeTheOrderAndRefreshListAndDetail() throws IOException {
        // The order list needs a stored login, so the user is saved before MainActivity starts.
        Phone phone = loggedIn("13800000006");
        phone.start(new Intent(phone.app, MainActivity.class));
        String row = "服务地址：阳光小区3栋201";
        assertTrue(phone.waitFor(() -> inRow(phone, row, "开始服务") != null));
        inRow(phone, row, "开始服务").performClick();
        phone.settle();
        assertTrue(phone.activity() instanceof StartOrEndServiceActivity);
        faceCheck(phone);
        // Taken before the submit, so the start time stored by the backend can be checked to be no
        // earlier than this moment.
        long before = System.currentTimeMillis();
        phone.tap("admin_dispatch_tv");
        // Back on the list, the row has lost its start button and gained the end button, which
        // shows that the list was reloaded.
        assertTrue(phone.waitFor(() -> phone.activity() instanceof MainActivity && inRow(phone, row, "开始服务") == null));
        assertTrue(inRow(phone, row, "结束服务") != null);
        JsonObject started = order("1004", "1004000003");
        // Starting leaves status "1"; ending later gives "2".
        assertEquals("1", started.get("orderStatus").getAsString());
        JsonObject info = started.getAsJsonObject("sellerInfo");
        assertEquals("北京市东城区东长安街1号", info.get("startAddr").getAsString());
        assertTrue(Long.parseLong(info.get("startTime").getAsString()) >= before);
        // The service was started without a photo, so the stored start picture is an empty string.
        assertEquals("", info.get("startServicePic").getAsString());

        // Tapping the row itself opens the order's detail screen.
        phone.tap(row);
        assertTrue(phone.waitFor(() -> phone.activity() instanceof OrderDetailActivity && phone.find("结束服务") != null));
        phone.tap("结束服务");
        assertEquals("结束服务", phone.text("top_bar_center_text"));
        faceCheck(phone);
        phone.tap("take_photo_ll");
        // Taking a photo puts exactly one item in the photo grid.
        assertEquals(1, ((GridView) phone.find("service_photo_gv")).getAdapter().getCount());
        phone.tap("admin_dispatch_tv");
        // The detail counts as refreshed once it shows the sign-in address.
        assertTrue(phone.waitFor(() -> phone.activity() instanceof OrderDetailActivity && phone.find("签到地址：北京市东城区东长安街1号") != null));
        JsonObject ended = order("1004", "1004000003");
        assertEquals("2", ended.get("orderStatus").getAsString());
        String photo = ended.getAsJsonObject("sellerInfo").get("endServicePic").getAsString();
        // The photo URL is passed as the assertion message, so a failing match shows the value
        // that was actually stored.
        assertTrue(photo, photo.matches("https://upload\\.example/upload/files/[-\\w]+\\.jpg"));
        assertTrue(phone.find("签退地址：北京市东城区东长安街1号") != null);
    }

    @Test
    public void theAddressShowsAndRefreshesAfterTheFaceCheck() throws IOException {
        // validateType "on" opens the screen for starting the service.
        Phone phone = serviceScreen("13800000005", "1003", "1003000002", "on");
        assertTrue(phone.waitFor(() -> "北京市东城区东长安街1号".equals(phone.text("service_address_tv"))));
        // Moved during the face check: back on the screen, it shows the new place.
        Device.locate(phone.app, 39.921830, 116.410210, "和平路18号");
        faceCheck(phone);
        assertTrue(phone.waitFor(() -> "和平路18号".equals(phone.text("service_address_tv"))));
        Device.locate(phone.app, 39.925110, 116.403960, "解放路3号");
        // The refresh icon re-reads the location without another face check.
        phone.tap("refresh_address_im");
        assertTrue(phone.waitFor(() -> "解放路3号".equals(phone.text("service_address_tv"))));
    }

    @Test
    public void submitAsksForTheFaceCheckFirst() throws IOException {
        Phone phone = serviceScreen("13800000005", "1003", "1003000002", "on");
        // Submitting before the face check shows a toast and nothing more.
        phone.tap("admin_dispatch_tv");
        assertEquals("请先人脸签到", phone.toast());
        phone.back();
        // validateType "off" opens the end screen, whose face row has a different label.
        phone = serviceScreen("13800000005", "1003", "1003000003", "off");
        assertEquals("人脸签退", phone.text("face_id_tv"));
        phone.tap("admin_dispatch_tv");
        assertEquals("请先人脸签退", phone.toast());
        assertTrue(phone.activity() instanceof StartOrEndServiceActivity);
        // The order is still in status "1", so the refused end was never sent.
        assertEquals("1", order("1003", "1003000003").get("orderStatus").getAsString());
    }

    @Test
    public void oneServicePhotoAtMost() throws IOException {
        Phone phone = serviceScreen("13800000005", "1003", "1003000002", "on");
        phone.tap("服务前拍照");
        GridView photos = (GridView) phone.find("service_photo_gv");
        assertEquals(1, photos.getAdapter().getCount());
        // A second photo is refused with a toast, and the grid keeps its single item.
        phone.tap("服务前拍照");
        assertEquals("最多只能拍一张照片!", phone.toast());
        assertEquals(1, photos.getAdapter().getCount());
        // The photo made the app ask for something outside itself, which Phone recorded in
        // outside.
        assertFalse(phone.outside.isEmpty());
    }
}
