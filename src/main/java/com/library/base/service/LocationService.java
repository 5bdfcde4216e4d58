/*
 * Wraps one location client. Callers register listeners and may set options, then call start and
 * stop. Each method passes straight through to the client.
 */
package com.library.base.service;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * The app's one location client (held by MyApplication); screens register their listener and
 * start or stop it.
 */
public class LocationService {
    private final LocationClient client;

    public LocationService(Context context) {
        // The client holds the application context, not the caller's, so it can outlive the screen
        // that created it.
        client = new LocationClient(context.getApplicationContext());
    }

    public void registerListener(BDAbstractLocationListener listener) {
        client.registerLocationListener(listener);
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        client.unRegisterLocationListener(listener);
    }

    public void setLocationOption(LocationClientOption option) {
        client.setLocOption(option);
    }

    /** A fix with its address. */
    public LocationClientOption getDefaultLocationClientOption() {
        // Only the address flag is set. Every other setting keeps the location library's default
        // until setLocationOption replaces it.
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        return option;
    }

    public void start() {
        client.start();
    }

    public void stop() {
        client.stop();
    }
}
