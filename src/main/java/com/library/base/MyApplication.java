/*
 * Runs once at process start, before any screen: keeps the instance for the static getters, sets
 * up routing and the HTTP client, and builds one LocationService.
 */
package com.library.base;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allen.library.RxHttpUtils;
import com.library.base.service.LocationService;

/**
 * Sets up routing and the app server's address (the string resource base_url) at start.
 */
public class MyApplication extends Application {
    /**
     * Null until onCreate runs; getInstance and getApp both return this same object.
     */
    private static MyApplication instance;
    public LocationService locationService;

    public static MyApplication getInstance() {
        return instance;
    }

    public static MyApplication getApp() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ARouter.init(this);
        RxHttpUtils.init(getString(R.string.base_url));
        locationService = new LocationService(getApplicationContext());
    }
}
