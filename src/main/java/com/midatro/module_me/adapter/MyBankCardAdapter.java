/*
 * Fills each activity_my_bank_card_item row with the card's bank name, card type and card number,
 * the number formatted by FormatUtils.formatBankCardString.
 */
package com.midatro.module_me.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midatro.module_me.R;
import com.library.base.bean.MyBankCardBean;
import com.library.base.utils.FormatUtils;

import java.util.List;

/**
 * Description: 我的银行卡适配器
 */
public class MyBankCardAdapter extends BaseQuickAdapter<MyBankCardBean.CardsBean, BaseViewHolder> {
    private Context context;

    public MyBankCardAdapter(@Nullable List<MyBankCardBean.CardsBean> data) {
        super(R.layout.activity_my_bank_card_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyBankCardBean.CardsBean item) {
        helper.setText(R.id.bank_name_tv, item.getBankName());
        helper.setText(R.id.bank_type_tv, item.getCardType());
        // The raw card number goes to the formatter; this row does not shorten it.
        helper.setText(R.id.bank_number_tv, FormatUtils.formatBankCardString(item.getCardNo()));
    }
}
