package com.syrirex.sdk;

/**
 * Class Name：AEFaceAliveOnlineListener
 * Description：在线活体数据监听
 */
public interface AEFaceAliveOnlineListener {
    /**
     * @Title onPreviewFrame
     * @Description 在线活体数据监听回调
     * @param data 图像数据
     * @param w 图像宽度
     * @param h 图像高度
     * @return void
     */
    void onPreviewFrame(byte[] data, int w, int h);
}
