/*
 * Binds each ServicePersonalBean to a list row showing phone, name, avatar, sex icon, lock icon
 * and a check box whose clicks are routed back through the adapter.
 */
package com.midatro.module_home.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midatro.module_home.R;
import com.library.base.bean.ServicePersonalBean;
import com.library.base.utils.GlideUtils;

import java.util.List;

public class ServicePersonalAdapter extends BaseQuickAdapter<ServicePersonalBean, BaseViewHolder> {


    private Context context;
    public ServicePersonalAdapter(@Nullable List<ServicePersonalBean> data, Context mContext) {
        super(R.layout.activity_service_personal_item, data);
        context=mContext;
    }
    @SuppressLint("StringFormatInvalid")
    @Override
    protected void convert(final BaseViewHolder helper, final ServicePersonalBean item) {
        helper.setText(R.id.service_phone,item.getPhone());
        helper.setText(R.id.service_name,item.getEmployeeName());
        GlideUtils.loadImg(context,item.getHeadImg(),(ImageView)helper.getView(R.id.service_photo));
        // Sex code "2" selects the woman icon and "1" the man icon, and any other value leaves the
        // image view as it was.
        if ("2".equals(item.getSex())){
            helper.setImageResource(R.id.service_sex_im,R.mipmap.ic_service_sex_woman);
        }else if("1".equals(item.getSex())){
            helper.setImageResource(R.id.service_sex_im,R.mipmap.ic_service_sex_man);
        }
        // Registers the check box as a child view so that its clicks reach the adapter's item
        // child click listener.
        helper.addOnClickListener(R.id.check_box);
        // The lock icon shows only when status is "1". The check box below is then set from the
        // bean's checked flag on every bind, so recycled rows do not keep a previous row's state.
        if(item.getStatus().equals("1")){
            helper.setVisible(R.id.lock_im,true);
        }else {
            helper.setVisible(R.id.lock_im,false);
        }
        if (item.isChecked()){
            helper.setChecked(R.id.check_box,true);
        }else {
            helper.setChecked(R.id.check_box,false);
        }
    }
}
