/*
 * Round-trips a bitmap through an in-memory JPEG so the result carries that quality's loss; it
 * returns a new decode, not the input.
 */
package com.syrirex.face.uitls;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class BitMapUtils {

    /** The picture as a JPEG of that quality (0-100) reads back. */
    public static Bitmap compressImage(Bitmap image, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        byte[] bytes = out.toByteArray();
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
