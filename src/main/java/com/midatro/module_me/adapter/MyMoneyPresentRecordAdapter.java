/*
 * Fills each withdrawal-record row with an optional order number, the consume name, the change
 * time and the amount in yuan. changeDate must parse as a long, and amount as a double in fen.
 */
package com.midatro.module_me.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midatro.module_me.R;
import com.library.base.bean.MyMoneyRresentRecordBean;
import com.library.base.utils.DateUtils;
import com.library.base.utils.MathUtils;

import java.util.List;

/**
 * Description: 我的提现记录适配器
 */
public class MyMoneyPresentRecordAdapter extends BaseQuickAdapter<MyMoneyRresentRecordBean, BaseViewHolder> {
    private Context context;

    public MyMoneyPresentRecordAdapter(@Nullable List<MyMoneyRresentRecordBean> data) {
        super(R.layout.activity_my_resent_record_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyMoneyRresentRecordBean item) {
        // A recycled row must not keep the order number of its previous item.
        if (!TextUtils.isEmpty(item.getOrderNo())) {
            helper.getView(R.id.resent_orderNo_tv).setVisibility(View.VISIBLE);
            helper.setText(R.id.resent_orderNo_tv, "[订单 " + item.getOrderNo() + "]");
        } else {
            helper.getView(R.id.resent_orderNo_tv).setVisibility(View.GONE);
        }
        helper.setText(R.id.project_name_tv, item.getConsumeName());
        helper.setText(R.id.resent_time_tv, DateUtils.getToStringTimes(Long.valueOf(item.getChangeDate()))); //提现时间
        // The amount in fen is divided by 100 to two places, so "1250" is 12.5 yuan.
        helper.setText(R.id.resent_money_tv, MathUtils.div(Double.valueOf(item.getAmount()), 100.0, 2) + "元"); //消费金额

    }
}
