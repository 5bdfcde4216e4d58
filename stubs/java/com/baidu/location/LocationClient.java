// Stand-in for LocationClient of the Baidu location SDK (not served by Maven Central), which
// locates through Baidu's servers. Here the fix is the newest one the platform's LocationManager
// knows (any enabled provider) and its address comes from the platform's Geocoder. As with the
// SDK's default option, each start() reports one fix.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationClient {
    private final Context context;
    private final LocationManager manager;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();

    public LocationClient(Context context) {
        this.context = context;
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /** Reports the newest fix soon after, on the main thread; none while the phone has none. */
    public void start() {
        main.post(new Runnable() {
            @Override
            public void run() {
                report();
            }
        });
    }

    /** Drops a report not yet made. */
    public void stop() {
        main.removeCallbacksAndMessages(null);
    }

    private void report() {
        Location newest = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (newest == null || last.getTime() > newest.getTime())) {
                    newest = last;
                }
            }
        } catch (SecurityException e) {
            deliver(new BDLocation(BDLocation.TypeServerError, 0, 0, null));
            return;
        }
        if (newest == null) {
            return;
        }
        String address = null;
        if (option.isNeedAddress && Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context, Locale.CHINA).getFromLocation(newest.getLatitude(), newest.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    address = found.get(0).getAddressLine(0);
                }
            } catch (IOException e) {
                // No address this time; the fix still counts.
            }
        }
        int type = LocationManager.GPS_PROVIDER.equals(newest.getProvider()) ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        // The coordinates here are the platform's WGS-84 ones, while the Baidu SDK reports them
        // converted to GCJ-02 or BD-09.
        deliver(new BDLocation(type, newest.getLatitude(), newest.getLongitude(), address));
    }

    private void deliver(BDLocation location) {
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }
}
