/*
 * Ties a presenter to the fragment's lifetime. The presenter is created and bound in onCreate and
 * unbound in onDestroy. Toasts, the loading dialog and the refresh spinner are handled here for
 * the presenter.
 */
package com.library.base.mvp;

import android.app.Dialog;
import android.os.Bundle;

import com.library.base.base.BaseFragment;
import com.library.base.utils.ToastUtils;

/**
 * Fragment with a presenter, attached before the view is built and detached on destroy.
 */
public abstract class BaseMvpFragment<P extends BaseMvpPresenter> extends BaseFragment implements IBaseMvpView {
    protected P mPresenter;

    protected abstract P createPresenter();

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate but before the fragment's view is built, so the presenter
        // is ready for any view setup.
        mPresenter = createPresenter();
        mPresenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        mPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(getActivity(), msg);
    }

    @Override
    public void hideLoading() {
        // The dialog is only touched while the fragment still has an activity. The refresh view is
        // hidden in either case.
        if (getActivity() != null && getLoadingDialog().isShowing()) {
            getLoadingDialog().dismiss();
        }
        hideRefreshView();
    }

    @Override
    public Dialog getLoadingDialog() {
        return loadingDialog();
    }
}
