/*
 * Binds each OrderListBean to a row showing project name, order time, first banner image, customer
 * contact, service time and service address. Times are formatted with DateUtils, and the last
 * three lines are built from string resources.
 */
package com.midatro.module_home.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midatro.module_home.R;
import com.library.base.bean.OrderListBean;
import com.library.base.utils.DateUtils;
import com.library.base.utils.GlideUtils;

import java.util.List;

public class ServicePersonalOrderAdapter extends BaseQuickAdapter<OrderListBean, BaseViewHolder> {


    private Context context;
    private int role;
    public ServicePersonalOrderAdapter(@Nullable List<OrderListBean> data, Context mContext) {
        super(R.layout.activity_service_personalo_item, data);
        context=mContext;
    }
    @SuppressLint("StringFormatInvalid")
    @Override
    protected void convert(final BaseViewHolder helper, final OrderListBean item) {

        helper.setText(R.id.project_name_tv,item.getPrjName());
        // Order time is held as a numeric string, which Long.valueOf parses before formatting; it
        // throws NumberFormatException on non-numeric text.
        helper.setText(R.id.project_time_tv, DateUtils.getToStringTimes(Long.valueOf(item.getOrderTime())));
        // The banner field holds comma-separated URLs and only the first is shown, so
        // "a.jpg,b.jpg" loads a.jpg, while an empty field skips loading.
        if (!TextUtils.isEmpty(item.getPrjBannerUrl())){
            String[] imgs= item.getPrjBannerUrl().split(",");
            GlideUtils.loadImg(context,imgs[0],(ImageView) helper.getView(R.id.project_img));
        }
        // The phone resource receives one argument: the user phone followed by the user name in
        // parentheses.
        helper.setText(R.id.phone_tv,context.getString(R.string.service_item_phone,item.getUserPhone()+"("+item.getUserName()+")"));
        helper.setText(R.id.service_time_tv,context.getString(R.string.service_item_time,DateUtils.getToStringTimes(Long.valueOf(item.getServiceTime()))));
        helper.setText(R.id.service_address_tv,context.getString(R.string.service_item_address,item.getServiceAddr()));
    }
}
