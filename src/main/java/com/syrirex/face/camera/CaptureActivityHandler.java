/*
 * Runs a face capture session on the main thread. It takes messages from a decode thread and the
 * camera manager, stores accepted frames through the picture manager, and ends the activity on
 * success or failure. It is also the liveness listener: it picks a sequence of pose codes, shows
 * each pose prompt and saves crops of the frames the liveness engine reports. Message handling and
 * the listener callbacks share state, succeedNum, poseIndex, poseArray and mSideSucc. resetData
 * and restartPreviewAndDecode prepare a session, and quitSynchronously ends it by clearing the
 * activity reference.
 */
package com.syrirex.face.camera;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.syrirex.android.data.AEFaceInfo;
import com.syrirex.android.uitls.BitmapUtils;
import com.syrirex.android.uitls.ImageUtils;
import com.syrirex.face.AEFacePack;
import com.syrirex.face.config.IDConstants;
import com.syrirex.face.uitls.BitMapUtils;
import com.syrirex.face.uitls.PictureManagerUtils;
import com.syrirex.face.view.RecognizeActivity;
import com.syrirex.sdk.AEFaceAlive;
import com.syrirex.sdk.AEFaceAliveListener;
import com.syrirex.sdk.AEFaceDetect;

import java.util.ArrayList;
import java.util.Random;

/**
 * This class handles all the messaging which comprises the state machine for
 * capture.
 */
public final class CaptureActivityHandler extends Handler implements AEFaceAliveListener {

	/**
	 * Value that compare is reset to after each reported pose and on reset.
	 */
	private final double POSVALUE_DEFAULT = 1000.0d;

	/**
	 * Counts accepted frames; it is compared with the configured picture number to decide when to
	 * finish.
	 */
	public int succeedNum = 0;
	public int succeedAN = 0;

	/**
	 * PREVIEW while frames are being requested, SUCCESS after a frame is accepted or after a
	 * reset, DONE after quit. Auto focus repeats only in PREVIEW, and restartPreviewAndDecode acts
	 * only from SUCCESS.
	 */
	private State state;
	private final DecodeThread decodeThread;
	private RecognizeActivity activity;

	private AEFaceInfo mBuffer;
	private int poseIndex = 0;
	/**
	 * Pose codes from computeRandomArray; poseIndex is the next slot onAlivePose reads and is also
	 * what getCurSide returns.
	 */
	private int[] poseArray = null;
	private double compare = POSVALUE_DEFAULT;
	/**
	 * Stays 1 unless the current pose is 5 or 6, when it takes the engine's value; isSideFaceing
	 * reports whether it differs from 1.
	 */
	private int facing = 1;


	public static final int MSG_CAPTURE_SIDE = 200;

	private enum State {
		PREVIEW, SUCCESS, DONE
	}

	/**
	 * Starts the decode thread and registers as the VIS liveness listener; quitSynchronously
	 * undoes both.
	 */
	public CaptureActivityHandler(RecognizeActivity activity) {

		this.activity = activity;
		decodeThread = new DecodeThread(activity);
		decodeThread.start();

		mBuffer = new AEFaceInfo();

		AEFaceAlive.getInstance().AEYE_Alive_setAliveListenerVIS(this);
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case IDConstants.id_auto_focus:// auto focus finished
			// When one auto focus pass finishes, start another. This is the
			// closest thing to
			// continuous AF.
			if (state == State.PREVIEW) {
				CameraManager.get().requestAutoFocus(this, IDConstants.id_auto_focus);
			}
			break;
		// Goes back to PREVIEW and asks the camera for one more frame, delivered to the decode
		// thread.
		case IDConstants.id_decode_failed:// restart preview
			state = State.PREVIEW;
			CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), IDConstants.id_decode);
			break;
		// Sets mSideSucc so startOneSide can schedule the next side request, then handles the
		// frame like any success.
		case IDConstants.id_success_side:
			mSideSucc = true;
			// fall through
		case IDConstants.id_decode_succeeded:// 截取照片的A面
			state = State.SUCCESS;
			AEFaceInfo faceInfo = (AEFaceInfo)message.obj;
			// Only the first getPictureNumber frames are stored, in slot succeedNum; later frames
			// only raise the count.
			if(succeedNum < AEFacePack.getInstance().getPictureNumber()) {
				PictureManagerUtils.getPictureManager().addOnePictureInfo(faceInfo, succeedNum);
			}
			succeedNum++;
			// Finishes once the frame is alive and enough frames are counted, unless side 4 is
			// current with the all-side model and liveness off. With a picture number of 3, the
			// third frame finishes only if alive; frames from onAlivePose are never alive, so they
			// cannot finish on their own.
			if(!(getCurSide() == 4 && AEFacePack.getInstance().isModelAllSide() && AEFacePack.getInstance().isAliveOff())
					&& faceInfo.isAlive && succeedNum >= AEFacePack.getInstance().getPictureNumber()) {
				activity.finishActivityBySuccessful();
			}
			break;
		case IDConstants.id_draw_faceRect: {// show the detected face rectangle
			Rect rect = (Rect) message.obj;
			activity.showFaceRect(rect, message.arg1, message.arg2, true);
		}
		break;
		case IDConstants.id_fail_finish:// error
			activity.finishActivityByFail();
			break;
		}
	}

	/**
	 * Drops queued work on both handlers so results from before the reset never arrive. It leaves
	 * state at SUCCESS so the next restartPreviewAndDecode acts, then sends code 100 to the decode
	 * thread.
	 */
	public void resetData() {
		this.removeCallbacksAndMessages(null);
		decodeThread.getHandler().removeCallbacksAndMessages(null);
		activity.resetData();
		state = State.SUCCESS;
		succeedNum = 0;
		mSideSucc = true;
		compare = POSVALUE_DEFAULT;
		facing = 1;
		poseChange = false;
		poseIndex = 0;
		poseArray = null;
		PictureManagerUtils.getPictureManager().resetPictureManager();
		decodeThread.getHandler().sendEmptyMessage(100);
	}

	public void startPreview() {
		resetData();
		CameraManager.get().startPreview();
	}

	/**
	 * DONE is set first, so an auto focus result arriving meanwhile does not request another
	 * focus.
	 */
	public void quitSynchronously() {
		state = State.DONE;
		CameraManager.get().stopPreview();
		Message quit = Message.obtain(decodeThread.getHandler(), IDConstants.id_quit);
		quit.sendToTarget();
		decodeThread.end();
		// Be absolutely sure we don't send any queued up messages or run a posted pose change
		removeCallbacksAndMessages(null);

		activity = null;
		mBuffer = null;

		AEFaceAlive.getInstance().AEYE_Alive_setAliveListenerVIS(null);
	}

	/**
	 * Requests one frame and one focus pass. With liveness on, it draws a new pose sequence, which
	 * also resets poseIndex to 0.
	 */
	public void restartPreviewAndDecode() {
		if (state == State.SUCCESS) {
			state = State.PREVIEW;
			CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), IDConstants.id_decode);
			CameraManager.get().requestAutoFocus(this, IDConstants.id_auto_focus);
			activity.setDecodeStatus(true);
			if (!AEFacePack.getInstance().isAliveOff()) {
				poseArray = computeRandomArray(AEFacePack.getInstance().getAliveMotions());
			} else if(AEFacePack.getInstance().isModelAllSide()) {
				poseIndex = 0;
			}
		}
	}

	/**
	 * True when a new side request may be scheduled; startOneSide clears it, and id_success_side
	 * and resetData set it again.
	 */
	private boolean mSideSucc = true;

	/**
	 * Schedules id_request_side on the decode thread after 800 ms and returns true, or returns
	 * false while an earlier request is still pending.
	 */
	public boolean startOneSide() {
		if (mSideSucc) {
			decodeThread.getHandler().sendEmptyMessageDelayed(IDConstants.id_request_side, 800);
			mSideSucc = false;
			return true;
		} else
			return false;
	}

	public int getCurSide() {// index of the current pose
		return poseIndex;
	}

	/**
	 * Pre-increments, so it returns the new index: from 0 it returns 1.
	 */
	public int getNextSide() {
		return ++poseIndex;
	}

	/**
	 * Clears both message queues and tells the activity decoding stopped; state is left unchanged.
	 */
	public void cancelDecodeTask() {
		this.removeCallbacksAndMessages(null);
		if (decodeThread != null) {
			Handler handler = decodeThread.getHandler();
			if (handler != null) {
				activity.setDecodeStatus(false);
				handler.removeCallbacksAndMessages(null);
			}
		}
	}

	/**
	 * Builds size pose codes between 2 and 6. A configured first motion of 1 becomes 2, and any
	 * first value from 2 to 6 takes slot 0. With fixed motion and global time, codes alternate 5
	 * and 6, and a first of 6 with size 3 gives [6,5,6]. Otherwise codes are drawn without
	 * replacement from the others. When one code is left and more than two slots remain, the pool
	 * is refilled with all five.
	 */
	private int[] computeRandomArray(int size) {
		poseIndex = 0;
		int[] arr = new int[size];
		int i = 0;
		int first = AEFacePack.getInstance().getAliveFirstMotion();
		if (first == 1)
			first = 2;
		Random random = new Random();
		// random motions are taken from 2 to 6
		if (first >= 2 && first <= 6) {
			arr[i++] = first;
		}
		if (AEFacePack.getInstance().isFixMotion() && AEFacePack.getInstance().isUseGlobalTime()) {
			// fixed motions alternate between 5 and 6
			if (i == 0 || (i == 1 && arr[0] < 5)) {
				arr[0] = 5;
				if (Math.random() > 0.5)
					arr[0] = 6;
				i = 1;
			}
			for (; i < size; i++) {
				if (arr[i - 1] == 5) {
					arr[i] = 6;
				} else {
					arr[i] = 5;
				}
			}
			return arr;
		}
		ArrayList<Integer> pool = new ArrayList<Integer>();
		for (int j = 2; j <= 6; j++) {
			if (first != j)
				pool.add(j);
		}
		for (; i < size; i++) {
			int j = random.nextInt(pool.size());
			arr[i] = pool.get(j);
			pool.remove(j);
			if (pool.size() == 1 && (size - i) > 2) {
				for (int j2 = 2; j2 <= 6; j2++) {
					if (pool.get(0) != j2) {
						pool.add(j2);
					}
				}
			}
		}
		return arr;
	}

	/**
	 * Pose code last taken by onAlivePose; flashDisplay only shows codes 1 to 6.
	 */
	private int mCurPos = 0;

	public int getCurPos() {
		return mCurPos;
	}

	/**
	 * The runnable reads mCurPos when it runs on the UI thread, not when it is posted.
	 */
	public void flashDisplay(final boolean voicePlay, final boolean anim) {
		if (mCurPos >= 1 && mCurPos <= 6)
			activity.runOnUiThread(new Runnable() {
				public void run() {
					activity.setMovie(mCurPos, voicePlay, anim);
				}
			});
	}

	private boolean poseChange = false;

	public boolean isInPoseChange() {
		return poseChange;
	}

	/**
	 * Shows the success message only past side 1. After 2000 ms it hides the message and plays the
	 * next prompt with voice. The runnable is posted on this handler, so
	 * removeCallbacksAndMessages drops it.
	 */
	public void displayPoseChange() {
		poseChange = true;
		if (activity.getHandler().getCurSide() > 1) {
			activity.showPoseSuccessMsg(true);
			activity.dismissHint();
		}
		this.postDelayed(new Runnable() {
			public void run() {
				poseChange = false;
				if (activity.getHandler().getCurSide() > 1) {
					activity.showPoseSuccessMsg(false);
				}
				flashDisplay(true, false);
			}
		}, 2000);
	}

	boolean isSideFaceing() {
		return (facing != 1);
	}

	/**
	 * Crops a square around the face centre whose half side is the smallest of face width, face
	 * height and the distances to each image edge, then scales it to 240x240. For a 100x80 face
	 * centred at (50,200) in a 640x480 image, the half side is 50, giving (0,150)-(100,250).
	 */
	private Bitmap cutAliveImage(Rect faceRect, Bitmap image) {
		int W = faceRect.width();
		int H = faceRect.height();
		int left = faceRect.centerX();
		int top = faceRect.centerY();
		int imgWidth = image.getWidth();
		int imgHeight = image.getHeight();
		// half side of a square around the face center that stays inside the image
		int halfSide = left;
		if (halfSide > W)
			halfSide = W;
		if (halfSide > imgWidth - left)
			halfSide = imgWidth - left;
		if (halfSide > top)
			halfSide = top;
		if (halfSide > H)
			halfSide = H;
		if (halfSide > imgHeight - top)
			halfSide = imgHeight - top;
		Rect rect = new Rect(left - halfSide, top - halfSide, left + halfSide, top + halfSide);
		Bitmap img = Bitmap.createBitmap(image, rect.left, rect.top, rect.width(),
                rect.height());
		return Bitmap.createScaledBitmap(img, 240, 240, true);
	}

	/**
	 * Also writes faceRect and the enlarged face crop onto faceInfo before returning the square
	 * alive crop.
	 */
	private Bitmap cutFaceImageWithAlive(AEFaceInfo faceInfo) {
		Bitmap bitmap = BitmapUtils.rawByteArray2RGBABitmap2(faceInfo.imgByteA, faceInfo.imgWidth,
				faceInfo.imgHeight, faceInfo.direction);
		boolean[] clipped = new boolean[1];
		Rect rect = ImageUtils.resize(faceInfo.imgRect, bitmap.getWidth(), bitmap.getHeight(), clipped);
		Bitmap img = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(),
                rect.height());
       faceInfo.faceRect = ImageUtils.getFaceRect(faceInfo.imgRect, rect);
       faceInfo.faceBitmap = ImageUtils.enlarge(img);
		//包含的人脸区域bitmap
       return cutAliveImage(faceInfo.imgRect, bitmap);
	}

	public void addAliveImage(AEFaceInfo mAEFaceInfo) {
		Bitmap mBitmap = cutFaceImageWithAlive(mAEFaceInfo);
		PictureManagerUtils.getPictureManager().addAliveImage(mBitmap);
	}

	/**
	 * Crops the resized face region, scales it to 358x441 and compresses it at quality 60.
	 */
	private Bitmap getCaijiBitMap(AEFaceInfo mAEFaceInfo) {
		Bitmap bitmap = BitmapUtils.rawByteArray2RGBABitmap2(mAEFaceInfo.imgByteA,
				mAEFaceInfo.imgWidth, mAEFaceInfo.imgHeight, mAEFaceInfo.direction);
		boolean[] clipped = new boolean[1];
		Rect rect = ImageUtils
				.resize(mAEFaceInfo.imgRect, bitmap.getWidth(), bitmap.getHeight(), clipped);
		Bitmap bmp = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
		bmp = Bitmap.createScaledBitmap(bmp, 358, 441, true);
		bmp = BitMapUtils.compressImage(bmp, 60);
		return bmp;
	}

	/**
	 * Only updates facing; the info is returned as given, so null passes through.
	 */
	private AEFaceInfo infoFilter(int pos, int value, AEFaceInfo faceinfo) {
		if(pos == 5 || pos == 6) {
			facing = value;
		} else {
			facing = 1;
		}
		return faceinfo;
	}
	/**
	 * Needs poseArray set by restartPreviewAndDecode with room at poseIndex. The first pose shows
	 * its prompt at once, and later ones go through displayPoseChange. The frame is posted as a
	 * non-alive success, which counts toward succeedNum. The code is returned to the engine.
	 */
	@Override
	public int onAlivePose(int pose, double value, Object frame) {
		
		int pos = poseArray[poseIndex++];
		mCurPos = pos;
		if (poseIndex <= 1) {
			flashDisplay(true, false);
		} else {
			displayPoseChange();
		}

		if (!AEFacePack.getInstance().isUseGlobalTime())
			activity.restartTimer(AEFacePack.getInstance().getMotionTime());
		if (frame != null) {
			AEFaceInfo faceInfo = (AEFaceInfo) frame;

			faceInfo = infoFilter(pos, (int) value, faceInfo);
			faceInfo.isAlive = false;

			addAliveImage(faceInfo);
			Message.obtain(activity.getHandler(), IDConstants.id_decode_succeeded, faceInfo).sendToTarget();

			compare = POSVALUE_DEFAULT;
		}

		Log.d("ZDX", "onAlivePose POSE : " + pos);

		return pos;
	}
	/**
	 * Pose of the current run of frames and the number of the next image saved for it.
	 */
	int curPos;
	int imgIndex = 1;
	/**
	 * Saves at most two images per pose and restarts the count when the pose changes. For poses
	 * 3,3,3,4 it saves the first two 3 frames, skips the third and saves the 4 frame.
	 */
	@Override
	public void onAliveFrame(int pose, double value, Object frame) {

		if(imgIndex == 1) {
			curPos = pose;
		}
		
		if(curPos != pose) {
			imgIndex = 1;
			curPos = pose;
		}
		
		if (frame != null) {
			if(imgIndex > 2) return;
			AEFaceInfo faceInfo = (AEFaceInfo) frame;// 每个头部位置最多保存两张图片
			faceInfo = infoFilter(pose, (int) value, faceInfo);
			Bitmap bmp = getCaijiBitMap(faceInfo);
			PictureManagerUtils.getPictureManager().saveBitmap(bmp, "caiji ");
			imgIndex++;
		}
		// Runs even when frame is null, so facing keeps tracking the current position after the
		// two-image limit is reached.
		infoFilter(pose, (int) value, (AEFaceInfo) frame);
	}

	/**
	 * Reason 1 fails the activity only when no face is found in the gray frame. Reason 0 saves the
	 * alive crop and posts an alive success that can finish the capture. Every reason returns 0.
	 */
	@Override
	public int onAliveFinish(int reason, Object frame) {
		Log.d("ZDX", "onAliveFinish reason : " + reason);
		AEFaceInfo faceInfo = (AEFaceInfo) frame;
		if (reason == 1) {
			if (AEFaceDetect.getInstance().AEYE_FaceDetect(faceInfo.grayByteA,
					faceInfo.width, faceInfo.height) == null) {
				activity.finishActivityByFail();
			}
			return 0;
		}
		
		if (reason == 0) {
			addAliveImage(faceInfo);
			faceInfo.isAlive = true;
			Message.obtain(activity.getHandler(), IDConstants.id_decode_succeeded, faceInfo).sendToTarget();
		}

		return 0;
	}
}
