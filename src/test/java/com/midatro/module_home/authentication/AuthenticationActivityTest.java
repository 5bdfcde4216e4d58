/*
 * Tests of the face-recognition check that the start or end service screen opens, plus the public
 * helpers the other module_home tests import. call posts one API request and unwraps data.result,
 * loggedIn stores a login as the login page does, serviceScreen opens the service screen for an
 * order, and faceCheck runs the check until it is over. The tests steer the device through the
 * static fields Device.allow and Device.lens. These keep their values between steps, so a test
 * sets them again before each step that needs a different value.
 */
package com.midatro.module_home.authentication;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.library.base.bean.LoginInfo;
import com.library.base.utils.SPHelper;
import com.midatro.module_home.R;
import com.midatro.module_home.StartOrEndServiceActivity;
import com.midatro.serviceprovider.Device;
import com.midatro.serviceprovider.Phone;
import com.syrirex.face.uitls.PictureManagerUtils;
import com.syrirex.face.view.RecognizeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import backend.Backend;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AuthenticationActivityTest {

    /** The "result" of the stand-in's answer to method with body (JSON). */
    public static JsonObject call(String method, String body) throws IOException {
        // Makes sure the backend is up before a request is sent, even when no screen has used it
        // yet.
        Backend.ensureStarted();
        // Wraps body in the envelope with a head holding the method and version 1.0. body goes in
        // as raw JSON, so it must already be valid JSON.
        String json = "{\"body\":" + body + ",\"head\":{\"method\":\"" + method + "\",\"version\":\"1.0\"}}";
        Request request = new Request.Builder().url("http://provider.example/services/api")
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        // Unwraps data.result. An answer lacking either object fails with a NullPointerException
        // rather than returning null.
        return JsonParser.parseString(new OkHttpClient().newCall(request).execute().body().string())
                .getAsJsonObject().getAsJsonObject("data").getAsJsonObject("result");
    }

    /** A phone with the user (phone number) stored as the login page stores it. */
    public static Phone loggedIn(String user) throws IOException {
        Phone phone = new Phone();
        // Every test user logs in with password 123456.
        JsonObject info = call("sel.facilitator.user.login", "{\"username\":\"" + user + "\",\"password\":\"123456\"}");
        // The login result is stored as a LoginInfo through SPHelper, so screens started
        // afterwards find a logged-in user.
        SPHelper.saveUserInfo(phone.app, new Gson().fromJson(info, LoginInfo.class));
        return phone;
    }

    /** The start ("on") or end ("off") screen of the order, as the order screens open it, for the user. */
    public static Phone serviceScreen(String user, String sellerId, String orderNo, String validateType) throws IOException {
        Phone phone = loggedIn(user);
        // The extra names sellerId, order_no and validateType are the ones the order list itself
        // sends, as WaitForServiceFragmentTest checks.
        return phone.start(new Intent(phone.app, StartOrEndServiceActivity.class).putExtra("sellerId", sellerId)
                .putExtra("order_no", orderNo).putExtra("validateType", validateType));
    }

    /** Taps the face row and waits until the face check has ended back on the start or end screen. */
    public static void faceCheck(Phone phone) {
        phone.tap("click_face_vic_ll");
        // The check is over when the face screen has closed back onto the service screen with no
        // dialog open, such as the failure dialog.
        assertTrue(phone.waitFor(() -> phone.activity() instanceof StartOrEndServiceActivity && phone.dialog() == null));
    }

    /** True once the capture has kept pictures of a running motion (the face was seen). */
    private static boolean faceSeen() {
        // list returns null when FACE_PATH does not exist yet.
        String[] names = new File(PictureManagerUtils.FACE_PATH).list();
        // Joining all the names lets one contains check cover every file.
        return names != null && String.join(",", names).contains("caiji");
    }

    @Test
    public void faceCheckPassesUploadsTheAlivePictureAndSignsIn() throws IOException {
        Phone phone = serviceScreen("13800000003", "1002", "1002000002", "on");
        assertEquals("点击签到", phone.text("click_sign_in"));
        faceCheck(phone);
        // A passed check relabels the row and disables it, so it cannot be tapped again.
        assertEquals("已通过", phone.text("click_sign_in"));
        assertFalse(phone.find("click_face_vic_ll").isEnabled());
        String face = call("sel.facilitator.orderDetail.get", "{\"sellerId\":\"1002\",\"orderNo\":\"1002000002\"}")
                .getAsJsonObject("sellerInfo").get("startFacePic").getAsString();
        // The stored start face picture is an uploaded file whose name ends in -alive plus digits.
        assertTrue(face, face.matches("https://upload\\.example/upload/files/[-\\w]+-alive\\d+\\.jpg"));
        byte[] picture = new OkHttpClient().newCall(new Request.Builder().url(face).build()).execute().body().bytes();
        // The first two bytes must be the JPEG start marker: bytes FF and D8 give (0xFF << 8) |
        // 0xD8 = 0xFFD8.
        assertEquals(0xFFD8, (picture[0] & 0xFF) << 8 | picture[1] & 0xFF);
    }

    @Test
    public void refusedPermissionTimeOutAndNoCameraEndTheCheckWithTheirMessages() throws IOException {
        Phone phone = serviceScreen("13800000003", "1002", "1002000002", "on");
        // With permission refused, the check ends at once with the permission message.
        Device.allow = false;
        faceCheck(phone);
        assertEquals(phone.app.getString(R.string.empty_permission), phone.toast());

        Device.allow = true;
        // Permission is allowed again but lens is null, so no face is found and the recognition
        // screen says so.
        Device.lens = null;
        phone.tap("click_face_vic_ll");
        assertTrue(phone.waitFor(() -> phone.activity() instanceof RecognizeActivity && phone.find("未检测到人脸") != null));
        // Moves the main looper 11 seconds ahead, so the recognition screen's timeout fires and
        // sends the user back with the time-out message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertTrue(phone.waitFor(() -> phone.activity() instanceof StartOrEndServiceActivity));
        assertEquals(phone.app.getString(R.string.time_out), phone.toast());

        // With no camera info left, the check ends with the no-camera message.
        ShadowCamera.clearCameraInfo();
        faceCheck(phone);
        assertEquals(phone.app.getString(R.string.empty_camera), phone.toast());
        // After the three failed checks the row is still unsigned and can still be tapped.
        assertEquals("点击签到", phone.text("click_sign_in"));
        assertTrue(phone.find("click_face_vic_ll").isEnabled());
    }

    @Test
    public void failedLivenessOffersToCancelOrTryAgain() throws IOException {
        Phone phone = serviceScreen("13800000003", "1002", "1002000002", "on");
        phone.tap("click_face_vic_ll");
        // Waits until captured pictures exist before the face is removed, so the failure comes
        // from the liveness step rather than from face detection.
        assertTrue(phone.waitFor(AuthenticationActivityTest::faceSeen));
        Device.lens = null;
        assertTrue(phone.waitFor(() -> phone.dialog() != null));
        assertEquals("认证失败", phone.text("tvTitle"));
        assertEquals(phone.app.getString(R.string.fail_alive), phone.text("tvNotice"));
        // Cancel returns to the service screen with the same message as a toast.
        phone.tap("取消");
        assertTrue(phone.activity() instanceof StartOrEndServiceActivity);
        assertEquals(phone.app.getString(R.string.fail_alive), phone.toast());
        assertEquals("点击签到", phone.text("click_sign_in"));

        Device.lens = new File("stubs/face.jpg");
        phone.tap("click_face_vic_ll");
        assertTrue(phone.waitFor(AuthenticationActivityTest::faceSeen));
        Device.lens = null;
        assertTrue(phone.waitFor(() -> phone.dialog() != null));
        // The face is put back before confirming, so the retried check can pass.
        Device.lens = new File("stubs/face.jpg");
        phone.tap("确定");
        assertTrue(phone.waitFor(() -> phone.find("已通过") != null));
    }
}
