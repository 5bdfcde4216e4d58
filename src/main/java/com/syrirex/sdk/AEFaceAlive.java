/*
 * Runs pose-prompted face liveness detection through one shared AliveDetect engine, reporting
 * progress to an AEFaceAliveListener. AEYE_Alive_InitVIS copies three model files and loads them.
 * A setAliveParamVIS overload then resets the session and asks the listener for the first pose.
 * AEYE_Alive_DetectVIS is called once per frame. The first call after a reset only picks
 * thresholds and returns RETURN_NEXT. Later calls pass the one-element arrays to DetectAliveStatus
 * and route its status to listener callbacks. Status 0 or 1 ends the session, and further frames
 * get ERROR_END until a setAliveParamVIS overload runs again.
 */
package com.syrirex.sdk;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;

import com.syrirex.android.config.ConfigData;
import com.syrirex.android.data.AEFaceInfo;
import com.syrirex.android.face.AliveDetect;

/**
 * Class Name：AEFaceAlive
 * Description：活体检测
 */
public class AEFaceAlive {

	/**
	 * Every getInstance caller gets this one object, so all session state below is shared by them.
	 */
	private static AEFaceAlive mInstance = null;

	public static AEFaceAlive getInstance() {
		if (mInstance == null) {
			mInstance = new AEFaceAlive();
		}
		return mInstance;
	}

	private static final int FALSE = 0;
	private static final int TRUE = 1;

	/**
	 * Indices into an eight-value threshold array; THRESHOLD_NUM is the exact length a custom
	 * array in a bundle must have to be used.
	 */
	public static final int THRESHOLD_DOWNPRE = 0;  //减去的阈值
	public static final int THRESHOLD_DOWNMAXMIN = 1;  //max-min后进行check的阈值
	public static final int THRESHOLD_UP = 2;
	public static final int THRESHOLD_LEFTRIGHT = 3;  //左右摇头
	public static final int THRESHOLD_MOUTHCLOSE = 4;
	public static final int THRESHOLD_MOUTHOPEN = 5;
	public static final int THRESHOLD_EYECLOSE = 6;
	public static final int THRESHOLD_EYEOPEN = 7;
	public static final int THRESHOLD_NUM = 8;
	public static final int RETURN_NEXT = 10;
	public static final int ERROR_PARAM = -31;// 参数错误
	public static final int ERROR_END = -32;// 检测已结束，需要要重新开始

	public static final int POSE_FACE_LEFT = 1; // 摇左
	public static final int POSE_FACE_RIGHT = 2; // 摇右
	public static final int POSE_FACE_SHAKE = 2; // 摇头
	public static final int POSE_FACE_UP = 3; // 抬头
	public static final int POSE_FACE_DOWN = 4; // 低头
	public static final int POSE_MOUTH_OPEN = 5; // 张嘴
	public static final int POSE_EYE_BLINK = 6; // 眨眼

	private AEFaceInfo mInfo;
	private int getFaceDet;

	private AEFaceAliveListener mListener = null;
	private AEFaceAliveOnlineListener mOnlineListener = null;

	private int mOnlineTotal = 0;
	private int mOnlineOut = 0;

	/**
	 * Pose currently prompted; it holds listener return values and is echoed to the engine through
	 * pQulityMSG.
	 */
	private int mCurPose = -1;

	/**
	 * One-based row of poseThresholdLevel; the default 2 selects the middle row.
	 */
	private int mLevel = 2;

	/**
	 * One-element arrays passed to DetectAliveStatus; pAliveStatus, pIsFirst, pMSGInfo and
	 * poseValue are read back after the call.
	 */
	private int[] pQulityMSG = { 1 };
	private int[] pAliveStatus = { 1 };
	private int[] pIsFirst = { 1 };
	private int[] pDetectTimes = { 1 };
	private int[] pMSGInfo = { 1 };

	/**
	 * Only slots 0 to 3 are written here, as left, right, top and bottom of the face rectangle.
	 */
	private int[] pFaceInfo = new int[4 * 10];
	private double[] poseValue = { 1 };

	private double[] poseThreshold = null;

	/**
	 * Level n uses row n-1, so level 3 uses {-0.32,-0.35,0.1919,...}.
	 */
	private final double[][] poseThresholdLevel = {
			{-0.24,-0.28,0.1545,0.20,1.2,-0.25,-2.8,0.55},
			{-0.28,-0.32,0.1745,0.25,1.3,-0.55,-3.0,0.75},
			{-0.32,-0.35,0.1919,0.30,1.4,-0.75,-3.2,0.95}
	};

	/**
	 * @Title AEYE_Alive_InitVIS
	 * @Description 初始化模型
	 * @param @param context
	 *            上下文环境
	 * @param @param bundle
	 *            参数
	 * @param @return 模型结果数据
	 * @return long
	 * @throws
	 */
	public long AEYE_Alive_InitVIS(Context context,Bundle bundle) {
		long rv = -1;
		String model_path1 = ConfigData.copyRawFileToDest(context, "facepose_model", "dat");
		String model_path2 = ConfigData.copyRawFileToDest(context, "blinkmouth_model", "dat");
		String model_path3 = ConfigData.copyRawFileToDest(context, "markmodelp21v7s5", "dat");

		rv = AliveDetect.getInstance().InitAliveModel(model_path1,model_path2,model_path3);

		Log.d("AEYE", "AEFaceAlive AEYE_Alive_InitVIS " + (rv));

		// Setting isFirst makes the next detect call pick thresholds instead of running detection.
		mCurPose = 0;
		isFirst = true;

		// Threshold arrays whose length is not exactly 8 are ignored. Any setAliveParamVIS call
		// resets poseThreshold to null, which drops a threshold given here.
		if(bundle != null && bundle.containsKey("threshold")){
			double[] threshold = bundle.getDoubleArray("threshold");
			if(threshold.length == THRESHOLD_NUM){
				poseThreshold = threshold;
			}
		}
		
		return rv;
	}

	public String AEYE_Alive_GetVersionVIS() {
		String version = AliveDetect.getInstance().getVersion();
		return version;
	}

	/**
	 * @Title AEYE_Alive_setAliveParamVIS
	 * @Description 设置检测的参数
	 * @param @param detect_times:int
	 * @return void
	 * @throws
	 */
	public void AEYE_Alive_setAliveParamVIS(int detect_times) {
		pIsFirst[0] = 1;
		isFirst = true;
		mEnd = false;
		poseThreshold = null;
		if (mListener != null) {
			// Pose 0 with a null object asks the listener for the first pose to prompt.
			mCurPose = mListener.onAlivePose(0, 0, null);
			pQulityMSG[0] = mCurPose;
		}
		pDetectTimes[0] = detect_times;
	}

	private boolean isFirst = true;

	/**
	 * @Title AEYE_Alive_setAliveParamVIS
	 * @Description 设置检测的参数
	 * @param @param detect_times:int
	 * @param @param level:int
	 * @return void
	 * @throws
	 */
	public void AEYE_Alive_setAliveParamVIS(int detect_times, int level) {
		pIsFirst[0] = 1;
		isFirst= true;
		mEnd = false;
		poseThreshold = null;
		if (mListener != null) {
			mCurPose = mListener.onAlivePose(0, 0, null);
			pQulityMSG[0] = mCurPose;
		}
		pDetectTimes[0] = detect_times;
		// A level outside 1 to 3 is ignored and the previous mLevel stays in effect.
		if (level >= 1 && level <= poseThresholdLevel.length) {
			pMSGInfo[0] = level;
			mLevel = level;
		}
	}
	/**
	 * @Title AEYE_Alive_setAliveParamVIS
	 * @Description 设置检测的参数
	 * @param @param detect_times:int
	 * @param @param bundle
	 * @return void
	 * @throws
	 */
	public void AEYE_Alive_setAliveParamVIS(int detect_times, Bundle bundle) {
		pIsFirst[0] = 1;
		isFirst= true;
		mEnd = false;
		poseThreshold = null;
		if (mListener != null) {
			mCurPose = mListener.onAlivePose(0, 0, null);
			pQulityMSG[0] = mCurPose;
		}
		pDetectTimes[0] = detect_times;
		
		if(bundle != null && bundle.containsKey("threshold")){
			double[] threshold = bundle.getDoubleArray("threshold");
			if(threshold.length == THRESHOLD_NUM){
				poseThreshold = threshold;
			}
		}
	}

	/**
	 * @Title AEYE_Alive_setAliveListenerVIS
	 * @Description 注册编辑监听器
	 * @param @param listener
	 *            AEFaceAliveListener 继承类
	 * @return void
	 * @throws
	 */
	public void AEYE_Alive_setAliveListenerVIS(AEFaceAliveListener listener) {
		mListener = listener;
	}

	private boolean mEnd = false;

	/**
	 * @Title AEYE_Alive_DetectVIS
	 * @Description 活体检检测
	 * @param @param imgData：图像数据
	 *            RGB565
	 * @param @param w：图像宽度
	 * @param @param h：图像高度
	 * @return long 返回的结果
	 * @throws
	 */
	public long AEYE_Alive_DetectVIS(int[] imgData, int w, int h, Rect rect,
			Object obj) {
		// mEnd is set by a finished result and cleared only by setAliveParamVIS.
		if (mEnd)
			return ERROR_END;

		// With no rectangle, getFaceDet is 0 and pFaceInfo keeps the previous frame's coordinates.
		if (rect != null) {
			pFaceInfo[0] = rect.left;
			pFaceInfo[1] = rect.right;
			pFaceInfo[2] = rect.top;
			pFaceInfo[3] = rect.bottom;
			getFaceDet = 1;
		} else
			getFaceDet = 0;

		// Restored each frame because, after the call, pMSGInfo[0] is also passed to the listener
		// as the value for blink and mouth poses.
		pMSGInfo[0] = mLevel;
		pAliveStatus[0] = -1;
		// The first frame after a reset runs no detection. With mLevel 2 and no custom threshold,
		// poseThresholdLevel[1] is used and RETURN_NEXT is returned.
		if (isFirst) {
			isFirst = false;
			if ( poseThreshold == null ) {
				poseThreshold = poseThresholdLevel[pMSGInfo[0] - 1];
			}
		} else {
			long result = AliveDetect.getInstance().DetectAliveStatus(pIsFirst,
					getFaceDet, pQulityMSG, pAliveStatus, poseValue, imgData,
					w, h, pFaceInfo, pDetectTimes, pMSGInfo, poseThreshold);
			Log.d("AEYE", "pAliveStatus " + pAliveStatus[0]);
			// A status of -1 or -2 means detection continues.
			if (pAliveStatus[0] == -1 || pAliveStatus[0] == -2) {
				// When pIsFirst[0] is 1, the listener picks the next pose from the measured value,
				// that pose goes to the engine through pQulityMSG, and the method falls through to
				// return RETURN_NEXT.
				if (pIsFirst[0] == 1) {
					if (mListener == null)
						return result;
					if (mCurPose == POSE_EYE_BLINK
							|| mCurPose == POSE_MOUTH_OPEN) {
						mCurPose = mListener.onAlivePose(mCurPose,
								pMSGInfo[0], obj);
					} else
						mCurPose = mListener.onAlivePose(mCurPose,
								poseValue[0], obj);
					pQulityMSG[0] = mCurPose;
				} else {
					// Otherwise only per-frame progress is reported, and the engine's own result
					// is returned.
					if (mCurPose == POSE_EYE_BLINK
							|| mCurPose == POSE_MOUTH_OPEN) {
						if (mListener != null)
							mListener.onAliveFrame(mCurPose, pMSGInfo[0], obj);
					} else if (mListener != null) {
						mListener.onAliveFrame(mCurPose, poseValue[0], obj);
					}
					return result;
				}
			} else if (pAliveStatus[0] == 0) {
				if (mListener != null) {
					mListener.onAliveFrame(mCurPose, poseValue[0], obj);
					mListener.onAliveFinish(0, obj);
				}
				mEnd = true;
				return result;
			} else if (pAliveStatus[0] == 1) {
				if (mListener != null)
					mListener.onAliveFinish(1, obj);
				mEnd = true;
				return result;
			} else
				return result;
		}

		return RETURN_NEXT;
	}

	/**
	 * @Title AEYE_Alive_DestoryVIS
	 * @Description 模型销毁
	 * @return int 0
	 * @throws
	 */
	public int AEYE_Alive_DestoryVIS() {
		// Returns 0 without checking what UnInitAliveModel did.
		AliveDetect.getInstance().UnInitAliveModel();
		return 0;
	}

}
