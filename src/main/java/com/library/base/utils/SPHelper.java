/*
 * Reads and writes the app's default shared preferences. It offers generic string and boolean
 * accessors, plus typed helpers for the logged-in user and the newest app version. Each call
 * fetches the preferences afresh from the given context.
 */
package com.library.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.library.base.bean.LoginInfo;

/**
 * The app's stored settings and the logged-in user, in the default shared preferences.
 */
public class SPHelper {
    /**
     * These two keys are public so callers can pass them to getDefaultString and putDefaultString;
     * no code here reads them.
     */
    public static final String START_SERVICE_TIME = "start_service_time";
    public static final String END_SERVICE_TIME = "end_service_time";
    /**
     * Holds the whole LoginInfo as one Gson JSON string.
     */
    private static final String USER_INFO = "user_info";
    private static final String NEWEST_APP_VERSION = "newest_app_version";

    private static SharedPreferences sp(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getDefaultString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void putDefaultString(Context context, String key, String value) {
        // apply() makes the new value visible to the next read at once and writes it to disk in
        // the background; the same holds for each put here.
        sp(context).edit().putString(key, value).apply();
    }

    public static boolean getDefaultBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void putDefaultBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Never null: with nobody stored, an empty LoginInfo.
     */
    public static LoginInfo getUserInfo(Context context) {
        String json = sp(context).getString(USER_INFO, null);
        // A missing key gives a fresh LoginInfo rather than null. A stored value is rebuilt from
        // JSON by Gson.
        return json == null ? new LoginInfo() : new Gson().fromJson(json, LoginInfo.class);
    }

    public static void saveUserInfo(Context context, LoginInfo loginInfo) {
        // Each save replaces the stored user as a whole; no fields are merged with the old one.
        sp(context).edit().putString(USER_INFO, new Gson().toJson(loginInfo)).apply();
    }

    public static String getNewestAppVersion(Context context, String defValue) {
        return getDefaultString(context, NEWEST_APP_VERSION, defValue);
    }

    public static void setNewestAppVersion(Context context, String version) {
        putDefaultString(context, NEWEST_APP_VERSION, version);
    }
}
