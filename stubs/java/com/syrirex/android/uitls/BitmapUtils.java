// Stand-in for BitmapUtils of the native face SDK (com.syrirex.android), which is not in the
// repository: turns a camera frame into a picture.
package com.syrirex.android.uitls;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class BitmapUtils {

    /** An NV21 frame of w x h as an ARGB picture, turned by direction degrees (0, 90, 180, 270). */
    public static Bitmap rawByteArray2RGBABitmap2(byte[] data, int w, int h, int direction) {
        int[] argb = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int luma = data[y * w + x] & 0xff;
                int uv = w * h + (y / 2) * w + (x & ~1);
                int v = (data[uv] & 0xff) - 128;
                int u = (data[uv + 1] & 0xff) - 128;
                int r = clamp(luma + 1.402f * v);
                int g = clamp(luma - 0.344f * u - 0.714f * v);
                int b = clamp(luma + 1.772f * u);
                argb[y * w + x] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(argb, w, h, Bitmap.Config.ARGB_8888);
        if (direction % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(direction);
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
    }

    private static int clamp(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }
}
