package com.syrirex.sdk;

/**
 * Class Name：AEFaceAliveListener
 * Description：活体检测回调, called by AEFaceAlive on the thread that runs the detection.
 */
public interface AEFaceAliveListener {
    /**
     * A motion is done (pose 0: the check starts); frame is its picture, or null at the start.
     * Returns the next motion to ask for.
     */
    int onAlivePose(int pose, double value, Object frame);

    /** A frame of the running motion pose. */
    void onAliveFrame(int pose, double value, Object frame);

    /** The check ended: reason 0 passed, 1 failed; frame is the last picture. */
    int onAliveFinish(int reason, Object frame);
}
