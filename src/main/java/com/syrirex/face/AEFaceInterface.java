package com.syrirex.face;

/**
 * What the face capture reports to its caller (set with AEFacePack.AEYE_SetListener).
 * onFinish resultCode: 0 passed (the alive pictures are saved), -1 liveness failed, -4 time-out,
 * -9 left by the user, -10 the camera could not be opened.
 */
public interface AEFaceInterface {
    void onStart(int code, String mess);

    void onProcess(int code, String mess);

    /**
     * RecognizeActivity calls this exactly once per capture and then closes.
     */
    void onFinish(int resultCode, String errorMsg);

    void onPrompt(int resultCode, String prompt);
}
