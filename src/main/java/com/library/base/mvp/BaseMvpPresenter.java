package com.library.base.mvp;

/**
 * Holds the view between attach and detach; callbacks check mView, since a request may return
 * after the screen is gone.
 */
public class BaseMvpPresenter<V extends IBaseMvpView> {
    protected V mView;

    public void attachView(V view) {
        // One view at a time: attaching again replaces the earlier one.
        this.mView = view;
    }

    public void detachView() {
        this.mView = null;
    }
}
