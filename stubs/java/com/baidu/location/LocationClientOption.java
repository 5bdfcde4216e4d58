// Stand-in for LocationClientOption of the Baidu location SDK (not served by Maven Central).
package com.baidu.location;

public class LocationClientOption {
    boolean isNeedAddress;

    /** Whether fixes come with their address. */
    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }
}
