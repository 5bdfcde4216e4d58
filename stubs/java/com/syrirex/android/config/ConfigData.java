// Stand-in for ConfigData of the native face SDK (com.syrirex.android), which is not in the
// repository: puts a model file where the native code reads it.
package com.syrirex.android.config;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ConfigData {

    /**
     * Copies the raw resource name into the app's files folder as name.ext and returns that file's
     * path. The repository holds no model files, so without the resource only the path is returned.
     */
    public static String copyRawFileToDest(Context context, String name, String ext) {
        File dest = new File(context.getFilesDir(), name + "." + ext);
        int id = context.getResources().getIdentifier(name, "raw", context.getPackageName());
        if (id != 0 && !dest.exists()) {
            try (InputStream in = context.getResources().openRawResource(id);
                 OutputStream out = new FileOutputStream(dest)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                dest.delete();
            }
        }
        return dest.getAbsolutePath();
    }
}
