// Stand-in for BDAbstractLocationListener of the Baidu location SDK (not served by Maven Central).
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    /** A fix, or an error in its type; on the main thread. */
    public abstract void onReceiveLocation(BDLocation location);
}
