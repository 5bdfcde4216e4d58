package com.library.base.mvp;

import android.content.Intent;

import com.sage.imagechooser.api.ChooserType;
import com.sage.imagechooser.api.ChosenImage;
import com.sage.imagechooser.api.ImageChooserListener;
import com.sage.imagechooser.api.ImageChooserManager;

/**
 * A presenter screen that takes photos: takePicture() has the camera app take one, and the picture
 * comes to onImageChosen (on the main thread); a failure shows its reason.
 */
public abstract class BaseTakePhotoMvpActivity<P extends BaseMvpPresenter> extends BaseMvpActivity<P> implements ImageChooserListener {
    private ImageChooserManager imageChooserManager;

    public void takePicture() {
        // Each call makes a new manager. Only the latest is kept, and onActivityResult hands the
        // result to it.
        imageChooserManager = new ImageChooserManager(this, ChooserType.REQUEST_CAPTURE_PICTURE);
        imageChooserManager.setImageChooserListener(this);
        imageChooserManager.choose();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture (not RESULT_OK) or another request code is ignored. The null check
        // covers a result that reaches an instance where takePicture never ran, such as an
        // activity recreated while the camera was open.
        if (resultCode == RESULT_OK && requestCode == ChooserType.REQUEST_CAPTURE_PICTURE && imageChooserManager != null) {
            imageChooserManager.submit(requestCode, data);
        }
    }

    @Override
    public void onImageChosen(ChosenImage image) {
    }

    @Override
    public void onError(String reason) {
        showToast(reason);
    }
}
