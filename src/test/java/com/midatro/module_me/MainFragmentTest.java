/*
 * Tests of the "me" tab, plus the helpers that the module_me screen tests import. Host shows the
 * fragment found at route /me/main. loggedIn saves a login fetched through call, open starts a
 * screen with string extras, rows and texts turn a list into one string per row, and started reads
 * the last recorded intent. meTab holds every screen the rows can open, so a tap only records an
 * intent and the test reads it from phone.outside.
 */
package com.midatro.module_me;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.library.base.bean.LoginInfo;
import com.library.base.utils.SPHelper;
import com.midatro.module_me.activity.MyEmployeeManagementActivity;
import com.midatro.module_me.activity.MyIdentityAuthenticationActivity;
import com.midatro.module_me.activity.MyMessageActivity;
import com.midatro.module_me.activity.MyMoneyBagActivity;
import com.midatro.module_me.activity.MyMoneyBagForCommunityActivity;
import com.midatro.module_me.activity.MyShopManagementActivity;
import com.midatro.module_me.activity.MySystemSettingActivity;
import com.midatro.serviceprovider.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class MainFragmentTest {

    /** Until the main screen has its tabs: the "me" tab's fragment (route "/me/main") alone. */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate, because an AppCompatActivity needs an
            // AppCompat theme when it is created.
            setTheme(com.midatro.serviceprovider.R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout page = new FrameLayout(this);
            // A generated id lets the fragment transaction name the container.
            page.setId(View.generateViewId());
            setContentView(page);
            // commitNow adds the fragment synchronously, so its views exist as soon as onCreate
            // returns. ARouter's navigation returns the routed object, which is cast to the
            // support Fragment.
            getSupportFragmentManager().beginTransaction()
                    .add(page.getId(), (Fragment) ARouter.getInstance().build("/me/main").navigation()).commitNow();
        }
    }

    /** The "data" of the stand-in's answer to method with body (JSON), sent as the app sends it. */
    public static JsonObject call(Phone phone, String method, String body) {
        Backend.ensureStarted();
        String json = "{\"body\":" + body + ",\"head\":{\"method\":\"" + method + "\",\"version\":\"1.0\"}}";
        // The address is the app's own base_url string plus "api", so the request goes where the
        // app's requests go.
        Request request = new Request.Builder().url(phone.app.getString(R.string.base_url) + "api")
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try {
            // Returns the whole data object rather than its result, so callers can also read
            // respCode and respMsg.
            return JsonParser.parseString(new OkHttpClient().newCall(request).execute().body().string())
                    .getAsJsonObject().getAsJsonObject("data");
        } catch (java.io.IOException e) {
            // Rethrown unchecked, so callers and lambdas need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    /** Stores the user the stand-in's login answers for this phone number, as the login page does. */
    public static Phone loggedIn(String user) {
        Phone phone = new Phone();
        JsonObject info = call(phone, "sel.facilitator.user.login",
                "{\"username\":\"" + user + "\",\"password\":\"123456\"}").getAsJsonObject("result");
        SPHelper.saveUserInfo(phone.app, new Gson().fromJson(info, LoginInfo.class));
        return phone;
    }

    /** Opens the screen with the extras, as the app does, and waits for the stand-in's answers. */
    public static Phone open(Phone phone, Class<?> screen, String... extras) {
        Intent intent = new Intent(phone.app, screen);
        // Extras come in name, value pairs. For example, ("sellerId", "1004") puts one extra, and
        // an odd count throws at the last name.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        phone.start(intent);
        // Waits 300 ms so the screen's first backend answers arrive before the test looks.
        phone.pass(300);
        return phone;
    }

    /** The rows of a shown list, each as its shown texts joined by " | ". */
    public static List<String> rows(Phone phone, String listId) {
        List<String> rows = new ArrayList<>();
        ViewGroup list = (ViewGroup) phone.find(listId);
        // A list that is not found gives an empty result rather than an error.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)));
        }
        return rows;
    }

    /** The texts a row shows (a slid-out menu is outside the row, so not shown). */
    public static String texts(View view) {
        // A view counts only if it is shown and at least partly visible on screen.
        // getGlobalVisibleRect is false for a menu slid outside the row, so its buttons are left
        // out.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return "";
        }
        // Views that are not TextViews add only their children's texts.
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String child = texts(((ViewGroup) view).getChildAt(i));
            // The separator goes only between two non-empty parts. For children "A", "" and "B"
            // the result is "A", then "A", then "A | B".
            text += text.isEmpty() || child.isEmpty() ? child : " | " + child;
        }
        return text;
    }

    /** The class of the activity the app asked to start last (held screens are only recorded). */
    public static String started(Phone phone) {
        // Reads the last intent in outside, so at least one screen must have been requested.
        return phone.outside.get(phone.outside.size() - 1).getComponent().getClassName();
    }

    private static Phone meTab(String user) {
        Phone phone = loggedIn(user);
        // Every screen the rows can open is held, so its intent is recorded instead of started.
        phone.hold.addAll(Arrays.asList(MyMoneyBagActivity.class, MyMoneyBagForCommunityActivity.class, MyMessageActivity.class,
                MyShopManagementActivity.class, MyEmployeeManagementActivity.class, MyIdentityAuthenticationActivity.class,
                MySystemSettingActivity.class));
        return phone.start(new Intent(phone.app, Host.class));
    }

    @Test
    public void meTabShowsTheUserAndTheRowsOfTheRole() {
        Phone phone = meTab("13800000001");
        assertEquals("王建国", phone.text("user_name_tv"));
        assertEquals("王师傅家政服务部", phone.text("company_tv"));
        // The stand-in has no picture at the user's icon address: the default head shows.
        ImageView photo = (ImageView) phone.find("user_photo");
        // The picture may load after the view appears, so the test first waits, then asserts in
        // case the wait ran out.
        phone.waitFor(() -> shadowOf(photo.getDrawable()).getCreatedFromResId() == R.mipmap.ic_defaut_head);
        assertEquals(R.mipmap.ic_defaut_head, shadowOf(photo.getDrawable()).getCreatedFromResId());
        // The rows depend on the user's role. This user sees five, another sees six, and another
        // sees only two.
        assertEquals(Arrays.asList("钱包", "消息", "店铺管理", "身份认证", "系统设置"), rows(phone, "me_list"));
        // Rows 1 and 4 open a group with the wide gap.
        ViewGroup list = (ViewGroup) phone.find("me_list");
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only rows 1 and 4 show the wide gap view.
            assertEquals(i == 1 || i == 4, list.getChildAt(i).findViewById(R.id.view_10dp).isShown());
        }

        assertEquals(Arrays.asList("钱包", "消息", "店铺管理", "员工管理", "资格认证", "系统设置"), rows(meTab("13800000004"), "me_list"));
        assertEquals(Arrays.asList("消息", "系统设置"), rows(meTab("13800000005"), "me_list"));
    }

    @Test
    public void eachRowOpensItsScreen() {
        Phone phone = meTab("13800000002");
        String[] screens = {"MyMoneyBagActivity", "MyMessageActivity", "MyShopManagementActivity",
                "MyEmployeeManagementActivity", "MyIdentityAuthenticationActivity", "MySystemSettingActivity"};
        for (int i = 0; i < screens.length; i++) {
            phone.item("me_list", i);
            assertEquals("com.midatro.module_me.activity." + screens[i], started(phone));
        }
        // Each tap adds one intent, so outside's index matches the row's index.
        assertEquals("1002", phone.outside.get(1).getStringExtra("sellerId"));
        assertEquals("2", phone.outside.get(1).getStringExtra("role_type"));
        assertEquals("资格认证", phone.outside.get(4).getStringExtra("title"));

        phone = meTab("13800000004");
        phone.item("me_list", 0);
        assertEquals(MyMoneyBagForCommunityActivity.class.getName(), started(phone));
        phone = meTab("13800000006");
        phone.item("me_list", 3);
        assertEquals("身份认证", phone.outside.get(0).getStringExtra("title"));
        phone = meTab("13800000003");
        phone.item("me_list", 0);
        // This user's two rows are messages and settings, so the first tap records
        // MyMessageActivity with role_type "3".
        phone.item("me_list", 1);
        assertEquals(MyMessageActivity.class.getName(), phone.outside.get(0).getComponent().getClassName());
        assertEquals("3", phone.outside.get(0).getStringExtra("role_type"));
        assertEquals(MySystemSettingActivity.class.getName(), started(phone));
    }
}
