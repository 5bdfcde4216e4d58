/*
 * Shows a seller's bank cards in a list, or a standalone add button when there are none; either
 * add button opens the add-card screen for the same seller. doBusiness loads the list through
 * MyBankCardPresenter, which answers via setData or isEmpty. An event tagged "refresh", such as
 * the one the add-card screen posts on success, triggers the same load again. The verification and
 * bank-lookup callbacks of the shared view interface have empty bodies here.
 */
package com.midatro.module_me.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.midatro.module_me.R;
import com.midatro.module_me.adapter.MyBankCardAdapter;
import com.midatro.module_me.presenter.MyBankCardPresenter;
import com.midatro.module_me.view.MyBankCardView;
import com.library.base.bean.BankInfo;
import com.library.base.bean.MyBankCardBean;
import com.library.base.constant.ARouterHelper;
import com.library.base.mvp.BaseMvpActivity;
import com.library.base.widget.TopBar;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

@Route(path = "/me/main/My_Bank_Card")
public class MyBankCardActivity extends BaseMvpActivity<MyBankCardPresenter> implements MyBankCardView {

    private RecyclerView bankCardRv;
    MyBankCardAdapter adapter;
    private TextView addCard;
    /**
     * Copy of the last non-empty result; the adapter is built from the incoming list itself, not
     * from this copy.
     */
    List<MyBankCardBean.CardsBean> cardBeans = new ArrayList<>();
    String sellerId;
    private TextView addCardTv;
    /**
     * Context saved in doBusiness so that setData can build the layout manager when a response
     * arrives later.
     */
    private Context contexs;
    @Override
    protected MyBankCardPresenter createPresenter() {
        return new MyBankCardPresenter();
    }

    @Override
    protected void getBundleData(Bundle bundle) {
        sellerId=bundle.getString("sellerId");

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_my_bank_card;
    }

    @Override
    public void setTopBar(TopBar topBar) {
        topBar.setBackgroundColor(getResources().getColor(R.color.white));
        topBar.isShowLeftImg(true).setCenterText("银行卡");
    }

    @Override
    public void initUI(Context context) {
        bankCardRv= (RecyclerView) findViewById(R.id.card_rv);
        addCard= (TextView) findViewById(R.id.add_card_tv);
    }

    @Override
    public void doBusiness(Context context) {
        contexs=context;
        // Initial load; the response arrives in setData or isEmpty.
        mPresenter.getCardList(sellerId,"get","");
    }

    @Override
    public void doOnRefresh() {

    }

    @Override
    public boolean isCanRefresh() {
        return false;
    }

    @Override
    public void isEmpty() {
        setData(null);
    }

    @Override
    public void setData(List<MyBankCardBean.CardsBean> datas) {
        // A null or zero-length list takes the else branch. With data, a new adapter and footer
        // are built on every call, so a reload replaces the previous adapter rather than updating
        // it. The footer carries its own add button, which is looked up inside the inflated footer
        // rather than in the activity layout.
        if (datas!=null&&datas.size()!=0){
            bankCardRv.setVisibility(View.VISIBLE);
            addCard.setVisibility(View.GONE);
            cardBeans.clear();
            cardBeans.addAll(datas);
            adapter=new MyBankCardAdapter(datas);
            View footView=getLayoutInflater().inflate(R.layout.my_add_card_foot,null);
            footView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            adapter.addFooterView(footView);
            addCardTv= (TextView) footView.findViewById(R.id.add_card_tv);
            adapter.openLoadAnimation(2);
            adapter.disableLoadMoreIfNotFullPage(bankCardRv);
            bankCardRv.setLayoutManager(new LinearLayoutManager(contexs));
            bankCardRv.setAdapter(adapter);
            addCardTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouterHelper.gotoMyAddBankCardList(sellerId);
                }
            });
        }else{
            bankCardRv.setVisibility(View.GONE);
            addCard.setVisibility(View.VISIBLE);
            addCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouterHelper.gotoMyAddBankCardList(sellerId);
                }
            });
        }

    }

    @Override
    public void getVerificationCode() {

    }

    @Override
    public void setBankName(BankInfo bankInfo) {

    }

    @Override
    public void addCardSuccess() {

    }

    /**
     * Receives events posted with the tag "refresh". Any non-empty payload reloads the list for
     * the stored sellerId; an empty or null payload is ignored.
     */
    @Subscriber(tag = "refresh")
    public void  refresh(String event){
        if (!TextUtils.isEmpty(event)){
            mPresenter.getCardList(sellerId,"get","");
        }
    }
}
