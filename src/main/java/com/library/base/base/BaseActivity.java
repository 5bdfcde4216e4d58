/*
 * Builds each screen's view tree in code. It registers the screen with ActivityCollector and the
 * EventBus on create and undoes both on destroy. It offers shared helpers for a lazily made
 * LoadingDialog, toasts, the refresh spinner and runtime permissions. The subclass hooks run
 * inside onCreate after setContentView, so initUI can already find the page's views. A permission
 * request stores its listener in a field that onRequestPermissionsResult later reads.
 */
package com.library.base.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.library.base.permission.PermissionListener;
import com.library.base.utils.ActivityCollector;
import com.library.base.utils.ToastUtils;
import com.library.base.widget.LoadingDialog;
import com.library.base.widget.TopBar;

import org.simple.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of every screen: a TopBar above the page of bindLayout(), wrapped in pull-to-refresh where
 * isCanRefresh() says so. The order is getBundleData, setTopBar, initUI, doBusiness. A
 * FragmentActivity, whose findViewById is the platform's generic one that the screens assign
 * without a cast.
 */
public abstract class BaseActivity extends FragmentActivity {
    /**
     * Request code that marks this class's permission requests; results with any other code are
     * left to the superclass alone.
     */
    private static final int PERMISSION_REQUEST = 100;

    private TopBar mTopBar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LoadingDialog mLoadingDialog;
    /**
     * Only one request's listener is held at a time; a new request replaces it.
     */
    private PermissionListener mPermissionListener;

    public abstract int bindLayout();

    public abstract void setTopBar(TopBar topBar);

    public abstract void initUI(Context mContext);

    public abstract void doBusiness(Context mContext);

    protected abstract void getBundleData(Bundle bundle);

    public abstract void doOnRefresh();

    public abstract boolean isCanRefresh();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        // Paired with unregister in onDestroy; without that, the bus would keep a reference to a
        // destroyed screen.
        EventBus.getDefault().register(this);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mTopBar = new TopBar(this);
        root.addView(mTopBar);
        // Inflated with root as parent only for its layout params (attachToRoot is false); it is
        // added below, after the optional refresh wrapper.
        View page = getLayoutInflater().inflate(bindLayout(), root, false);
        if (isCanRefresh()) {
            swipeRefreshLayout = new SwipeRefreshLayout(this);
            swipeRefreshLayout.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    doOnRefresh();
                }
            });
            page = swipeRefreshLayout;
        }
        // Zero height with weight 1 makes the page take all the space left under the TopBar, and
        // the whole column once hideTopBar sets the bar GONE.
        root.addView(page, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        // getExtras is null when the intent has no extras, so getBundleData must accept null. It
        // runs before setTopBar so that setTopBar and the later hooks already have the extras.
        getBundleData(getIntent().getExtras());
        setTopBar(mTopBar);
        initUI(this);
        doBusiness(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        ActivityCollector.removeActivity(this);
        // Dismissing here keeps a showing dialog from outliving its window.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        super.onDestroy();
    }

    public void hideTopBar() {
        mTopBar.setVisibility(View.GONE);
    }

    protected LoadingDialog loadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        return mLoadingDialog;
    }

    public void showLoadingDialog() {
        // Skips showing when the screen is finishing, since a dialog cannot attach to a closing
        // window.
        if (!isFinishing()) {
            loadingDialog().show();
        }
    }

    public void hideLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public void showToastMsg(String msg) {
        ToastUtils.showToast(this, msg);
    }

    public void showRefreshView() {
        // Null when isCanRefresh returned false, so these calls then do nothing.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    public void hideRefreshView() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    public void startActivity(Class<?> clz) {
        startActivity(new Intent(this, clz));
    }

    /**
     * Asks for the permissions not yet granted; the listener hears the outcome.
     */
    public void requestRuntimePermission(String[] permissions, PermissionListener listener) {
        mPermissionListener = listener;
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // With everything already granted, the listener is called at once, synchronously, and no
        // system dialog appears.
        if (missing.isEmpty()) {
            listener.onGranted();
        } else {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), PERMISSION_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST || mPermissionListener == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        // Pairs each permission with its result by index. For example, CAMERA granted and
        // READ_EXTERNAL_STORAGE denied gives onDenied with just READ_EXTERNAL_STORAGE.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            mPermissionListener.onGranted();
        } else {
            mPermissionListener.onDenied(denied);
        }
    }
}
