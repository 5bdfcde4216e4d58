// Stand-in for ImageChooserManager of the image-chooser library module (com.sage.imagechooser),
// whose source is not in the repository: has the camera app take a photo into a file and hands it
// on, with a smaller copy, as a ChosenImage. The camera app writes the file through the app's
// FileProvider (authority: the package name + ".fileprovider", the app's Pictures folder).
package com.sage.imagechooser.api;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageChooserManager {
    private static final int THUMBNAIL_SIDE = 800;

    private final Activity activity;
    private final int type;
    private ImageChooserListener listener;
    private String filePath;

    public ImageChooserManager(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    public void setImageChooserListener(ImageChooserListener listener) {
        this.listener = listener;
    }

    /** Starts the camera app (request code: the type) and returns the file the photo goes to. */
    public String choose() {
        File folder = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        folder.mkdirs();
        filePath = new File(folder, System.currentTimeMillis() + ".jpg").getAbsolutePath();
        Uri output = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(filePath));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, type);
        return filePath;
    }

    /** The camera app's answer: the photo to the listener, or an error when there is none. */
    public void submit(int requestCode, Intent data) {
        if (requestCode != type || listener == null) {
            return;
        }
        File photo = filePath == null ? null : new File(filePath);
        if (photo == null || photo.length() == 0) {
            listener.onError("没有拍到照片");
            return;
        }
        listener.onImageChosen(new ChosenImage(filePath, thumbnail(photo)));
    }

    /** A JPEG copy at most THUMBNAIL_SIDE pixels on its longer side, next to the photo; null if it fails. */
    private static String thumbnail(File photo) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photo.getAbsolutePath(), options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > THUMBNAIL_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(photo.getAbsolutePath(), options);
        if (bitmap == null) {
            return null;
        }
        File thumbnail = new File(photo.getParentFile(), "thumb_" + photo.getName());
        try (OutputStream out = new FileOutputStream(thumbnail)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return thumbnail.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
