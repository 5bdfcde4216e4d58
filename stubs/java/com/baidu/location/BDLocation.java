// Stand-in for BDLocation of the Baidu location SDK (not served by Maven Central): one fix.
package com.baidu.location;

public class BDLocation {
    /** Types: a satellite fix, a network fix, and a failure (here: no permission to locate). */
    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private final int locType;
    private final double latitude, longitude;
    private final String addrStr;

    BDLocation(int locType, double latitude, double longitude, String addrStr) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.addrStr = addrStr;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** The fix's address, when the option asked for it and one is known; else null. */
    public String getAddrStr() {
        return addrStr;
    }
}
