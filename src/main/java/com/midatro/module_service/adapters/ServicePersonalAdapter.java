/*
 * Fills each row of activity_service_personal_item from a staff bean with the employee's name and
 * phone number.
 */
package com.midatro.module_service.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midatro.module_service.R;
import com.library.base.bean.ServicePersonalBean;

import java.util.List;

public class ServicePersonalAdapter extends BaseQuickAdapter<ServicePersonalBean, BaseViewHolder> {
    private Context context;

    public ServicePersonalAdapter(@Nullable List<ServicePersonalBean> data, Context context) {
        super(R.layout.activity_service_personal_item, data);
        this.context = context;
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    protected void convert(BaseViewHolder helper, ServicePersonalBean item) {
        helper.setText(R.id.service_phone,item.getPhone());
        helper.setText(R.id.service_name,item.getEmployeeName());
    }
}
