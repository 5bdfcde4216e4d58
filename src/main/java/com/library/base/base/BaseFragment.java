/*
 * Builds each page fragment's view tree in code in onCreateView and runs the subclass setup hooks
 * there, so they run again whenever the view is rebuilt. It registers with the EventBus in
 * onCreate and unregisters in onDestroy. It drives lazyLoad from two lifecycle points, covering a
 * page visible at start and one that becomes visible later in a pager. Unlike BaseActivity, it
 * does not track itself in ActivityCollector.
 */
package com.library.base.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.library.base.widget.LoadingDialog;
import com.library.base.widget.TopBar;

import org.simple.eventbus.EventBus;

/**
 * Base of every page fragment: a TopBar above the page of bindLayout(), wrapped in pull-to-refresh
 * where isCanRefresh() says so. The order is initParams, initTopBar, initView, bindData,
 * doBusiness, then lazyLoad whenever the page becomes visible.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Protected so subclasses can reach the wrapper directly; null when isCanRefresh returned
     * false.
     */
    protected SwipeRefreshLayout swipeRefreshLayout;
    private TopBar mTopBar;
    private LoadingDialog mLoadingDialog;

    public abstract int bindLayout();

    public abstract void initParams();

    public abstract void initTopBar(TopBar topBar);

    public abstract void initView(View view);

    public abstract void doBusiness(Context mContext);

    protected abstract void lazyLoad();

    public abstract void bindData();

    public abstract void doOnRefresh();

    public abstract boolean isCanRefresh();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initParams runs before bindLayout and isCanRefresh are called, so it can set state those
        // two depend on.
        initParams();
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        mTopBar = new TopBar(getActivity());
        root.addView(mTopBar);
        View page = inflater.inflate(bindLayout(), root, false);
        View content = page;
        if (isCanRefresh()) {
            swipeRefreshLayout = new SwipeRefreshLayout(getActivity());
            swipeRefreshLayout.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    doOnRefresh();
                }
            });
            content = swipeRefreshLayout;
        }
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        initTopBar(mTopBar);
        // initView gets the inflated page, not root or the refresh wrapper, so subclasses look up
        // views inside their own layout.
        initView(page);
        bindData();
        doBusiness(getActivity());
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers a page that is already visible when it is created; setUserVisibleHint may have
        // fired before any view existed.
        if (getUserVisibleHint()) {
            lazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The getView check skips hints that arrive before onCreateView. lazyLoad runs on every
        // switch to visible, so it must cope with repeated calls.
        if (isVisibleToUser && getView() != null) {
            lazyLoad();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Dismisses a showing dialog so it does not outlive the screen.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        super.onDestroy();
    }

    public void hideTopBar() {
        mTopBar.setVisibility(View.GONE);
    }

    protected LoadingDialog loadingDialog() {
        // Created lazily with the host activity as context, then reused.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getActivity());
        }
        return mLoadingDialog;
    }

    public void showRefreshView() {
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
        startActivity(new Intent(getActivity(), clz));
    }
}
