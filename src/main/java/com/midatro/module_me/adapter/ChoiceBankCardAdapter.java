/*
 * Lists the user's bank cards as bank name plus last four digits, each with a check mark. A tap
 * marks only the rows whose card number matches the tapped one as checked in the shared list,
 * redraws all rows, and posts the item on EventBus tag "item", where
 * WithdrawCashActivity.choiceCard receives it.
 */
package com.midatro.module_me.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midatro.module_me.R;
import com.library.base.bean.MyBankCardBean;

import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * Description: 选择银行卡适配器
 */
public class ChoiceBankCardAdapter extends BaseQuickAdapter<MyBankCardBean.CardsBean, BaseViewHolder> {

    private Context context;
    /**
     * Holds the same list given to super, so setChecked here changes the items that convert reads
     * back.
     */
    private List<MyBankCardBean.CardsBean> list;

    public ChoiceBankCardAdapter(@Nullable List<MyBankCardBean.CardsBean> data, Context context) {
        super(R.layout.item_choice_bank_card, data);
        this.context = context;
        this.list = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MyBankCardBean.CardsBean item) {
        // Needs at least four characters, or substring throws; "6222020200112233" shows as "2233".
        String cardNo = item.getCardNo().substring(item.getCardNo().length() - 4, item.getCardNo().length());
        helper.setText(R.id.bank_number_tv, item.getBankName() + "(" + cardNo + ")");
        helper.getView(R.id.relativeLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < list.size(); i++) {
                    // Matching is by card number, so every row with the same number is checked.
                    if (list.get(i).getCardNo().equals(item.getCardNo())) {
                        list.get(i).setChecked(true);
                    } else {
                        list.get(i).setChecked(false);
                    }
                }
                notifyDataSetChanged();

                EventBus.getDefault().post(item, "item");
            }

        });

        // Both states are set so a recycled row does not keep its old check.
        if (item.isChecked()) {
            helper.setChecked(R.id.checked_card, true);
        } else {
            helper.setChecked(R.id.checked_card, false);
        }
    }
}
