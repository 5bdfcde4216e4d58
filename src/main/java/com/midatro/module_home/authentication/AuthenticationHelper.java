/*
 * Holds the state of one face verification in a lazily created singleton, shared between the
 * screen that starts it and AuthenticationActivity. A caller invokes one of the two start methods,
 * which store the type, the order number or the person's name and card number, and the result
 * listener, then launch the activity. The activity reads these values back through the getters.
 * They stay set after the activity ends, so a later start replaces only the fields it writes.
 */
package com.midatro.module_home.authentication;

import android.content.Context;
import android.content.Intent;

public class AuthenticationHelper {
    /**
     * Type codes read by AuthenticationActivity; TYPE_DEFAULT makes it exit at once with the
     * empty_type message.
     */
    public static final int TYPE_DEFAULT = 0;   //默认值
    public static final int TYPE_QUICK_ORDER = 13;//快速下单
    public static final int TYPE_SIGN_IN = 11;  //上班签到
    public static final int TYPE_SIGN_OUT = 12;  //下班签退

    private AuthenticationInterface anInterface = null;
    private int authenticationType = TYPE_DEFAULT;
    private boolean isFirstAuth = true;
    private String name = null;
    private String cardNo = null;
    private String orderNo = null;
    private String sellerId = null;
    private static AuthenticationHelper instance ;

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public boolean isFirstAuth() {
        return isFirstAuth;
    }

    public void setFirstAuth(boolean firstAuth) {
        isFirstAuth = firstAuth;
    }

    public int getAuthenticationType() {
        return authenticationType;
    }

    public void setAuthenticationType(int authenticationType) {
        this.authenticationType = authenticationType;
    }

    private AuthenticationHelper(){

    }

    /**
     * The first call creates the instance and later calls return that same one, so every field is
     * shared by all callers.
     */
    public static AuthenticationHelper getInstance(){
        if (instance == null) {
            instance = new AuthenticationHelper();
        }
        return instance;
    }

    public AuthenticationInterface getAuthenticationInterface() {
        return anInterface;
    }

    public void setAuthenticationListener(AuthenticationInterface anInterface) {
        this.anInterface = anInterface;
    }

    /**
     * 快速服务上传服务须精确订单号
     * @param context    上下文
     * @param type       类型
     * @param orderNo    订单号
     * @param anInterface 接口
     */
    public void startAuthenticationForService(Context context,int type,String orderNo,AuthenticationInterface anInterface){
        // name and cardNo keep whatever an earlier order start set; of the two start paths, only
        // this one stores orderNo, which serviceSignIn reads.
        this.authenticationType = type;
        this.orderNo = orderNo;
        this.anInterface = anInterface;
        context.startActivity(new Intent(context,AuthenticationActivity.class));
    }

    /**
     * 快速订单上传服务仅需要判断认证人
     * @param context 上下文
     * @param name    名字
     * @param cardNo  身份证号
     * @param anInterface 接口
     */
    public void startAuthenticationForOrder(Context context,String name,String cardNo,AuthenticationInterface anInterface){
        // The type is fixed to quick order here, unlike startAuthenticationForService, which
        // stores whatever type the caller passes, including sign-in and sign-out.
        this.authenticationType = TYPE_QUICK_ORDER;
        this.name = name;
        this.cardNo = cardNo;
        this.anInterface = anInterface;
        context.startActivity(new Intent(context,AuthenticationActivity.class));
    }


}
