/*
 * Callbacks a bank card presenter uses to report results to its screen: verification code sent,
 * card added, the card list or an empty state, and the bank name looked up as a BankInfo.
 */
package com.midatro.module_me.view;

import com.library.base.bean.BankInfo;
import com.library.base.bean.MyBankCardBean;
import com.library.base.mvp.IBaseMvpView;

import java.util.List;

public interface MyBankCardView extends IBaseMvpView {
    /**
     * description：获取验证码成功
     */
    void getVerificationCode();
    /**
     * description：添加银行卡成功
     */
    void addCardSuccess();
    /**
     * description : getData
     */
    void setData(List<MyBankCardBean.CardsBean> dataBean);

    /**
     * description:设置数据为空
     */
    void isEmpty();

    /**
     * description : 获取到银行卡名字
     */
    void setBankName(BankInfo bankInfo);
}
