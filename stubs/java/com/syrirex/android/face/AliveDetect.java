// Stand-in for AliveDetect of the native face SDK (com.syrirex.android), a device-bound liveness
// library with model files that are not in the repository. In its place a plain rule on whether
// the caller found a face in each frame: the motion counts as done after pDetectTimes frames in a
// row with the face, and the check fails when a face that was seen is missing from pDetectTimes
// frames in a row. Until a face is seen it keeps waiting, so the caller's timer ends it.
package com.syrirex.android.face;

public class AliveDetect {
    /** pAliveStatus: running with the face in the frame, no face in the frame, passed, failed. */
    private static final int RUNNING = -1, NO_FACE = -3, PASSED = 0, FAILED = 1;
    private static AliveDetect instance;

    private int withFace, withoutFace;
    private boolean seen;

    public static synchronized AliveDetect getInstance() {
        if (instance == null) {
            instance = new AliveDetect();
        }
        return instance;
    }

    /** The three model files are not read: the rule above needs none. */
    public long InitAliveModel(String posePath, String blinkMouthPath, String markPath) {
        return 0;
    }

    public String getVersion() {
        return "AliveDetect stand-in 1.0";
    }

    public int UnInitAliveModel() {
        return 0;
    }

    /**
     * One frame of the motion pQulityMSG[0]. pIsFirst[0] 1 starts the motion anew and is set to 0;
     * getFaceDet 1 says the frame has the face pFaceInfo (left, right, top, bottom). Writes the
     * outcome to pAliveStatus[0] and returns it: -1 running with the face, -3 no face in this frame
     * (the caller reports nothing), 0 passed, 1 failed. The pass ends the whole check: the app asks
     * for one motion, so no next motion is asked for (pIsFirst stays 0).
     */
    public long DetectAliveStatus(int[] pIsFirst, int getFaceDet, int[] pQulityMSG, int[] pAliveStatus,
                                  double[] poseValue, int[] imgData, int w, int h, int[] pFaceInfo,
                                  int[] pDetectTimes, int[] pMSGInfo, double[] poseThreshold) {
        if (pIsFirst[0] == 1) {
            pIsFirst[0] = 0;
            withFace = 0;
            withoutFace = 0;
            seen = false;
        }
        if (getFaceDet == 1) {
            seen = true;
            withoutFace = 0;
            withFace++;
        } else {
            withFace = 0;
            if (seen) {
                withoutFace++;
            }
        }
        if (withFace >= pDetectTimes[0]) {
            pAliveStatus[0] = PASSED;
        } else if (withoutFace >= pDetectTimes[0]) {
            pAliveStatus[0] = FAILED;
        } else {
            pAliveStatus[0] = getFaceDet == 1 ? RUNNING : NO_FACE;
        }
        return pAliveStatus[0];
    }
}
