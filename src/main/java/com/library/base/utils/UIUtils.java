package com.library.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.library.base.MyApplication;

import java.util.regex.Pattern;

public class UIUtils {
    private static long lastClickTime;

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed, so this is not expected to happen; it is
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    public static String getLocalVersionName(Context context) {
        return packageInfo(context).versionName;
    }

    public static int getLocalVersionCode(Context context) {
        return packageInfo(context).versionCode;
    }

    public static int dip2px(int dip) {
        float density = MyApplication.getInstance().getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 5 dip at density 1.5 is 7.5, which gives 8.
        return (int) (dip * density + 0.5f);
    }

    /**
     * Opens the dialer with the number filled in; the user places the call.
     */
    public static void callPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // NEW_TASK lets a context that is not an activity start the dialer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void hideActivitySoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view there is no window token to use, and the keyboard is left as it is.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * True for a tap within half a second of the last one, which the caller then ignores.
     */
    public static boolean isFastClick() {
        // One timestamp is shared by every caller, so a tap on one button within 500 ms of a tap
        // on another also counts as fast. The wall clock is used, so changing the device time
        // changes the result.
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < 500;
        // Updated even for a fast tap, so a run of rapid taps stays fast until a 500 ms pause.
        lastClickTime = now;
        return fast;
    }

    /**
     * A mainland mobile number: 11 digits starting with 1 and 3 to 9.
     */
    public static boolean isMobileNO(String mobile) {
        // The whole string must match. A null mobile throws NullPointerException.
        return Pattern.matches("^1[3-9]\\d{9}$", mobile);
    }

    /**
     * A password of 6 to 16 letters and digits.
     */
    public static boolean isPasswordNo(String password) {
        return Pattern.matches("^[0-9A-Za-z]{6,16}$", password);
    }
}
