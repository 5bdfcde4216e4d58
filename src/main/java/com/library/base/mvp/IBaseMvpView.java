package com.library.base.mvp;

import android.app.Dialog;

/**
 * What every presenter may ask of its view, besides the view's own callbacks.
 */
public interface IBaseMvpView {

    /**
     * Implementations show msg as a short toast.
     */
    void showToast(String msg);

    /**
     * Hides the loading dialog and the pull-to-refresh spinner; safe when neither is showing.
     */
    void hideLoading();

    /**
     * The same dialog that showLoadingDialog() shows.
     */
    Dialog getLoadingDialog();
}
