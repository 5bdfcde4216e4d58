package com.midatro.module_home.authentication;

import java.io.File;

public class FileUtils {

    /** True when path names an existing folder. */
    public static boolean isDir(String path) {
        // A plain file or a missing path gives false. A null path throws NullPointerException.
        return new File(path).isDirectory();
    }
}
