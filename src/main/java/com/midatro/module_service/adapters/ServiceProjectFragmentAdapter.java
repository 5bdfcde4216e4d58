/*
 * Binds service project rows: name, first banner image or a default, description, price, duration
 * in minutes and a shelf-status badge. verifyType, fixed at construction, decides whether the
 * badge is shown. Taps on the badge go to the host through the adapter's child-click mechanism.
 */
package com.midatro.module_service.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midatro.module_service.R;
import com.library.base.bean.ServiceProjectListBean;
import com.library.base.utils.GlideUtils;
import com.library.base.utils.MathUtils;

import java.text.DecimalFormat;
import java.util.List;

public class ServiceProjectFragmentAdapter extends BaseQuickAdapter<ServiceProjectListBean, BaseViewHolder> {

    private Context context;
    /**
     * A value of 0 shows the shelf badge, and 1 or 2 hide it. Any other value leaves the badge's
     * visibility as the layout or the row's previous bind left it.
     */
    private int verifyTypes;

    public ServiceProjectFragmentAdapter(@Nullable List<ServiceProjectListBean> data, Context context, int verifyType) {
        super(R.layout.fragment_service_pro_item, data);
        this.context = context;
        verifyTypes = verifyType;
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    protected void convert(BaseViewHolder helper, ServiceProjectListBean item) {
        helper.setText(R.id.project_name_tv, item.getPrjName());
        if (!TextUtils.isEmpty(item.getPrjBannerUrl())) {
            // Only the first comma-separated URL is loaded; an empty field gets the default image
            // directly.
            String[] img = item.getPrjBannerUrl().split(",");
            GlideUtils.loadImgWithDefaultIcon(context, img[0], R.mipmap.ic_defaut_pic, (ImageView) helper.getView(R.id.project_img));
        } else {
            helper.setImageResource(R.id.project_img, R.mipmap.ic_defaut_pic);
        }
        helper.setText(R.id.service_pro_context_tv, item.getPrjDesc());
        if (!TextUtils.isEmpty(item.getServicePrice())) {
            // Example: "1250" parses to 1250, formats as "1250.00", and is passed to MathUtils.div
            // with divisor 100 and scale 2, then wrapped in the money string.
            DecimalFormat decimalFormat = new DecimalFormat("#.00");
            String price = "";
            try {
                // A non-integer price is swallowed here, leaving price empty for the division below.
                price = decimalFormat.format(Long.valueOf(item.getServicePrice()));
            } catch (Exception e) {
            }
            helper.setText(R.id.project_money_tv, context.getString(R.string.money, MathUtils.div(price, 100d, 2) + ""));
        }
        helper.setText(R.id.service_time_tv, context.getResources().getString(R.string.service_ding_time, item.getSeviceDuration()) + "分钟");
        //上架状态
        if (verifyTypes == 0) {
            helper.setVisible(R.id.on_the_shelf, true);
            // "up" and "down" each set their own label, background and text colour, and an empty
            // status hides the badge. Any other value keeps it visible with the text from the
            // row's previous bind.
            if (!TextUtils.isEmpty(item.getUpStatus())) {
                if ("up".equals(item.getUpStatus())) {
                    helper.setVisible(R.id.on_the_shelf, true);
                    helper.setText(R.id.on_the_shelf, "上架");
                    helper.setBackgroundRes(R.id.on_the_shelf, R.drawable.bg_order_list_item);
                    helper.setTextColor(R.id.on_the_shelf, context.getResources().getColor(R.color.color_take_order_bg));
                } else if ("down".equals(item.getUpStatus())) {
                    helper.setVisible(R.id.on_the_shelf, true);
                    helper.setText(R.id.on_the_shelf, "下架");
                    helper.setBackgroundRes(R.id.on_the_shelf, R.drawable.bg_order_list_item_gray);
                    helper.setTextColor(R.id.on_the_shelf, context.getResources().getColor(R.color.light_gray));
                }
            } else {
                helper.setVisible(R.id.on_the_shelf, false);
            }
        } else if (verifyTypes == 1 || verifyTypes == 2) {
            helper.setVisible(R.id.on_the_shelf, false);
        }

        // Registered on every bind, even when the badge is hidden, so the host's item-child click
        // listener receives taps on it.
        helper.addOnClickListener(R.id.on_the_shelf);
    }
}
