/*
 * Runs its own Looper so that frame work stays off the screen's thread. The caller starts the
 * thread, gets its handler through getHandler, which blocks until run has built it, and posts
 * frames to it. Each frame is turned upright and reduced to a luma array for face detection, then
 * passed with its colour pixels to the liveness check; a flagged new capture first reapplies the
 * check's setting. Quitting the looper lets run return, and end's join then comes back.
 */
package com.syrirex.face.camera;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.syrirex.android.data.AEFaceInfo;
import com.syrirex.android.uitls.BitmapUtils;
import com.syrirex.face.AEFacePack;
import com.syrirex.face.config.IDConstants;
import com.syrirex.face.view.RecognizeActivity;
import com.syrirex.sdk.AEFaceAlive;
import com.syrirex.sdk.AEFaceDetect;

import java.util.concurrent.CountDownLatch;

/**
 * Looks at the preview frames off the screen's thread: finds the face, runs the liveness check on
 * it, shows the face (message 16 to CaptureActivityHandler, obj null without one) and asks for the
 * next frame (message 7) until the check is over. Its handler takes 0 (a frame: obj NV21 bytes,
 * arg1 x arg2), 1 (quit) and 100 (a new capture: the check restarts with the next frame).
 */
final class DecodeThread extends Thread {
    private final RecognizeActivity activity;
    /**
     * Counted down in run only once the handler exists, so a caller right after start() does not
     * get null; an interrupt while waiting returns whatever handler is set then.
     */
    private final CountDownLatch ready = new CountDownLatch(1);
    private Handler handler;
    /**
     * Set and cleared only inside handleMessage and decode, both on this thread, so it needs no
     * locking.
     */
    private boolean newCapture;

    DecodeThread(RecognizeActivity activity) {
        this.activity = activity;
    }

    Handler getHandler() {
        try {
            ready.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                switch (message.what) {
                    case IDConstants.id_decode:
                        decode((byte[]) message.obj, message.arg1, message.arg2);
                        break;
                    case IDConstants.id_quit:
                        Looper.myLooper().quit();
                        break;
                    case 100:
                        newCapture = true;
                        break;
                }
            }
        };
        ready.countDown();
        Looper.loop();
    }

    /** Waits until the thread has quit (message 1). */
    void end() {
        try {
            join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void decode(byte[] data, int w, int h) {
        // A frame that arrives while decoding is stopped is dropped, and no next frame is asked
        // for.
        if (!activity.isDecoding()) {
            return;
        }
        if (newCapture) {
            newCapture = false;
            // The check is reset with the number of frames in a row that a motion must be seen in,
            // taken from the settings of the current capture.
            AEFaceAlive.getInstance().AEYE_Alive_setAliveParamVIS(AEFacePack.getInstance().getContinueSuccessDetectNum());
        }
        int direction = CameraManager.get().getOrientation();
        Bitmap frame = BitmapUtils.rawByteArray2RGBABitmap2(data, w, h, direction);
        int width = frame.getWidth(), height = frame.getHeight();
        int[] argb = new int[width * height];
        frame.getPixels(argb, 0, width, 0, 0, width, height);
        byte[] gray = new byte[argb.length];
        for (int i = 0; i < argb.length; i++) {
            int c = argb[i];
            // Integer luma with weights 299/587/114 per thousand. White (255,255,255) gives 255
            // and pure red (255,0,0) gives 76245/1000 = 76. Values above 127 wrap to negative
            // bytes but keep their unsigned bits.
            gray[i] = (byte) ((299 * ((c >> 16) & 0xff) + 587 * ((c >> 8) & 0xff) + 114 * (c & 0xff)) / 1000);
        }
        Rect[] faces = AEFaceDetect.getInstance().AEYE_FaceDetect(gray, width, height);
        // Only the first face detected is used; null means no face.
        Rect face = faces == null ? null : faces[0];
        AEFaceInfo info = new AEFaceInfo();
        info.imgByteA = data;
        info.imgWidth = w;
        info.imgHeight = h;
        info.direction = direction;
        info.imgRect = face;
        info.grayByteA = gray;
        info.width = width;
        info.height = height;
        // ERROR_END means the check is over. Nothing is drawn and no next frame is asked for, so
        // the frame loop stops here.
        if (AEFaceAlive.getInstance().AEYE_Alive_DetectVIS(argb, width, height, face, info) == AEFaceAlive.ERROR_END) {
            return;
        }
        Handler capture = activity.getHandler();
        // The capture handler is null once the screen has paused, and the results of this frame
        // are then dropped.
        if (capture != null) {
            Message.obtain(capture, IDConstants.id_draw_faceRect, width, height, face).sendToTarget();
            Message.obtain(capture, IDConstants.id_decode_failed).sendToTarget();
        }
    }
}
