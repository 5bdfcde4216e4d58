// Stand-in for ImageChooserListener of the image-chooser library module (com.sage.imagechooser),
// whose source is not in the repository.
package com.sage.imagechooser.api;

public interface ImageChooserListener {
    void onImageChosen(ChosenImage image);

    void onError(String reason);
}
