// Stand-in for AEFaceInfo of the native face SDK (com.syrirex.android), which is not in the
// repository: the frame and face data the capture code hands around, as public fields.
package com.syrirex.android.data;

import android.graphics.Bitmap;
import android.graphics.Rect;

public class AEFaceInfo {
    /** Set by the capture code: true for the picture that ends a passed liveness check. */
    public boolean isAlive;
    /** The camera frame (NV21), its size and the rotation in degrees that makes it upright. */
    public byte[] imgByteA;
    public int imgWidth, imgHeight;
    public int direction;
    /** The face in the upright frame. */
    public Rect imgRect;
    /** The face within faceBitmap, and the crop around the face. */
    public Rect faceRect;
    public Bitmap faceBitmap;
    /** The upright frame as one gray byte a pixel, and its size. */
    public byte[] grayByteA;
    public int width, height;
}
