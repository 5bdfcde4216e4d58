// Stand-in for ChosenImage of the image-chooser library module (com.sage.imagechooser), whose
// source is not in the repository: a picture taken, as files.
package com.sage.imagechooser.api;

public class ChosenImage {
    private final String filePathOriginal;
    private final String fileThumbnail;

    ChosenImage(String filePathOriginal, String fileThumbnail) {
        this.filePathOriginal = filePathOriginal;
        this.fileThumbnail = fileThumbnail;
    }

    public String getFilePathOriginal() {
        return filePathOriginal;
    }

    /** A smaller copy, or null when none could be made. */
    public String getFileThumbnail() {
        return fileThumbnail;
    }
}
