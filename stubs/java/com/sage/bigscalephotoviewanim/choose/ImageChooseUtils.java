// Stand-in for ImageChooseUtils of the photo-view library module (com.sage.bigscalephotoviewanim),
// whose source is not in the repository.
package com.sage.bigscalephotoviewanim.choose;

public class ImageChooseUtils {

    /** The file to show and upload for a chosen picture: here the picture's own file. */
    public static String getResultPath(String path) {
        return path;
    }
}
