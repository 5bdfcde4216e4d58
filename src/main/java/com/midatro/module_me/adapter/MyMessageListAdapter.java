/*
 * Binds message rows through BaseRecyclerViewAdapter.onBindData: the content, a time string made
 * from the numeric msgTime (which must parse as a long), an unread dot hidden when msgStatus is
 * "1", and a delete button. A tap on delete reports the row position to the listener set by
 * setOnDeleteClickListener.
 */
package com.midatro.module_me.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midatro.module_me.R;
import com.library.base.bean.MessageListBean;
import com.library.base.utils.DateUtils;

import java.util.List;

public class MyMessageListAdapter extends BaseRecyclerViewAdapter<MessageListBean> {

    private OnDeleteClickLister mDeleteClickListener;

    public MyMessageListAdapter(Context context, List<MessageListBean> datas) {
        super( context, datas, R.layout.activity_my_message_item);
    }

    @Override
    protected void onBindData(final RecyclerViewHolder helper, MessageListBean item,int position) {

        View tv_delete = helper.getView(R.id.tv_delete);

        // The position is rewritten on every bind, so the single listener on a recycled view reads
        // the row it now shows.
        tv_delete.setTag(position);

        // The listener is attached once per view; later binds only change the tag.
        if(!tv_delete.hasOnClickListeners()) {
            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A delete tap made before any listener is set does nothing.
                    if(mDeleteClickListener != null) {
                        mDeleteClickListener.onDeleteClick(v,(Integer)v.getTag());
                    }
                }
            });
        }

        ((TextView) helper.getView(R.id.tv_massage_title)).setText(item.getMsgContent());
        ((TextView) helper.getView(R.id.tv_massage_time)).setText(DateUtils.getToStringTimesyy(Long.valueOf(item.getMsgTime())));
        //已读未读 1-已读
        if ("1".equals(item.getMsgStatus())) {
            ((ImageView) helper.getView(R.id.is_readed_im)).setVisibility(View.GONE);
        } else {
            ((ImageView) helper.getView(R.id.is_readed_im)).setVisibility(View.VISIBLE);
        }
    }


    /**
     * Can be set after rows are bound, because the click reads the field at tap time.
     */
    public void setOnDeleteClickListener(OnDeleteClickLister listener) {
        this.mDeleteClickListener = listener;
    }

    public interface OnDeleteClickLister {

        void onDeleteClick(View view, int position);
    }
}
