package com.syrirex.face.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * The front camera (or else the first one) of a portrait screen: shows its preview on a surface,
 * and hands single preview frames (NV21) and auto-focus results to handlers.
 */
public final class CameraManager {
    /**
     * The pause between one completed focus and the message that starts the next.
     */
    private static final long AUTOFOCUS_INTERVAL_MS = 1500L;
    private static CameraManager cameraManager;

    private Camera camera;
    private boolean previewing;
    private int orientation;
    private Point previewSize;

    public static synchronized CameraManager get() {
        if (cameraManager == null) {
            cameraManager = new CameraManager();
        }
        return cameraManager;
    }

    /** Opens the camera on holder; IOException when there is none or it cannot be opened. */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        // Opening again while the camera is open does nothing, so the first holder stays the
        // preview surface.
        if (camera != null) {
            return;
        }
        int count = Camera.getNumberOfCameras();
        if (count == 0) {
            throw new IOException("no camera");
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Stays 0 when no front camera is found, so the first camera is used.
        int id = 0;
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                id = i;
                break;
            }
        }
        // Read again for id, because when nothing faces front the loop's last read was of another
        // camera.
        Camera.getCameraInfo(id, info);
        try {
            camera = Camera.open(id);
        } catch (RuntimeException e) {
            throw new IOException("camera " + id + " cannot be opened", e);
        }
        if (camera == null) {
            throw new IOException("camera " + id + " cannot be opened");
        }
        camera.setPreviewDisplay(holder);
        // The frames turn by the sensor's orientation to stand upright on the portrait screen; a
        // front camera's preview is mirrored, so it turns the other way.
        orientation = info.orientation;
        boolean front = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        // A front sensor at 270 gives (360 - 270) % 360 = 90. A back camera at 90 turns by 90.
        camera.setDisplayOrientation(front ? (360 - info.orientation) % 360 : info.orientation);
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Read once at open. Every frame from requestPreviewFrame reports this size.
        previewSize = new Point(size.width, size.height);
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            // release also ends the preview, so previewing is cleared with it.
            camera.release();
            camera = null;
            previewing = false;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            // Drops a pending frame request so that no callback follows the stop.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /** The next preview frame goes to handler as message: obj the NV21 bytes, arg1 x arg2 its size. */
    public synchronized void requestPreviewFrame(final Handler handler, final int message) {
        // Nothing is sent while the camera is closed or not previewing.
        if (camera != null && previewing) {
            final Point size = previewSize;
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    // One frame per request. The receiver must ask again for the next one.
                    handler.obtainMessage(message, size.x, size.y, data).sendToTarget();
                }
            });
        }
    }

    /** When the camera has focused, message goes to handler after a pause, to focus again. */
    public synchronized void requestAutoFocus(final Handler handler, final int message) {
        if (camera != null && previewing) {
            try {
                camera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                        // obj carries success as a Boolean.
                        handler.sendMessageDelayed(handler.obtainMessage(message, success), AUTOFOCUS_INTERVAL_MS);
                    }
                });
            } catch (RuntimeException e) {
                // A fixed-focus camera refuses: its pictures are sharp as they are.
            }
        }
    }

    /** Degrees the frames turn clockwise to stand upright. */
    public synchronized int getOrientation() {
        return orientation;
    }
}
