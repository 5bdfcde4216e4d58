// Stand-in for BaseQuickAdapter of BaseRecyclerViewAdapterHelper (com.chad.library), which no registry
// serves: a RecyclerView adapter with a row layout, item and child clicks, load-more and footers,
// written from the app's callers on the support RecyclerView.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per item of getData(), inflated from the layout given to the constructor and filled by
 * convert; the footer views follow the rows. The app's adapters all use BaseViewHolder itself as K.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /**
     * Load animation kind for openLoadAnimation (alpha in).
     */
    public static final int ALPHAIN = 0x00000001;

    private static final int TYPE_ROW = 0;
    // Footer i has the view type TYPE_FOOTER + i.
    private static final int TYPE_FOOTER = 0x10000;

    private final int layoutResId;
    private List<T> data;
    private final List<View> footerViews = new ArrayList<>();

    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;

    private RequestLoadMoreListener requestLoadMoreListener;
    private RecyclerView loadMoreRecyclerView;
    private boolean loadMoreEnable;
    private boolean loadMoreEnd;
    private boolean loading;
    private boolean onlyWhenFullPage;
    private final Runnable loadMoreRunnable = new Runnable() {
        @Override
        public void run() {
            askLoadMore();
        }
    };

    /**
     * @param data may be null; the adapter then starts with an empty list. A list given is used
     *             as it is, so the caller's later changes to it show after a notify.
     */
    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return data;
    }

    /**
     * Shows the list given (or none for null) and lets load-more ask again.
     */
    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        loadMoreEnd = false;
        loading = false;
        notifyDataSetChanged();
    }

    /**
     * Each footer is its own item here, while the library puts all footers into one LinearLayout
     * item.
     */
    public void addFooterView(View footer) {
        footerViews.add(footer);
        notifyItemInserted(data.size() + footerViews.size() - 1);
    }

    /**
     * The rows appear without an animation: kept so the callers compile, it does nothing.
     */
    public void openLoadAnimation(int animationType) {
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    /**
     * Turns load-more on: when the last row is bound, listener.onLoadMoreRequested() is called
     * (after that layout, on recyclerView's thread), once until loadMoreComplete or loadMoreEnd.
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        // No load-more row is added here, while the library shows a loading, failed or end row
        // after the data.
        requestLoadMoreListener = listener;
        loadMoreRecyclerView = recyclerView;
        loadMoreEnable = true;
        loadMoreEnd = false;
        loading = false;
    }

    public void setEnableLoadMore(boolean enable) {
        loadMoreEnable = enable;
    }

    /**
     * The page asked for is in; the next time the last row is bound, load-more asks again.
     */
    public void loadMoreComplete() {
        loading = false;
        loadMoreEnd = false;
    }

    /**
     * There is nothing more to load: load-more stops asking (until setNewData or loadMoreComplete).
     */
    public void loadMoreEnd() {
        loading = false;
        loadMoreEnd = true;
    }

    /**
     * From now on load-more does not ask while all the rows fit in recyclerView (it cannot
     * scroll), for example when the list is empty or one short page.
     */
    public void disableLoadMoreIfNotFullPage(RecyclerView recyclerView) {
        // recyclerView is ignored here and the check uses the one given to setOnLoadMoreListener,
        // while the library checks the one passed in.
        onlyWhenFullPage = true;
    }

    @Override
    public int getItemCount() {
        return data.size() + footerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position < data.size() ? TYPE_ROW : TYPE_FOOTER + position - data.size();
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_FOOTER) {
            View footer = footerViews.get(viewType - TYPE_FOOTER);
            if (footer.getParent() instanceof ViewGroup) {
                ((ViewGroup) footer.getParent()).removeView(footer);
            }
            return (K) new BaseViewHolder(footer);
        }
        View row = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        final K holder = (K) new BaseViewHolder(row);
        holder.adapter = this;
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getLayoutPosition();
                if (onItemClickListener != null && position >= 0 && position < data.size()) {
                    onItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (position >= data.size()) {
            return;
        }
        convert(holder, data.get(position));
        if (position == data.size() - 1 && requestLoadMoreListener != null && loadMoreRecyclerView != null) {
            // Asked after the layout that binds the row, so the listener may change the data.
            loadMoreRecyclerView.removeCallbacks(loadMoreRunnable);
            loadMoreRecyclerView.post(loadMoreRunnable);
        }
    }

    void onChildClick(View view, int position) {
        if (onItemChildClickListener != null && position >= 0 && position < data.size()) {
            onItemChildClickListener.onItemChildClick(this, view, position);
        }
    }

    private void askLoadMore() {
        if (requestLoadMoreListener == null || !loadMoreEnable || loadMoreEnd || loading
                || loadMoreRecyclerView.getAdapter() != this) {
            return;
        }
        if (onlyWhenFullPage && rowsFit(loadMoreRecyclerView)) {
            return;
        }
        loading = true;
        requestLoadMoreListener.onLoadMoreRequested();
    }

    private static boolean rowsFit(RecyclerView recyclerView) {
        return !recyclerView.canScrollVertically(1) && !recyclerView.canScrollVertically(-1)
                && !recyclerView.canScrollHorizontally(1) && !recyclerView.canScrollHorizontally(-1);
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
