package com.syrirex.sdk;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;

import com.syrirex.android.util.recog.GraphicsUtil;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Class Name：AEFaceDetect
 * Description：人脸检测
 */
public class AEFaceDetect {

    /**
     * 获取对象；
     */
    private static AEFaceDetect mInstance = null;

    /**
     * Lazy singleton without synchronization; concurrent first calls may create separate
     * instances.
     */
    public static AEFaceDetect getInstance() {
        if (mInstance == null) {
            mInstance = new AEFaceDetect();
        }
        return mInstance;
    }

    /**
     * @param @return 模型结果数据
     * @return String
     * @Title AEYE_FaceDetect_GetVersion
     * @Description 获取模型版本号
     */
    public String AEYE_FaceDetect_GetVersion() {
        String version = GraphicsUtil.getInstance().getVersion();
        return version;
    }

    /**
     * @param @param context
     * @param @param bundle
     * @return int
     * @Title AEYE_FaceDetect_Init
     * @Description 模型初始化
     */
    public int AEYE_FaceDetect_Init(Context context, Bundle bundle) {
        // No model is loaded here; detection relies on GraphicsUtil's own instance.
        return 0;
    }

    /**
     * @param @param data:图像数据
     * @param @param w：图像宽度
     * @param @param h：图像高度
     * @param @return Rect[] 模型结果数据
     * @return
     * @Title AEYE_FaceDetect
     * @Description 视频人脸检测
     */
    public Rect[] AEYE_FaceDetect(byte[] data, int w, int h) {
        // 增大人间距离
        int outNum = 3;
        // 表情阈值
        float threshold = 1.2f;
        // 模型检测的最小尺度
        int base_size = w;
        // 最小人脸
        int minface = 100;

        // The scale base equals the image width. The minimum face is 100 for video frames and 40
        // for registration images, so small faces are dropped from live video.
        Rect[] rect = GraphicsUtil.getInstance().Facedetect_Frontal_Surveillance(
                data, w, h, base_size, threshold, outNum, minface, 0);
        rect = getAEYERect(rect);
        if (rect != null && rect.length > 1) {
            // Sorting puts wider faces first so that index 0 is the largest face. The comparator
            // never returns a positive value, so it is not symmetric; the order of equal or
            // narrower faces is not guaranteed, and the sort may reject it as inconsistent.
            Arrays.sort(rect, new Comparator<Rect>() {
                public int compare(Rect left, Rect right) {
                    if (left.width() > right.width())
                        return -1;
                    else
                        return 0;
                }
            });
        }
        return rect;
    }

    /**
     * @param @param data:图像数据
     * @param @param w：图像宽度
     * @param @param h：图像高度
     * @param @param point[]:检测到的人脸点
     * @param @return
     * @return Rect[] 模型结果数据
     * @Title AEYE_FaceDetectWithPoint(byte[]***)
     * @Description 视频人脸检测(带点,暂时没用)
     */
    public Rect[] AEYE_FaceDetectWithPoint(byte[] data, int w, int h,
                                           int[] point) {
        // The point array is ignored and never filled.
        return AEYE_FaceDetect(data, w, h);

    }

    /**
     * @param @param data:图像数据
     * @param @param w：图像宽度
     * @param @param h：图像高度
     * @param @return Rect[] 模型结果数据
     * @return
     * @Title AEYE_FaceDetectImg
     * @Description 注册人脸检测
     */
    public Rect[] AEYE_FaceDetectImg(byte[] data, int w, int h) {
        // 增大人间距离
        int outNum = 3;
        // 表情阈值
        float threshold = 1.2f;
        // 模型检测的最小尺度
        int base_size = w;
        // 最小人脸
        int minface = 40;

        Rect[] rect = GraphicsUtil.getInstance().Facedetect_Frontal_Surveillance(
                data, w, h, base_size, threshold, outNum, minface, 0);

        rect = getAEYERect(rect);
        if (rect != null && rect.length > 1) {
            Arrays.sort(rect, new Comparator<Rect>() {
                public int compare(Rect left, Rect right) {
                    if (left.width() > right.width())
                        return -1;
                    else
                        return 0;
                }
            });
        }
        return rect;
    }

    /**
     * @param @param data:图像数据
     * @param @param w：图像宽度
     * @param @param h：图像高度
     * @param @param point[]:检测到的人脸点
     * @param @return
     * @return Rect[] 模型结果数据
     * @Title AEYE_FaceDetectImgWithPoint()
     * @Description 注册人脸检测(带点,暂时没用)
     */
    public Rect[] AEYE_FaceDetectImgWithPoint(byte[] data, int w, int h, int[] point) {
        return AEYE_FaceDetectImg(data, w, h);

    }

    /**
     * @param @param rect
     * @param @return
     * @return Rect[]
     * @Title getAEYERect
     */
    private Rect[] getAEYERect(Rect[] rect) {
        // The rects pass through unchanged, including null.
        return rect;
    }

    /**
     * @param @return
     * @return int
     * @Title AEYE_FaceDetect_Destory
     * @Description 人脸检测模型销毁
     */
    public int AEYE_FaceDetect_Destory() {
        // Nothing is released; returns 0 in every case.
        return 0;
    }

}
