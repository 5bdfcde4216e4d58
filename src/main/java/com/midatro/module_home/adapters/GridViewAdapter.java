/*
 * Shows up to nine image paths as grid cells, each loading its picture through GlideUtils and able
 * to show a delete button. The cell size is computed once in the constructor as a third of the
 * usable screen width, and onePic switches to a single wide cell instead. getView reads the edit
 * flag and the delete listener set by setDelete and setDeleteClick each time it binds a cell.
 * setListPic swaps the list and refreshes the grid, while setDelete and setOnePic do not refresh
 * it by themselves.
 */
package com.midatro.module_home.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.midatro.module_home.R;
import com.library.base.listener.MyOnclickListener;
import com.library.base.utils.GlideUtils;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sage.bigscalephotoviewanim.widget.PhotoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片展示
 */
public class GridViewAdapter extends BaseAdapter {

    private Context mContext;

    private int item_width;
    private LayoutInflater mInflater;
    private List<String> listPic = new ArrayList<String>();

    public boolean onePic = false;

    // 异步加载图片项目
    private ImageLoadingListener loadingListener = new SimpleImageLoadingListener() {

        @Override
        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedImage) {
            view.setEnabled(true);
        }
    };

    public GridViewAdapter(Context context, List<String> listPic) {
        mContext = context;
        this.listPic = listPic;
        mInflater = LayoutInflater.from(context);

        // Width of one square cell is the screen width minus the dp_circle_plus dimension, split
        // into three columns. For example, 1080 px with a 60 px dimension gives (1080 - 60) / 3 =
        // 340 px, and integer division drops any remainder.
        item_width = (mContext.getResources().getDisplayMetrics().widthPixels - mContext.getResources().getDimensionPixelSize(R.dimen.dp_circle_plus)) / 3;

    }


    public void setOnePic(boolean onePic) {
        this.onePic = onePic;
    }

    public List<String> getListPic() {
        return listPic;
    }

    public void setListPic(List<String> listPic) {
        this.listPic = listPic;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Caps the grid at nine cells, so a list of 12 paths shows only the first 9 and getView is
        // never asked for later positions.
        return listPic.size() <= 9 ? listPic.size() : 9;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        final String path = listPic.get(position);
        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.gridviewxml, parent, false);

            // Sizing and scale type are applied only when a view is inflated, so changing onePic
            // later does not resize recycled views. In single-picture mode the cell spans all
            // three columns and is six dp30 units tall.
            if (onePic) {
                convertView.setLayoutParams(new AbsListView.LayoutParams(item_width *3,mContext.getResources().getDimensionPixelSize(R.dimen.dp30)*6));
            }else {
                convertView.setLayoutParams(new AbsListView.LayoutParams(item_width, item_width));
            }

            viewHolder = new ViewHolder();
            viewHolder.iv_girdview = (PhotoView) convertView.findViewById(R.id.iv_girdview);

            viewHolder.iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);

            if (onePic) {

                viewHolder.iv_girdview.setAdjustViewBounds(true);
                viewHolder.iv_girdview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }
        // 本地图片加 file:// 前缀，网络图片直接加载
        GlideUtils.loadImg(mContext,(path.startsWith("http") ? "" : "file://")+path,viewHolder.iv_girdview);

        if (isDelete) {//编辑状态
            viewHolder.iv_delete.setVisibility(View.VISIBLE);
            // A new listener is set on every bind so that a recycled view reports the path and
            // position of the item it now shows. If no deleteClick is set, the tap does nothing.
            viewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (deleteClick != null) {
                        deleteClick.onClick(path, position);
                    }
                }
            });
        } else {
            viewHolder.iv_delete.setVisibility(View.GONE);
        }

        return convertView;
    }

    public final class ViewHolder {
        public PhotoView iv_girdview;

        public ImageView iv_delete;
    }

    /**
     * Edit-mode flag read by getView, so a change shows only when cells are next bound.
     */
    private boolean isDelete = false;

    public void setDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    private MyOnclickListener<String> deleteClick;

    public void setDeleteClick(MyOnclickListener<String> deleteClick) {
        this.deleteClick = deleteClick;
    }

}
