/*
 * Ties a presenter to the activity's lifetime. The presenter comes from the subclass's
 * createPresenter and is bound to this activity before the base class's onCreate runs. It is
 * unbound before the base onDestroy runs. The view calls a presenter may make (toast, hiding
 * loading, getting the dialog) go straight to the base activity's helpers.
 */
package com.library.base.mvp;

import android.app.Dialog;
import android.os.Bundle;

import com.library.base.base.BaseActivity;

/**
 * Activity with a presenter, attached before initUI and detached on destroy.
 */
public abstract class BaseMvpActivity<P extends BaseMvpPresenter> extends BaseActivity implements IBaseMvpView {
    protected P mPresenter;

    protected abstract P createPresenter();

    @SuppressWarnings("unchecked")
    protected void initPresenter() {
        mPresenter = createPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter is created first so it already exists while super.onCreate builds the
        // screen.
        initPresenter();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // After this, the presenter's mView is null, so results that arrive late reach no
        // destroyed screen.
        mPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void showToast(String msg) {
        showToastMsg(msg);
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
        hideRefreshView();
    }

    @Override
    public Dialog getLoadingDialog() {
        return loadingDialog();
    }
}
