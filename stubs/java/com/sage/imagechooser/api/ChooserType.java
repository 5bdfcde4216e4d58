// Stand-in for ChooserType of the image-chooser library module (com.sage.imagechooser), whose
// source is not in the repository: what an ImageChooserManager asks for.
package com.sage.imagechooser.api;

public class ChooserType {
    /** A new photo from the camera app; also the request code of its result. */
    public static final int REQUEST_CAPTURE_PICTURE = 30;
}
