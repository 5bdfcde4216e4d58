package com.syrirex.face.uitls;

import android.graphics.Bitmap;
import android.os.Environment;

import com.syrirex.android.data.AEFaceInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of one capture. The alive pictures ("alive<n>.jpg") and the collected ones are
 * saved as JPEG files in FACE_PATH, where the caller picks up the files whose names start with
 * "alive"; a new capture deletes the files of the last one.
 */
public class PictureManagerUtils {
    /**
     * Read once, when the class loads.
     */
    public static final String FACE_PATH = Environment.getExternalStorageDirectory() + "/eye_midatro_model/face/";
    private static PictureManagerUtils instance;

    private final List<AEFaceInfo> pictures = new ArrayList<>();
    private final List<File> files = new ArrayList<>();

    public static synchronized PictureManagerUtils getPictureManager() {
        if (instance == null) {
            instance = new PictureManagerUtils();
        }
        return instance;
    }

    /** Keeps the face of the index-th picture taken. */
    public synchronized void addOnePictureInfo(AEFaceInfo info, int index) {
        // List.add at an index shifts the later entries. index must be 0 to size, or it throws
        // IndexOutOfBoundsException.
        pictures.add(index, info);
    }

    public synchronized void resetPictureManager() {
        pictures.clear();
        // Deletes every file in FACE_PATH, not only the ones listed here. Non-empty subfolders
        // stay.
        File[] old = new File(FACE_PATH).listFiles();
        if (old != null) {
            for (File file : old) {
                file.delete();
            }
        }
        // Cleared so that file numbering starts from 0 again for the new capture.
        files.clear();
    }

    public synchronized void addAliveImage(Bitmap bitmap) {
        saveBitmap(bitmap, "alive");
    }

    /** Saves the picture as prefix followed by the number of files saved before, e.g. "caiji 3.jpg". */
    public synchronized void saveBitmap(Bitmap bitmap, String prefix) {
        File dir = new File(FACE_PATH);
        dir.mkdirs();
        // The number is files.size(), shared by all prefixes, so names run alive0, caiji1, alive2.
        File file = new File(dir, prefix + files.size() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            // Listed only when no IOException occurred, so a failed write leaves the count and the
            // next name unchanged.
            files.add(file);
        } catch (IOException e) {
            // Removes a partly written file.
            file.delete();
        }
    }
}
