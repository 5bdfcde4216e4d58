/*
 * Shows each person's identity as one line of text, the name and the card number, in rows of
 * activity_elderlay_list_item.
 */
package com.midatro.module_personal_service.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midatro.module_personal_service.R;
import com.library.base.bean.ServicePersonalQOBean;

import java.util.List;

/**
 * description:个人身份列表
 */

public class ElderlyIdentityListAdapter extends BaseQuickAdapter<ServicePersonalQOBean, BaseViewHolder> {

    private Context context;

    /**
     * The context is kept but convert does not use it. The row layout is fixed by this
     * constructor.
     */
    public ElderlyIdentityListAdapter(@Nullable List<ServicePersonalQOBean> data, Context context) {
        super(R.layout.activity_elderlay_list_item, data);
        this.context = context;
    }
    @SuppressLint("StringFormatInvalid")
    @Override
    protected void convert(BaseViewHolder holder, ServicePersonalQOBean item) {
        // Name and card number are joined by two spaces, so name A and card 123 give "A  123"; a
        // null part prints as the text null.
        holder.setText(R.id.id_and_name_tv, item.getName()+"  "+item.getCardNo());
    }
}
