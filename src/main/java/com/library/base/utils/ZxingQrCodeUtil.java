/*
 * Renders a non-empty string as an 800×800 QR code with the highest error-correction level and no
 * margin, paints black and white pixels into an ARGB bitmap, overlays the launcher icon at the
 * centre, and sets the result on the given ImageView. Null or empty content leaves the ImageView
 * unchanged, and an encoding failure only prints a stack trace.
 */
package com.library.base.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.library.base.R;

import java.util.Hashtable;
import java.util.Map;

/**
* @文件名：ZxingQrCodeUtil
* @描述： Zxing二维码生成
*/

public class ZxingQrCodeUtil {

    public static void createQRcodeImage(ImageView imageView, String content, Resources resources) {
        Bitmap qrCodeBitmap;
        try {
            //生成二维码
            if (content != null && !"".equals(content) && content.length() >= 1) {
                Map<EncodeHintType, Object> qrCodeHints = new Hashtable<EncodeHintType, Object>();
                qrCodeHints.put(EncodeHintType.CHARACTER_SET, "utf-8");//设置编码
                // Level H lets about 30% of the code be unreadable and still decode, which leaves
                // room for the logo that covers the centre.
                qrCodeHints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);//设置容错级别
                qrCodeHints.put(EncodeHintType.MARGIN, 0); //边距
                int imageWidth = 800; // 图片宽度
                int imageHeigth = 800;// 图片高度
                BitMatrix bitMatrix = null;
                bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, imageWidth, imageHeigth, qrCodeHints);
                // Pixels are stored row by row: the module at x=3, y=2 goes to index 2*800+3 =
                // 1603.
                int[] pixels = new int[imageWidth * imageHeigth];
                for (int y = 0; y < imageHeigth; y++) {
                    for (int x = 0; x < imageWidth; x++) {
                        if (bitMatrix.get(x, y)) {
                            pixels[y * imageWidth + x] = 0xff000000;
                        } else {
                            pixels[y * imageWidth + x] = 0xffffffff;
                        }
                    }
                }
                qrCodeBitmap = Bitmap.createBitmap(imageWidth, imageHeigth, Bitmap.Config.ARGB_8888);
                qrCodeBitmap.setPixels(pixels, 0, imageWidth, 0, 0, imageWidth, imageHeigth);
                //设置logo图标
                Bitmap logoBitmap = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher);
                qrCodeBitmap = addLogo(qrCodeBitmap, logoBitmap);
                imageView.setImageBitmap(qrCodeBitmap);
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * 二维码中间加入logo图标
     */
    private static Bitmap addLogo(Bitmap qrBitmap, Bitmap logoBitmap) {
        // A null or zero-sized QR bitmap gives null; a missing or zero-sized logo returns the QR
        // bitmap unchanged.
        if (qrBitmap == null) return null;
        if (qrBitmap != null && logoBitmap != null) {
            int qrBitmapWidth = qrBitmap.getWidth();
            int qrBitmapHeight = qrBitmap.getHeight();
            int logoBitmapWidth = logoBitmap.getWidth();
            int logoBitmapHeight = logoBitmap.getHeight();
            if (qrBitmapWidth == 0 || qrBitmapHeight == 0)
                return null;
            if (logoBitmapWidth == 0 || logoBitmapHeight == 0)
                return qrBitmap;
            // logo缩放为二维码宽度的1/5
            float scaleFactor = qrBitmapWidth * 1.0f / 5 / logoBitmapWidth;
            Bitmap bitmap = Bitmap.createBitmap(qrBitmapWidth, qrBitmapHeight, Bitmap.Config.ARGB_8888);
            try {
                Canvas canvas = new Canvas(bitmap);
                canvas.drawBitmap(qrBitmap, 0, 0, null);
                // Scaling about the centre keeps the centred logo in place: a 192-pixel logo on
                // 800 pixels gives a factor of 800/5/192 ≈ 0.833, so its drawn span 304–496
                // shrinks to 320–480, 160 pixels wide and centred.
                canvas.scale(scaleFactor, scaleFactor, qrBitmapWidth / 2, qrBitmapHeight / 2);
                canvas.drawBitmap(logoBitmap, (qrBitmapWidth - logoBitmapWidth) / 2, (qrBitmapHeight - logoBitmapHeight) / 2, null);
                canvas.save(Canvas.ALL_SAVE_FLAG);
                canvas.restore();
            } catch (Exception e) {
                // Any drawing failure returns null, so the caller then sets a null bitmap and the
                // ImageView is cleared.
                bitmap = null;
                e.getStackTrace();
            }
            return bitmap;
        }
        return qrBitmap;
    }
}
