/*
 * Binds one list_my_employee_management row per employee: name, phone, head image loaded by Glide
 * with a default head icon, a sex icon, and the seller name. The context given to the constructor
 * is used only for the image load.
 */
package com.midatro.module_me.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midatro.module_me.R;
import com.library.base.bean.ServicePersonalBean;
import com.library.base.utils.GlideUtils;

import java.util.List;

public class MyEmployeeManagementAdapter extends BaseQuickAdapter<ServicePersonalBean, BaseViewHolder>{

    private Context mContext;
    public MyEmployeeManagementAdapter(Context context, @Nullable List<ServicePersonalBean> data) {
        super(R.layout.list_my_employee_management, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ServicePersonalBean item) {
        helper.setText(R.id.tv_employeeName, item.getEmployeeName());
        helper.setText(R.id.tv_employeePhone, item.getPhone());
        // Glide shows the default head icon when no head image is loaded.
        GlideUtils.loadImgWithDefaultIcon(mContext, item.getHeadImg(), R.mipmap.ic_defaut_head, (ImageView) helper.getView(R.id.iv_head));

        // Sex "2" shows the woman icon and "1" the man icon; any other value shows none.
        if("2".equals(item.getSex())){
            helper.setImageResource(R.id.iv_sex, R.mipmap.ic_woman);
        }else if("1".equals(item.getSex())){
            helper.setImageResource(R.id.iv_sex, R.mipmap.ic_man);
        }else{
            // Resource 0 clears the icon, so a recycled row does not keep the previous employee's
            // sex icon.
            helper.setImageResource(R.id.iv_sex, 0);
        }

        helper.setText(R.id.tv_sellerName, item.getSellerName());
    }
}
