/*
 * A view holder that keeps each child view it has looked up, keyed by id, so binding the same row
 * again skips findViewById.
 */
package com.midatro.module_me.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

class RecyclerViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> mViews = new SparseArray<>();

    RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    View getView(int viewId) {
        // A null result is stored too, but get returns null for it, so an id missing from the
        // layout is searched again on every call.
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return view;
    }
}
