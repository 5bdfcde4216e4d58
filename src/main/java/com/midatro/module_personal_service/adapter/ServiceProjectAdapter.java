/*
 * Binds each service project item to a row. Each row shows the project name, its first banner
 * image or a default picture, its description, and its price formatted through a money string
 * resource.
 */
package com.midatro.module_personal_service.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midatro.module_personal_service.R;
import com.library.base.bean.ServicePersonalObjectBean;
import com.library.base.utils.GlideUtils;
import com.library.base.utils.MathUtils;

import java.util.List;

/**
 * 服务项目
 */
public class ServiceProjectAdapter extends BaseQuickAdapter<ServicePersonalObjectBean, BaseViewHolder> {

    private Context context;
    private int verifyTypes;

    /**
     * Uses the fixed service_pro_item row layout. The context is kept for Glide image loading and
     * for formatting the price string.
     */
    public ServiceProjectAdapter(@Nullable List<ServicePersonalObjectBean> data, Context context) {
        super(R.layout.service_pro_item, data);
        this.context = context;
    }
    @SuppressLint("StringFormatInvalid")
    @Override
    protected void convert(BaseViewHolder holder, ServicePersonalObjectBean item) {
        holder.setText(R.id.project_name_tv, item.getPrjName());
        //图片
        if (!TextUtils.isEmpty( item.getPrjBannerUrl())){
            // The banner field may hold several comma-separated URLs; only the first is loaded,
            // and rows with no URL show the default picture, not a recycled row's image.
            String[] strings = item.getPrjBannerUrl().split(",");
            GlideUtils.loadImgWithDefaultIcon(context, strings[0], R.mipmap.ic_defaut_pic, (ImageView) holder.getView(R.id.project_img));
        } else {
            holder.setImageResource(R.id.project_img, R.mipmap.ic_defaut_pic);
        }
        holder.setText(R.id.service_pro_context_tv, item.getPrjDesc());
        // The price is treated as hundredths. Double.valueOf parses it, and MathUtils.div is
        // called with 100.0 and 2. A stored 1250 therefore becomes 12.5, which fills the
        // placeholder of the money string resource.
        holder.setText(R.id.project_money_tv,context.getString(R.string.money,""+ MathUtils.div(Double.valueOf(item.getServicePrice()),100.0,2)));
    }
}
