// Stand-in for ImageUtils of the native face SDK (com.syrirex.android), which is not in the
// repository: the crop around a face and its enlargement.
package com.syrirex.android.uitls;

import android.graphics.Bitmap;
import android.graphics.Rect;

public class ImageUtils {

    /**
     * The crop for a face: the face with half its width at each side and half its height above and
     * below, kept inside the bmpW x bmpH picture. out[0] tells whether it had to be cut to fit.
     */
    public static Rect resize(Rect face, int bmpW, int bmpH, boolean[] out) {
        Rect crop = new Rect(face.left - face.width() / 2, face.top - face.height() / 2,
                face.right + face.width() / 2, face.bottom + face.height() / 2);
        Rect fitted = new Rect(Math.max(0, crop.left), Math.max(0, crop.top),
                Math.min(bmpW, crop.right), Math.min(bmpH, crop.bottom));
        out[0] = !fitted.equals(crop);
        return fitted;
    }

    /** The face in the coordinates of the crop. */
    public static Rect getFaceRect(Rect imgRect, Rect crop) {
        Rect face = new Rect(imgRect);
        face.offset(-crop.left, -crop.top);
        return face;
    }

    /** The picture at twice its size. */
    public static Bitmap enlarge(Bitmap bitmap) {
        return Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * 2, bitmap.getHeight() * 2, true);
    }
}
