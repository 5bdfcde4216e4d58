package com.syrirex.face;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import com.syrirex.face.view.RecognizeActivity;
import com.syrirex.sdk.AEFaceAlive;
import com.syrirex.sdk.AEFaceDetect;

/**
 * Entry of the face capture: init, the settings of one capture (a Bundle), the listener, and the
 * start of the capture screen, RecognizeActivity, which reports to the listener.
 */
public class AEFacePack {
    /**
     * One shared instance. The capture screen reads its settings and listener from here.
     */
    private static AEFacePack instance;

    private AEFaceInterface listener;
    private int aliveFirstMotion, aliveMotions, modelOverTime, motionTime, continueSuccessDetectNum;
    private boolean fixMotion, aliveOff, showBackButton;
    private String topTitle;

    public static synchronized AEFacePack getInstance() {
        if (instance == null) {
            instance = new AEFacePack();
        }
        return instance;
    }

    /** Loads the detection and liveness models. */
    public void AEYE_Init(Context context) {
        // Must run before the first capture, because DecodeThread uses both engines.
        AEFaceDetect.getInstance().AEYE_FaceDetect_Init(context, null);
        AEFaceAlive.getInstance().AEYE_Alive_InitVIS(context, null);
    }

    /** True when the storage that takes the models and pictures has at least bytes free. */
    public boolean AEYE_EnvCheck(Context context, long bytes) {
        // Checks external storage, where FACE_PATH lies. A bytes value of 0 always gives true.
        return Environment.getExternalStorageDirectory().getUsableSpace() >= bytes;
    }

    public void AEYE_SetListener(AEFaceInterface listener) {
        // Kept across captures until it is replaced. With null, the results are reported to no
        // one.
        this.listener = listener;
    }

    public AEFaceInterface getListener() {
        return listener;
    }

    /**
     * Values are copied into fields at once, so a later change to bundle has no effect until this
     * is called again.
     */
    public void AEYE_SetParameter(Bundle bundle) {
        // A missing int key reads as 0. So AliveSwitch absent turns liveness off, the 1-switches
        // absent are off, and SingleAliveMotionTime absent means the global time.
        aliveFirstMotion = bundle.getInt("AliveFirstMotion");
        aliveMotions = bundle.getInt("AliveMotionNum");
        fixMotion = bundle.getInt("AliveFixMotionSwitch") == 1;
        modelOverTime = bundle.getInt("ModelOverTime");
        aliveOff = bundle.getInt("AliveSwitch") == 0;
        continueSuccessDetectNum = bundle.getInt("ContinueSuccessDetectNum");
        motionTime = bundle.getInt("SingleAliveMotionTime");
        showBackButton = bundle.getInt("ShowBackButton") == 1;
        // This key is all lower case, unlike the others.
        topTitle = bundle.getString("toptitle");
    }

    public void AEYE_BeginRecog(Activity activity) {
        // Uses the settings from the last AEYE_SetParameter, so call that first.
        activity.startActivity(new Intent(activity, RecognizeActivity.class));
    }

    /** One picture for each motion. */
    public int getPictureNumber() {
        // With liveness off this gives 1 picture. With it on and AliveMotionNum 3, it gives 3.
        return aliveOff ? 1 : aliveMotions;
    }

    /** This app captures the front face only, never every side. */
    public boolean isModelAllSide() {
        return false;
    }

    public boolean isAliveOff() {
        return aliveOff;
    }

    public int getAliveMotions() {
        return aliveMotions;
    }

    public int getAliveFirstMotion() {
        return aliveFirstMotion;
    }

    public boolean isFixMotion() {
        return fixMotion;
    }

    /** One time limit for the whole capture (ModelOverTime) unless each motion has its own. */
    public boolean isUseGlobalTime() {
        // A zero or negative SingleAliveMotionTime uses ModelOverTime for the whole capture.
        return motionTime <= 0;
    }

    public int getMotionTime() {
        return motionTime;
    }

    public int getModelOverTime() {
        return modelOverTime;
    }

    /** Frames in a row a motion must be seen in. */
    public int getContinueSuccessDetectNum() {
        return continueSuccessDetectNum;
    }

    public boolean isShowBackButton() {
        return showBackButton;
    }

    public String getTopTitle() {
        return topTitle;
    }
}
