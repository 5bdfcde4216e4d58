/*
 * Builds its layout in code: a SurfaceView for the camera, a FaceView drawn over it, and a column
 * of texts. The camera opens only when the screen is resumed and the surface exists, whichever
 * comes last. It closes in onPause, together with the capture handler and the timer. The decode
 * side drives the screen through the public methods, some of which post to the main thread
 * themselves. Every exit goes through end, which reports a single result even when several arrive.
 */
package com.syrirex.face.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrirex.face.AEFaceInterface;
import com.syrirex.face.AEFacePack;
import com.syrirex.face.camera.CameraManager;
import com.syrirex.face.camera.CaptureActivityHandler;

import java.io.IOException;

/**
 * The capture screen, started by AEFacePack.AEYE_BeginRecog: the camera preview, the motion to do,
 * the face found, the time left. It reports once to AEFacePack's listener and closes: 0 passed,
 * -1 liveness failed, -4 time-out, -9 back, -10 no camera. No sound or animation files are in the
 * repository, so a motion is asked for in text.
 */
public class RecognizeActivity extends Activity implements SurfaceHolder.Callback {
    /**
     * Indexed by the motion number given to setMovie. Slot 0 is empty, so 1 asks the user to turn
     * left and 6 to blink.
     */
    private static final String[] MOTIONS = {"", "请向左转头", "请向右转头", "请抬头", "请低头", "请张嘴", "请眨眼"};

    private CaptureActivityHandler handler;
    private SurfaceView preview;
    private FaceView faceView;
    private TextView tipView, timeView, successView;
    private boolean hasSurface, ended;
    /**
     * Read by the decode thread on every frame, hence volatile.
     */
    private volatile boolean decoding;
    private String motion = "";
    private final Handler timer = new Handler(Looper.getMainLooper());
    private int secondsLeft;
    /**
     * Shows the count, then lowers it, and ends only once 0 has been shown. With 3 seconds it
     * shows 3, 2, 1, 0 one second apart and reports -4 when 0 is shown, 3 seconds after the start.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            timeView.setText(secondsLeft + "秒");
            if (secondsLeft-- == 0) {
                end(-4, "检测超时");
            } else {
                timer.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display from sleeping while the user performs the motions.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        AEFacePack pack = AEFacePack.getInstance();
        FrameLayout root = new FrameLayout(this);
        preview = new SurfaceView(this);
        root.addView(preview);
        faceView = new FaceView(this);
        root.addView(faceView);
        LinearLayout texts = new LinearLayout(this);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView back = text(texts, "返回");
        // Hidden when ShowBackButton was not 1; the device back key still reports -9 through
        // onBackPressed.
        back.setVisibility(pack.isShowBackButton() ? View.VISIBLE : View.GONE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        text(texts, pack.getTopTitle());
        tipView = text(texts, "");
        timeView = text(texts, "");
        successView = text(texts, "动作完成");
        successView.setVisibility(View.GONE);
        root.addView(texts, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private TextView text(LinearLayout parent, String text) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(18);
        parent.addView(view);
        return view;
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceHolder holder = preview.getHolder();
        // The surface lived through the pause, so no surfaceCreated will come and the camera must
        // open here.
        if (hasSurface) {
            initCamera(holder);
        } else {
            holder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        // The capture handler is stopped and dropped before the camera is released, and the timer
        // is cleared so that a time-out cannot fire while paused.
        if (handler != null) {
            handler.quitSynchronously();
            // Drops what the decoding left queued for the screen.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        CameraManager.get().closeDriver();
        timer.removeCallbacks(tick);
        // Without a surface the callback is still registered; removing it keeps a later
        // surfaceCreated from opening the camera on a paused screen.
        if (!hasSurface) {
            preview.getHolder().removeCallback(this);
        }
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        end(-9, "用户取消");
    }

    private void initCamera(SurfaceHolder holder) {
        try {
            CameraManager.get().openDriver(holder);
        } catch (IOException e) {
            // The screen closes at once with -10, and no handler or timer starts.
            end(-10, "无法打开相机");
            return;
        }
        // A capture handler still alive is kept, not doubled.
        if (handler == null) {
            handler = new CaptureActivityHandler(this);
            handler.startPreview();
            handler.restartPreviewAndDecode();
        }
        // With one limit for the whole capture, each resume gives the full ModelOverTime again.
        if (AEFacePack.getInstance().isUseGlobalTime()) {
            restartTimer(AEFacePack.getInstance().getModelOverTime());
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Guards against opening the camera twice for one surface.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The next onResume then waits for surfaceCreated again.
        hasSurface = false;
    }

    /** Closes the screen and tells the listener, once; callable from any thread. */
    private void end(final int code, final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A time-out, a back press and a result can all arrive; only the first is
                // reported.
                if (ended) {
                    return;
                }
                ended = true;
                // The screen is closed before the listener hears, so a listener that starts
                // another screen does not come back to this one.
                finish();
                AEFaceInterface listener = AEFacePack.getInstance().getListener();
                if (listener != null) {
                    listener.onFinish(code, message);
                }
            }
        });
    }

    public CaptureActivityHandler getHandler() {
        return handler;
    }

    public void finishActivityBySuccessful() {
        end(0, "活体检测通过");
    }

    public void finishActivityByFail() {
        end(-1, "活体检测失败");
    }

    /** The face found in a frame of width x height, or none (rect null). */
    public void showFaceRect(Rect rect, int width, int height, boolean show) {
        // show false is treated like no face: the frame is cleared and the hint replaces the
        // motion. This touches views directly, so it must run on the main thread.
        if (rect == null || !show) {
            faceView.show(null);
            tipView.setText("未检测到人脸");
            return;
        }
        // Maps frame coordinates to the view. A 480x640 frame on a 1080x1440 view gives sx = sy =
        // 2.25, so a left edge at 100 is drawn at 225.
        float sx = faceView.getWidth() / (float) width, sy = faceView.getHeight() / (float) height;
        faceView.show(new Rect((int) (rect.left * sx), (int) (rect.top * sy), (int) (rect.right * sx), (int) (rect.bottom * sy)));
        tipView.setText(motion);
    }

    /** A new capture: no face shown, nothing asked yet. */
    public void resetData() {
        faceView.show(null);
        motion = "";
        tipView.setText("");
        successView.setVisibility(View.GONE);
    }

    public void setDecodeStatus(boolean decoding) {
        this.decoding = decoding;
    }

    /** False while decoding is stopped: frames are then let go. */
    public boolean isDecoding() {
        return decoding;
    }

    /** Asks for the motion pos (1-6); voice and animation have no files here. */
    public void setMovie(int pos, boolean voice, boolean anim) {
        // pos must be 0 to 6 or the lookup throws; voice and anim are ignored. Views are set
        // directly, so this runs on the main thread.
        motion = MOTIONS[pos];
        tipView.setText(motion);
    }

    public void showPoseSuccessMsg(final boolean show) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posted to the main thread, so the decode side may call it directly.
                successView.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
    }

    public void dismissHint() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tipView.setText("");
            }
        });
    }

    /** The motion (or the whole capture) must be done within seconds; callable from any thread. */
    public void restartTimer(int seconds) {
        // Any pending tick is removed first, so restarting never runs two countdowns; the first
        // tick shows the full count at once.
        timer.removeCallbacks(tick);
        secondsLeft = seconds;
        timer.post(tick);
    }

    /** The frame around the face found. */
    private static class FaceView extends View {
        private final Paint paint = new Paint();
        private Rect face;

        FaceView(Context context) {
            super(context);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4);
            paint.setColor(Color.GREEN);
        }

        /**
         * invalidate triggers a redraw; null clears the frame.
         */
        void show(Rect face) {
            this.face = face;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (face != null) {
                canvas.drawRect(face, paint);
            }
        }
    }
}
