/*
 * Callbacks for a withdrawal screen: the presenter supplies bank cards, the Alipay account, and
 * bound WeChat or Alipay accounts. It reports bank card withdrawals and WeChat or Alipay
 * withdrawals through separate success calls.
 */
package com.midatro.module_me.view;

import com.library.base.bean.AliPayInfo;
import com.library.base.bean.BindWxAliAccountBean;
import com.library.base.bean.MyBankCardBean;
import com.library.base.mvp.IBaseMvpView;

import java.util.List;

public interface MyPutForWardView extends IBaseMvpView {
    /**
     * description:获取数据
     */
    void setData(List<MyBankCardBean.CardsBean>  dataBean);
    /**
     description :提现银行卡成功
     */
    void putForwardSuccess();

    /**
     * description:获取支付宝账号
     */
    void setAliPayInfo(AliPayInfo dataBean);

    /**
     * description:绑定微信或者支付宝账号
     */
    void getBindWxAliAccount(List<BindWxAliAccountBean> dataBean);

    /**
     * description:绑定微信或者支付宝 提现成功
     */
    void putForwardWxOrAliSuccess();
}
