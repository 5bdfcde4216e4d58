/*
 * Wraps each backend call in a method that builds a request bean, sends it through an ApiService
 * proxy made by RxHttpUtils, and passes the response to an observer supplied by the caller. Nearly
 * every public method has a private builder. The builder puts the call's fields into a body bean
 * and pairs it with a HeadBean holding a method-name string and the app's local version name. The
 * public method then creates the proxy, applies Transformer.switchSchedulers() and subscribes the
 * observer. The class holds no fields, so calls need no order and results reach only the observer
 * passed in. The image upload sends multipart parts with no header bean, and the update check uses
 * a separately configured RxHttpUtils instance.
 */
package com.library.base.api;

import android.app.Dialog;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.DataObserver;
import com.library.base.MyApplication;
import com.library.base.bean.AddBankCardPostBean;
import com.library.base.bean.AliPayInfo;
import com.library.base.bean.AliPayPostBean;
import com.library.base.bean.BankCardInfoPostBean;
import com.library.base.bean.BankCardPostBean;
import com.library.base.bean.BankInfo;
import com.library.base.bean.BindWxAliAccountBean;
import com.library.base.bean.BindWxAliAccountPostBean;
import com.library.base.bean.ChackUploadDataPostBean;
import com.library.base.bean.ChangePasswordPostBean;
import com.library.base.bean.DispatchPostBean;
import com.library.base.bean.ForgetPasswordPostBean;
import com.library.base.bean.HeadBean;
import com.library.base.bean.IdentityAuthenticationBean;
import com.library.base.bean.IdentityAuthenticationPostBean;
import com.library.base.bean.IsAgreeRefundPostBean;
import com.library.base.bean.LoginInfo;
import com.library.base.bean.LoginPostBean;
import com.library.base.bean.MessageListBean;
import com.library.base.bean.MessageListPostBean;
import com.library.base.bean.MyBankCardBean;
import com.library.base.bean.MyMoneyPostBean;
import com.library.base.bean.MyMoneyRresentRecordBean;
import com.library.base.bean.MyMoneyTopBean;
import com.library.base.bean.MyPutForwardPostBean;
import com.library.base.bean.OrderDetailInfo;
import com.library.base.bean.OrderDetailPostBean;
import com.library.base.bean.OrderListBean;
import com.library.base.bean.OrderListPostBean;
import com.library.base.bean.PutForWardWxOrAliPostBean;
import com.library.base.bean.QuickOrderAmountInfomation;
import com.library.base.bean.QuickOrderAmountInformationPostBean;
import com.library.base.bean.QuickOrderFaceAuthBean;
import com.library.base.bean.QuickOrderPostBean;
import com.library.base.bean.RefundDetailBean;
import com.library.base.bean.RefundDetailPostBean;
import com.library.base.bean.ResentRecordPostBean;
import com.library.base.bean.ServicePersonalBean;
import com.library.base.bean.ServicePersonalObjectBean;
import com.library.base.bean.ServicePersonalObjectPostBean;
import com.library.base.bean.ServicePersonalOrderListPostBean;
import com.library.base.bean.ServicePersonalPayAmountBean;
import com.library.base.bean.ServicePersonalPayAmountPostBean;
import com.library.base.bean.ServicePersonalPayBean;
import com.library.base.bean.ServicePersonalPayPostBean;
import com.library.base.bean.ServicePersonalPostBean;
import com.library.base.bean.ServicePersonalQOBean;
import com.library.base.bean.ServicePersonalQOPostBean;
import com.library.base.bean.ServiceProUpDownPost;
import com.library.base.bean.ServiceProjectDetailBean;
import com.library.base.bean.ServiceProjectDetailPostBean;
import com.library.base.bean.ServiceProjectListBean;
import com.library.base.bean.ServiceProjectListPostBean;
import com.library.base.bean.ServiceSignInPostBean;
import com.library.base.bean.ShopManagementBean;
import com.library.base.bean.ShopManagementPostBean;
import com.library.base.bean.StartOrEndServicePostBean;
import com.library.base.bean.VerificationCodePostBean;
import com.library.base.bean.Version;
import com.library.base.bean.VolunteerOrderPostBean;
import com.library.base.utils.UIUtils;

import io.reactivex.Observer;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

/**
 * Has no fields; every method calls RxHttpUtils.createApi (or the separate update-check instance)
 * on its own, so one instance can be shared across screens. Every method returns void, so the only
 * handle on a request is the observer, which receives the RxJava Disposable in onSubscribe.
 */
public class ApiModel {

    /**
     * The request bean is fully built before the proxy method is called. Success, server errors
     * and network failures all arrive only through dataObserver, typed here to LoginInfo.
     */
    public void getLoginInfo(String userName, String password, DataObserver<LoginInfo> dataObserver) {

        RxHttpUtils.createApi(ApiService.class).getLoginInfo(loginPostBean(userName, password))
                .compose(Transformer.switchSchedulers())
                .subscribe(dataObserver);
    }

    /**
     * The version name is read from the application instance on every call rather than cached, so
     * each header carries whatever UIUtils.getLocalVersionName reports at that moment. The
     * password goes into the body as given, with no hashing or trimming in this class.
     */
    private LoginPostBean loginPostBean(String userName, String password) {
        HeadBean headBean = new HeadBean("sel.facilitator.user.login", UIUtils.getLocalVersionName(MyApplication.getInstance()));
        LoginPostBean.Body body = new LoginPostBean.Body();
        body.setPassword(password);
        body.setUsername(userName);
        return new LoginPostBean(body, headBean);
    }


    /**
     * The five Strings bind to the five-argument getPostBean overload. Java picks among the three
     * getPostBean overloads by parameter count and types, so changing the argument count here
     * would bind to a builder for a different request bean.
     */
    public void getOrderList(String page, String pagesize, String sellerId, String employeeId, String selectType, DataObserver<List<OrderListBean>> dataObserver) {

        RxHttpUtils.createApi(ApiService.class).getOrderStateList(getPostBean(page, pagesize, sellerId, employeeId, selectType))
                .compose(Transformer.switchSchedulers())
                .subscribe(dataObserver);
    }

    /**
     * The Body constructor and the setters both receive the same five values. A change to how one
     * field is filled therefore has to be made in both places, or the two routes will disagree.
     */
    private OrderListPostBean getPostBean(String page, String pagesize, String sellerId, String employeeId, String selectType) {
        HeadBean headBean = new HeadBean("sel.facilitator.order.get", UIUtils.getLocalVersionName(MyApplication.getInstance()));
        OrderListPostBean.Body body = new OrderListPostBean.Body(page, pagesize, sellerId, employeeId, selectType);
        body.setPage(page);
        body.setPagesize(pagesize);
        body.setSellerId(sellerId);
        body.setEmployeeId(employeeId);
        body.setSelectType(selectType);
        return new OrderListPostBean(body, headBean);
    }

    /**
     * Four Strings select the four-argument postBean overload, which builds the volunteer-order
     * bean. The two- and five-argument postBean overloads build the project-detail and
     * person-search beans instead.
     */
    public void volunteerOrder(String sellerId, String orderNo, String dispatchType, String reason, DataObserver<String> dataObserver) {
        RxHttpUtils.createApi(ApiService.class).volunteerOrder(postBean(sellerId, orderNo, dispatchType, reason))
                .compose(Transformer.switchSchedulers())
                .subscribe(dataObserver);
    }

    /**
     * All four values are copied into the body as given, with no null or empty check. Any
     * validation of dispatchType or reason has to happen in the caller before this request is
     * built.
     */
    private VolunteerOrderPostBean postBean(String sellerId, String orderNo, String dispatchType, String reason) {
        HeadBean headBean = new HeadBean("sel.facilitator.volunteerOrder.dispatch", UIUtils.getLocalVersionName(MyApplication.getInstance()));
        VolunteerOrderPostBean.BodyBean bodyBean = new VolunteerOrderPostBean.BodyBean();
        bodyBean.setDispatchType(dispatchType);
        bodyBean.setOrderNo(orderNo);
        bodyBean.setReason(reason);
        bodyBean.setSellerId(sellerId);
        return new VolunteerOrderPostBean(bodyBean, headBean);
    }

    /**
     * The order is identified by the seller and order number together. The observer's
     * OrderDetailInfo type has to match the response type declared by
     * ApiService.getOrderDetailInfo.
     */
    public void getOrderDetailInfo(String sellerId, String orderNo, DataObserver<OrderDetailInfo> dataObserver) {
        RxHttpUtils.createApi(ApiService.class).getOrderDetailInfo(getDetailPostBean(sellerId, orderNo))
                .compose(Transformer.switchSchedulers())
                .subscribe(dataObserver);
    }

    /**
     * Only the values matter in this builder; the order in which the setters run has no effect on
     * the bean that is sent.
     */
    private OrderDetailPostBean getDetailPostBean(String sellerId, String orderNo) {
        HeadBean headBean = new HeadBean("sel.facilitator.orderDetail.get", UIUtils.getLocalVersionName(MyApplication.getInstance()));
        OrderDetailPostBean.BodyBean bodyBean = new OrderDetailPostBean.BodyBean();
        bodyBean.setOrderNo(orderNo);
        bodyBean.setSellerId(sellerId);
        return new OrderDetailPostBean(bodyBean, headBean);
    }

    /**
     * Start and end of service share this one method, builder and header name. Nothing in this
     * class tells them apart, so whatever distinguishes them comes from the argument values such
     * as validateType, which is forwarded untouched. Seven Strings select the seven-argument
     * getPostBean.
     */
    public void starOrEndService(String orderNo, String employeeId, String validateType, String serviceImg, String lng, String lat, String sellerId, DataObserver<String> dataObserver) {
        RxHttpUtils.createApi(ApiService.class).startOrEndService(getPostBean(orderNo, employeeId, validateType, serviceImg, lng, lat, sellerId))
                .compose(Transformer.switchSchedulers())
                .subscribe(dataObserver);
    }

    /**
     * lng and lat stay Strings and are never parsed, so no number format or range is enforced
     * here. For example, "116.40" and "39.90" are sent exactly as passed in. serviceImg is
     * likewise a single String stored as given.
     */
    private StartOrEndServicePostBean getPostBean(String orderNo, String employeeId, String validateType, String serviceImg, String lng, String lat, String sellerId) {
        HeadBean headBean = new HeadBean("sel.facilitator.serviceOnOrOff.dispatch", UIUtils.getLocalVersionName(MyApplication.getInstance()));
        StartOrEndServicePostBean.BodyBean bodyBean = new StartOrEndServicePostBean.BodyBean();
        bodyBean.setOrderNo(orderNo);
        bodyBean.setEmployeeId(employeeId);
        bodyBean.setValidateType(validateType);
        bodyBean.setSellerId(sellerId);
        bodyBean.setLat(lat);
        bodyBean.setLng(lng);
        bodyBean.setServiceImg(serviceImg);
        return new StartOrEndServicePostBean(bodyBean, headBean);
    }

    /**
     * The dialog argument is accepted, but only sellerId, orderNo and employeeId reach the request
     * bean, and the result goes to dataObserver.
     */
    public void dispatchOrder(String sellerId, String orderNo, String employeeId, Dialog dialog, DataObserver<String> dataObserver) {
        RxHttpUtils.createApi(ApiService.class).dispatchOrder(getDispatchPostBean(sellerId, orderNo, employeeId))
                .compose(Transformer.switchSchedulers())
                .subscribe(dataObserver);
    }

    /**
     * Builds the body for "sel.facilitator.order.dispatch" from the three identifiers. None of the
     * three is checked, so an empty employeeId is sent as an empty field.
     */
    private DispatchPostBean getDispatchPostBean(String sellerId, String orderNo, String employeeId) {
        HeadBean headBean = new HeadBean("sel.facilitator.order.dispatch", UIUtils.getLocalVersionName(MyApplication.getInstance()));
        DispatchPostBean.BodyBean bodyBean = new DispatchPostBean.BodyBean();
        bodyBean.setEmployeeId(employeeId);
        bodyBean.setOrderNo(orderNo);
        bodyBean.setSellerId(sellerId);
        return new DispatchPostBean(bodyBean, headBean);
    }

    /**
     * Both seller and order number go into the body, so the returned ServicePersonalBean list is
     * requested for that specific order rather than for the seller alone.
     */
    public void getServicePersonalList(String sellerId, String orderNo, DataObserver<List<ServicePersonalBean>> dataObserver) {
        RxHttpUtils.createApi(ApiService.class).getServicePersonalList(getServicePersinal(sellerId, orderNo))
                .compose(Transformer.switchSchedulers())
                .subscribe(dataObserver);
    }

    /**
     * Uses the "sel.facilitator.employee.get" method name.
     */
    private ServicePersonalPostBean getServicePersinal(String sellerId, String orderNo) {
        HeadBean headBean = new HeadBean("sel.facilitator.employee.get", UIUtils.getLocalVersionName(MyApplication.getInstance()));
        ServicePersonalPostBean.BodyBean body = new ServicePersonalPostBean.BodyBean();
        body.setSellerId(sellerId);
        body.setOrderNo(orderNo);
        return new ServicePersonalPostBean(body, headBean);
    }

    /**
     * Takes its arguments as selectType, employeeId, sellerId, and the three-argument getPostBean
     * declares them in that same order. All three are Strings, so reordering one signature without
     * the other would still compile but would put the IDs in the wrong fields.
     */
    public void getServicePersonaOrderlList(String selectType, String employeeId, String sellerId, DataObserver<List<OrderListBean>> dataObserver) {
        RxHttpUtils.createApi(ApiService.class).getServicePersonaOrderlList(getPostBean(selectType, employeeId, sellerId))
                .compose(Transformer.switchSchedulers())
                .subscribe(dataObserver);
    }

    /**
     * Unlike the order-list builder, this body has no page or pagesize field, so the whole
     * "sel.facilitator.todayOrder.get" result comes back in one list.
     */
    private ServicePersonalOrderListPostBean getPostBean(String selectType, String employeeId, String sellerId) {
        HeadBean headBean = new HeadBean("sel.facilitator.todayOrder.get", UIUtils.getLocalVersionName(MyApplication.getInstance()));
        ServicePersonalOrderListPostBean.BodyBean bodyBean = new ServicePersonalOrderListPostBean.BodyBean();
        bodyBean.setSellerId(sellerId);
        bodyBean.setEmployeeId(employeeId);
        bodyBean.setSelectType(selectType);
        return new ServicePersonalOrderListPostBean(bodyBean, headBean);
    }

    /**
     * pageNo is an int here, while the other paged calls in this class take page numbers as
     * Strings. The int is stored directly through setPageNo, and pageSize stays a String.
     */
    public void getServiceList(int pageNo, String pageSize, String sellerId, String verifyType, DataObserver<List<ServiceProjectListBean>> dataObserver) {
        RxHttpUtils.createApi(ApiService.class).getServiceList(getServicePostBean(pageNo, pageSize, sellerId, verifyType))
                .compose(Transformer.switchSchedulers())
                .subscribe(dataObserver);
    }

    /**
     * Builds the "sel.facilitator.project.get" body. verifyType is forwarded alongside the paging
     * fields without any check.
     */
    private ServiceProjectListPostBean getServicePostBean(int pageNo, String pageSize, String sellerId, String verifyType) {
        HeadBean headBean = new HeadBean("sel.facilitator.project.get", UIUtils.getLocalVersionName(MyApplication.getInstance()));
        ServiceProjectListPostBean.Body body = new ServiceProjectListPostBean.Body();
        body.setPageNo(pageNo);
        body.setPageSize(pageSize);
        body.setSellerId(sellerId);
        body.setVerifyType(verifyType);
        return new ServiceProjectListPostBean(body, headBean);
    }

    /**
     * 项目 上下架
     */

    public void setServiceProjectUpDown(String dispatchType, String prjNo, String sellerId, DataObserver<String> dataObserver) {
        // The three Strings are passed in the builder's own parameter order (dispatchType, prjNo,
        // sellerId). The observer receives the String result of the
        // "sel.facilitator.project.upOrDown" call.
        RxHttpUtils.createApi(ApiService.class).serviceProjectUpDown(setServiceProUpDown(dispatchType, prjNo, sellerId))
                .compose(Transformer.switchSchedulers())
                .subscribe(dataObserver);
    }

    /**
     * dispatchType is forwarded untouched; whether a project goes up or down depends only on the
     * value the caller supplies.
     */
    private ServiceProUpDownPost setServiceProUpDown(String dispatchType, String prjNo, String sellerId) {
        HeadBean headBean = new HeadBean("sel.facilitator.project.upOrDown", UIUtils.getLocalVersionName(MyApplication.getInstance()));
        ServiceProUpDownPost.Body body = new ServiceProUpDownPost.Body();
        body.setDispatchType(dispatchType);
        body.setPrjNo(prjNo);
        body.setSellerId(sellerId);
        return new ServiceProUpDownPost(body, headBean);
    }

    /**
     * 获取项目详情
     */

    public void getServiceDetailInfo(String prjNo, String sellerId, DataObserver<ServiceProjectDetailBean> dataObserver) {
        // Two Strings select the two-argument postBean overload, which builds the project-detail
        // bean. prjNo comes first and sellerId second, matching that overload's parameters;
        // swapping them would still compile.
        RxHttpUtils.createApi(ApiService.class).getServiceProjectDetailInfo(postBean(prjNo, sellerId))
                .compose(Transformer.switchSchedulers())
                .subscribe(dataObserver);
    }

    /**
     * Uses the "sel.facilitator.projectDetail.get" method name, with the project number and seller
     * in the body.
     */
    private ServiceProjectDetailPostBean postBean(String prjNo, String sellerId) {
        HeadBean headBean = new HeadBean("sel.facilitator.projectDetail.get", UIUtils.getLocalVersionName(MyApplication.getInstance()));
        ServiceProjectDetailPostBean.BodyBean bodyBean = new ServiceProjectDetailPostBean.BodyBean();
        bodyBean.setPrjNo(prjNo);
        bodyBean.setSellerId(sellerId);
        return new ServiceProjectDetailPostBean(bodyBean, headBean);
    }

    /**
     * Sends only the seller ID; the account figures come back as a single MyMoneyTopBean rather
     * than a list.
     */
    public void getMyMoney(String sellerId, DataObserver<MyMoneyTopBean> dataObserver) {
        RxHttpUtils.createApi(ApiService.class).getMyMoneyTop(getMyMoneyPost(sellerId))
                .compose(Transformer.switchSchedulers())
                .subscribe(dataObserver);
    }

    /**
     * The smallest body in this class: one sellerId under "sel.facilitator.account.get".
     */
    private MyMoneyPostBean getMyMoneyPost(String sellerId) {
        HeadBean headBean = new HeadBean("sel.facilitator.account.get", UIUtils.getLocalVersionName(MyApplication.getInstance()));
        MyMoneyPostBean.BodyBean bodyBean = new MyMoneyPostBean.BodyBean();
        bodyBean.setSellerId(sellerId);
        return new MyMoneyPostBean(bodyBean, headBean);
    }

    /**
     * pageNo and pageSize are Strings passed without parsing, so "1" and "20" reach the body
     * exactly as written. resultType is forwarded as given.
     */
    public void getResentRecord(String sellerId, String pageNo, String pageSize, String resultType, DataObserver<List<MyMoneyRresentRecordBean>> dataObserver) {
        RxHttpUtils.createApi(ApiService.class).getResentRecord(getResentRecordPostBean(sellerId, pageNo, pageSize, resultType))
                .compose(Transformer.switchSchedulers())
                .subscribe(dataObserver);
    }

    /**
     * Builds the "sel.facilitator.flow.get" body with all four values copied unchanged.
     */
    private ResentRecordPostBean getResentRecordPostBean(String sellerId, String pageNo, String pageSize, String resultType) {
        HeadBean headBean = new HeadBean("sel.facilitator.flow.get", UIUtils.getLocalVersionName(MyApplication.getInstance()));
        ResentRecordPostBean.BodyBean bodyBean = new ResentRecordPostBean.BodyBean();
        bodyBean.setPageNo(pageNo);
        bodyBean.setPageSize(pageSize);
        bodyBean.setSellerId(sellerId);
        bodyBean.setResultType(resultType);
        return new ResentRecordPostBean(bodyBean, headBean);
    }

    /**
     * The header method is "sel.facilitator.card.bind", and the body carries dispatchType and
     * bindId besides sellerId. What each dispatchType value does is decided by the caller's choice
     * of value, not by this class.
     */
    public void getBankCardList(String sellerId, String dispatchType, String bindId, DataObserver<MyBankCardBean> dataObserver) {
        RxHttpUtils.createApi(ApiService.class).getBankCardList(getBankCardPost(sellerId, dispatchType, bindId))
                .compose(Transformer.switchSchedulers())
                .subscribe(dataObserver);
    }

    /**
     * Copies bindId, dispatchType and sellerId into the body with no check on any of them.
     */
    private BankCardPostBean getBankCardPost(String sellerId, String dispatchType, String bindId) {
        HeadBean headBean = new HeadBean("sel.facilitator.card.bind", UIUtils.getLocalVersionName(MyApplication.getInstance()));
        BankCardPostBean.BodyBean bodyBean = new BankCardPostBean.BodyBean();
        bodyBean.setBindId(bindId);
        bodyBean.setDispatchType(dispatchType);
        bodyBean.setSellerId(sellerId);
        return new BankCardPostBean(bodyBean, headBean);
    }

    /**
     * codeType is forwarded untouched. The phone number is not checked for format, so the caller
     * has to validate it before asking for a code.
     */
    public void getVerificationCode(String mobilePhone, String codeType, DataObserver<String> dataObserver) {
        RxHttpUtils.createApi(ApiService.class).getVerificationCode(getVerification(mobilePhone, codeType))
                .compose(Transformer.switchSchedulers())
                .subscribe(dataObserver);
    }

    /**
     * Uses the "sel.facilitator.smsCode.get" method name.
     */
    private VerificationCodePostBean getVerification(String mobilePhone, String codeType) {
        HeadBean headBean = new HeadBean("sel.facilitator.smsCode.get", UIUtils.getLocalVersionName(MyApplication.getInstance()));
        VerificationCodePostBean.BodyBean bodyBean = new VerificationCodePostBean.BodyBean();
        bodyBean.setMobilePhone(mobilePhone);
        bodyBean.setCodeType(codeType);
        return new VerificationCodePostBean(bodyBean, headBean);
    }

    /**
     * Looks up bank information for a card number. The request is built by the public getBankInfo
     * builder rather than a private one.
     */
    public void getBankName(String cardNo, DataObserver<BankInfo> dataObserver) {
        RxHttpUtils.createApi(ApiService.class).getBankInfo(getBankInfo(cardNo))
                .compose(Transformer.switchSchedulers())
                .subscribe(dataObserver);
    }

    /**
     * Public, unlike most builders, so code outside this class can create the
     * "sel.facilitator.cardBin.get" request bean without sending it.
     */
    public BankCardInfoPostBean getBankInfo(String cardNo) {
        HeadBean headBean = new HeadBean("sel.facilitator.cardBin.get", UIUtils.getLocalVersionName(MyApplication.getInstance()));
        BankCardInfoPostBean.BodyBean bodyBean = new BankCardInfoPostBean.BodyBean();
        bodyBean.setCardNo(cardNo);
        return new BankCardInfoPostBean(bodyBean, headBean);
    }

    /**
     * The public parameters end with cardNo, code, but the builder declares code, cardNo, so this
     * call passes code before cardNo to match. For example, addBankCard(..., "6222...", "1234",
     * obs) stores "6222..." in cardNo and "1234" in code. Keep this swap if either signature
     * changes.
     */
    public void addBankCard(String sellerId, String userName, String bankName, String mobile, String cardType, String cardNo, String code, DataObserver<String> dataObserver) {
        RxHttpUtils.createApi(ApiService.class).addBankCard(getAddCardPost(sellerId, userName, bankName, mobile, cardType, code, cardNo))
                .compose(Transformer.switchSchedulers())
                .subscribe(dataObserver);
    }

    /**
     * All seven values are copied into the body unchanged under "sel.facilitator.card.save". Each
     * setter takes its matching parameter, so the argument order above is the only place a mix-up
     * could occur.
     */
    private AddBankCardPostBean getAddCardPost(String sellerId, String userName, String bankName, String mobile, String cardType, String code, String cardNo) {
        HeadBean headBean = new HeadBean("sel.facilitator.card.save", UIUtils.getLocalVersionName(MyApplication.getInstance()));
        AddBankCardPostBean.BodyBean bodyBean = new AddBankCardPostBean.BodyBean();
        bodyBean.setSellerId(sellerId);
        bodyBean.setBankName(bankName);
        bodyBean.setUserName(userName);
        bodyBean.setCardNo(cardNo);
        bodyBean.setCardType(cardType);
        bodyBean.setCode(code);
        bodyBean.setMobile(mobile);
        return new AddBankCardPostBean(bodyBean, headBean);
    }

    /**
     * amount is a String and is never parsed or rounded here, so "100.50" is sent as "100.50".
     * withdrawType and trsctwayType are forwarded as given.
     */
    public void MyPutForWard(String sellerId, String amount, String withdrawType, String trsctwayType, DataObserver<String> dataObserver) {
        RxHttpUtils.createApi(ApiService.class).putForWard(myPutForwardPostBean(sellerId, amount, withdrawType, trsctwayType))
                .compose(Transformer.switchSchedulers())
                .subscribe(dataObserver);
    }

    /**
     * Uses the "sel.facilitator.withdraw.apply" method name.
     */
    private MyPutForwardPostBean myPutForwardPostBean(String sellerId, String amount, String withdrawType, String trsctwayType) {
        HeadBean headBean = new HeadBean("sel.facilitator.withdraw.apply", UIUtils.getLocalVersionName(MyApplication.getInstance()));
        MyPutForwardPostBean.BodyBean bodyBean = new MyPutForwardPostBean.BodyBean();
        bodyBean.setSellerId(sellerId);
        bodyBean.setAmount(amount);
        bodyBean.setWithdrawType(withdrawType);
        bodyBean.setTrsctwayType(trsctwayType);
        return new MyPutForwardPostBean(bodyBean, headBean);
    }

    /**
     * Only the order number is sent; unlike the other order calls, no sellerId goes into this
     * body.
     */
    public void getRefundDetail(String orderNo, DataObserver<RefundDetailBean> dataObserver) {
        RxHttpUtils.createApi(ApiService.class).getRefundDetail(getRefundDetailPostBean(orderNo))
                .compose(Transformer.switchSchedulers())
                .subscribe(dataObserver);
    }

    /**
     * Header names are sent verbatim, and the refund calls use two different ones:
     * "refoudDetail.get" here and "refoundOrder.dispatch" in isAgreeRefundPostBean. Each must stay
     * exactly as written.
     */
    private RefundDetailPostBean getRefundDetailPostBean(String orderNo) {
        HeadBean headBean = new HeadBean("sel.facilitator.refoudDetail.get", UIUtils.getLocalVersionName(MyApplication.getInstance()));
        RefundDetailPostBean.BodyBean bodyBean = new RefundDetailPostBean.BodyBean();
        bodyBean.setOrderNo(orderNo);
        return new RefundDetailPostBean(bodyBean, headBean);
    }

    /**
     * dispatchType carries the caller's choice and is forwarded untouched. The observer receives
     * only a String result.
     */
    public void isAgreeRefund(String orderNo, String sellerId, String dispatchType, DataObserver<String> dataObserver) {
        RxHttpUtils.createApi(ApiService.class).isAgreeRefund(isAgreeRefundPostBean(orderNo, sellerId, dispatchType))
                .compose(Transformer.switchSchedulers())
                .subscribe(dataObserver);
    }

    /**
     * Builds the "sel.facilitator.refoundOrder.dispatch" body from order, seller and dispatchType.
     */
    private IsAgreeRefundPostBean isAgreeRefundPostBean(String orderNo, String sellerId, String dispatchType) {
        HeadBean headBean = new HeadBean("sel.facilitator.refoundOrder.dispatch", UIUtils.getLocalVersionName(MyApplication.getInstance()));
        IsAgreeRefundPostBean.BodyBean bodyBean = new IsAgreeRefundPostBean.BodyBean();
        bodyBean.setOrderNo(orderNo);
        bodyBean.setSellerId(sellerId);
        bodyBean.setDispatchType(dispatchType);
        return new IsAgreeRefundPostBean(bodyBean, headBean);
    }

    /**
     * Five Strings select the five-argument postBean overload, which builds
     * ServicePersonalQOPostBean. The order sellerId, name, cardNo, pageNo, pageSize must match
     * that overload, since all five share one type.
     */
    public void getSPLoderName(String sellerId, String name, String cardNo, String pageNo, String pageSize, DataObserver<List<ServicePersonalQOBean>> dataObserver) {
        RxHttpUtils.createApi(ApiService.class).getSPOlderName(postBean(sellerId, name, cardNo, pageNo, pageSize))
                .compose(Transformer.switchSchedulers())
                .subscribe(dataObserver);
    }

    /**
     * Sends name and card number together with the paging fields under
     * "sel.facilitator.communityPerson.get". Empty strings are passed on unchanged.
     */
    private ServicePersonalQOPostBean postBean(String sellerId, String name, String cardNo, String pageNo, String pageSize) {
        HeadBean headBean = new HeadBean("sel.facilitator.communityPerson.get", UIUtils.getLocalVersionName(MyApplication.getInstance()));
        ServicePersonalQOPostBean.BodyBean bodyBean = new ServicePersonalQOPostBean.BodyBean();
        bodyBean.setSellerId(sellerId);
        bodyBean.setName(name);
        bodyBean.setCardNo(cardNo);
        bodyBean.setPageNo(pageNo);
        bodyBean.setPageSize(pageSize);
        return new ServicePersonalQOPostBean(bodyBean, headBean);
    }

    /**
     * Requests the project list for a seller, with dispatchType forwarded untouched.
     */
    public void SPProjrctList(String sellerId, String dispatchType, DataObserver<List<ServicePersonalObjectBean>> dataObserver) {
        RxHttpUtils.createApi(ApiService.class).getSPProjectList(servicePersonalObjectPostBean(sellerId, dispatchType))
                .compose(Transformer.switchSchedulers())
                .subscribe(dataObserver);
    }

    /**
     * Uses the "sel.facilitator.communityPrd.get" method name.
     */
    private ServicePersonalObjectPostBean servicePersonalObjectPostBean(String sellerId, String dispatchType) {
        HeadBean headBean = new HeadBean("sel.facilitator.communityPrd.get", UIUtils.getLocalVersionName(MyApplication.getInstance()));
        ServicePersonalObjectPostBean.BodyBean bodyBean = new ServicePersonalObjectPostBean.BodyBean();
        bodyBean.setDispatchType(dispatchType);
        bodyBean.setSellerId(sellerId);
        return new ServicePersonalObjectPostBean(bodyBean, headBean);
    }

    /**
     * The arguments reach the builder in the same order they are declared (sellerId, prjNo,
     * cardNo, name, isUserGov). isUserGov is a String flag and is never converted to a boolean.
     */
    public void getAmountInformation(String sellerId, String prjNo, String cardNo, String name, String isUserGov, DataObserver<QuickOrderAmountInfomation> dataObserver) {
        RxHttpUtils.createApi(ApiService.class).getquickOrderAmountInformation(quickOrderAmountInformationPostBean(sellerId, prjNo, cardNo, name, isUserGov))
                .compose(Transformer.switchSchedulers())
                .subscribe(dataObserver);
    }

    /**
     * Builds the amount query under "sel.facilitator.communityPrdAmount.get". The setters run in a
     * different order from the parameters, which has no effect on the bean that is sent.
     */
    private QuickOrderAmountInformationPostBean quickOrderAmountInformationPostBean(String sellerId, String prjNo, String cardNo, String name, String isUserGov) {
        HeadBean headBean = new HeadBean("sel.facilitator.communityPrdAmount.get", UIUtils.getLocalVersionName(MyApplication.getInstance()));
        QuickOrderAmountInformationPostBean.BodyBean bodyBean = new QuickOrderAmountInformationPostBean.BodyBean();
        bodyBean.setPrjNo(prjNo);
        bodyBean.setCardNo(cardNo);
        bodyBean.setIsUserGov(isUserGov);
        bodyBean.setName(name);
        bodyBean.setSellerId(sellerId);
        return new QuickOrderAmountInformationPostBean(bodyBean, headBean);
    }

    /**
     * Passes eight Strings in one fixed order to the builder. Because they share a type, the
     * compiler cannot catch a swapped pair such as name and cardNo, so keep this call and the
     * builder's parameter list aligned.
     */
    public void quickOrder(String sellerId, String prjNo, String certStatus, String name, String cardNo, String employeeId, String isUserGov, String remark, DataObserver<String> dataObserver) {
        RxHttpUtils.createApi(ApiService.class).quickOrder(quickOrderPostBean(sellerId, prjNo, certStatus, name, cardNo, employeeId, isUserGov, remark))
                .compose(Transformer.switchSchedulers())
                .subscribe(dataObserver);
    }

    /**
     * Creates the order under "sel.facilitator.communityOrder.create". certStatus, isUserGov and
     * remark are sent exactly as the caller gives them.
     */
    private QuickOrderPostBean quickOrderPostBean(String sellerId, String prjNo, String certStatus, String name, String cardNo, String employeeId, String isUserGov, String remark) {
        HeadBean headBean = new HeadBean("sel.facilitator.communityOrder.create", UIUtils.getLocalVersionName(MyApplication.getInstance()));
        QuickOrderPostBean.BodyBean bodyBean = new QuickOrderPostBean.BodyBean();
        bodyBean.setSellerId(sellerId);
        bodyBean.setPrjNo(prjNo);
        bodyBean.setCertStatus(certStatus);
        bodyBean.setName(name);
        bodyBean.setCardNo(cardNo);
        bodyBean.setEmployeeId(employeeId);
        bodyBean.setIsUserGov(isUserGov);
        bodyBean.setRemark(remark);
        return new QuickOrderPostBean(bodyBean, headBean);
    }

    /**
     * Fetches the pay amount for one project and seller as a single ServicePersonalPayAmountBean.
     */
    public void getServicePersonalAmount(String sellerId, String prjNo, DataObserver<ServicePersonalPayAmountBean> dataObserver) {
        RxHttpUtils.createApi(ApiService.class).getServicePersonalPayAmountBean(servicePersonalPayAmountPostBean(sellerId, prjNo))
                .compose(Transformer.switchSchedulers())
                .subscribe(dataObserver);
    }

    /**
     * Uses the "sel.facilitator.communityScanPrdAmount.get" method name.
     */
    private ServicePersonalPayAmountPostBean servicePersonalPayAmountPostBean(String sellerId, String prjNo) {
        HeadBean headBean = new HeadBean("sel.facilitator.communityScanPrdAmount.get", UIUtils.getLocalVersionName(MyApplication.getInstance()));
        ServicePersonalPayAmountPostBean.BodyBean bodyBean = new ServicePersonalPayAmountPostBean.BodyBean();
        bodyBean.setPrjNo(prjNo);
        bodyBean.setSellerId(sellerId);
        return new ServicePersonalPayAmountPostBean(bodyBean, headBean);
    }

    /**
     * Calls ApiService.ScavengingCode, whose name starts with a capital S. The response type,
     * ServicePersonalPayBean, has to match the observer declared here.
     */
    public void scavengingCode(String sellerId, String prjNo, String employeeId, DataObserver<ServicePersonalPayBean> dataObserver) {
        RxHttpUtils.createApi(ApiService.class).ScavengingCode(servicePersonalPayPostBean(sellerId, prjNo, employeeId))
                .compose(Transformer.switchSchedulers())
                .subscribe(dataObserver);
    }

    /**
     * Builds the "sel.facilitator.communityScanCode.get" body from seller, project and employee.
     */
    private ServicePersonalPayPostBean servicePersonalPayPostBean(String sellerId, String prjNo, String employeeId) {
        HeadBean headBean = new HeadBean("sel.facilitator.communityScanCode.get", UIUtils.getLocalVersionName(MyApplication.getInstance()));
        ServicePersonalPayPostBean.BodyBean bodyBean = new ServicePersonalPayPostBean.BodyBean();
        bodyBean.setSellerId(sellerId);
        bodyBean.setPrjNo(prjNo);
        bodyBean.setEmployeeId(employeeId);
        return new ServicePersonalPayPostBean(bodyBean, headBean);
    }

    /**
     * The only call without a HeadBean: imgType and the multipart parts go straight to uploadImgs.
     * Its observer is a plain RxJava Observer of ResponseBody, so the caller receives the raw,
     * unparsed body and should close it after reading, as OkHttp requires.
     */
    public void upLoadPic(String imgType, List<MultipartBody.Part> parts, Observer<ResponseBody> dataObserver) {
        RxHttpUtils.createApi(ApiService.class).uploadImgs(imgType, parts)
                .compose(Transformer.switchSchedulers())
                .subscribe(dataObserver);
    }

    /**
     * faceImgs is a single String. Any image references it contains must already be in the
     * caller's chosen form, because it is stored without change.
     */
    public void serviceSignIn(String orderNo, String sellerId, String employeeId, String validateType, String faceImgs, DataObserver<String> dataObserver) {
        RxHttpUtils.createApi(ApiService.class).serviceSignIn(serviceSignInBean(orderNo, sellerId, employeeId, validateType, faceImgs))
                .compose(Transformer.switchSchedulers())
                .subscribe(dataObserver);
    }

    /**
     * Uses "sel.facilitator.faceOnOrOff.dispatch", a different header name from the start/end call
     * built by the seven-argument getPostBean.
     */
    private ServiceSignInPostBean serviceSignInBean(String orderNo, String sellerId, String employeeId, String validateType, String faceImgs) {
        HeadBean headBean = new HeadBean("sel.facilitator.faceOnOrOff.dispatch", UIUtils.getLocalVersionName(MyApplication.getInstance()));
        ServiceSignInPostBean.BodyBean bodyBean = new ServiceSignInPostBean.BodyBean();
        bodyBean.setEmployeeId(employeeId);
        bodyBean.setFaceImgs(faceImgs);
        bodyBean.setOrderNo(orderNo);
        bodyBean.setSellerId(sellerId);
        bodyBean.setValidateType(validateType);

        return new ServiceSignInPostBean(bodyBean, headBean);
    }

    /**
     * userName from the caller is stored through setName, so the body field is called name even
     * though this method's parameter is userName.
     */
    public void quickOrderFaceAuth(String sellerId, String userName, String cardNo, String faceImgs, DataObserver<String> dataObserver) {
        RxHttpUtils.createApi(ApiService.class).quickOrderFaceAuth(quickOrderFaceAuthBean(sellerId, userName, cardNo, faceImgs))
                .compose(Transformer.switchSchedulers())
                .subscribe(dataObserver);
    }

    /**
     * Builds the "sel.facilitator.communityFace.cert" body from card number, images, name and
     * seller.
     */
    private QuickOrderFaceAuthBean quickOrderFaceAuthBean(String sellerId, String userName, String cardNo, String faceImgs) {
        HeadBean headBean = new HeadBean("sel.facilitator.communityFace.cert", UIUtils.getLocalVersionName(MyApplication.getInstance()));
        QuickOrderFaceAuthBean.BodyBean bodyBean = new QuickOrderFaceAuthBean.BodyBean();
        bodyBean.setCardNo(cardNo);
        bodyBean.setFaceImgs(faceImgs);
        bodyBean.setName(userName);
        bodyBean.setSellerId(sellerId);

        return new QuickOrderFaceAuthBean(bodyBean, headBean);
    }

    /**
     * Only sellerId is sent; the shop data returns as one ShopManagementBean.
     */
    public void shopManagement(String sellerId,DataObserver<ShopManagementBean> dataObserver) {
        RxHttpUtils.createApi(ApiService.class).shopManagement(getShopManagementPost(sellerId))
                .compose(Transformer.switchSchedulers())
                .subscribe(dataObserver);
    }

    /**
     * Uses the "sel.facilitator.shop.get" method name.
     */
    private ShopManagementPostBean getShopManagementPost(String sellerId) {
        HeadBean headBean = new HeadBean("sel.facilitator.shop.get", UIUtils.getLocalVersionName(MyApplication.getInstance()));
        ShopManagementPostBean.BodyBean bodyBean = new ShopManagementPostBean.BodyBean();
        bodyBean.setSellerId(sellerId);
        return new ShopManagementPostBean(bodyBean, headBean);
    }

    /**
     * Only sellerId is sent; the authentication state returns as one IdentityAuthenticationBean.
     */
    public void identityAuthentication(String sellerId,DataObserver<IdentityAuthenticationBean> dataObserver) {
        RxHttpUtils.createApi(ApiService.class).identityAuthentication(getIdentityAuthenticationPost(sellerId))
                .compose(Transformer.switchSchedulers())
                .subscribe(dataObserver);
    }

    /**
     * Uses the "sel.facilitator.cert.get" method name.
     */
    private IdentityAuthenticationPostBean getIdentityAuthenticationPost(String sellerId) {
        HeadBean headBean = new HeadBean("sel.facilitator.cert.get", UIUtils.getLocalVersionName(MyApplication.getInstance()));
        IdentityAuthenticationPostBean.BodyBean bodyBean = new IdentityAuthenticationPostBean.BodyBean();
        bodyBean.setSellerId(sellerId);
        return new IdentityAuthenticationPostBean(bodyBean, headBean);
    }

    /**
     * Resets the password with a phone number and SMS code instead of the old password. It uses
     * the header "sel.facilitator.password.change", which differs from changePassword's
     * "user.pwdMdf".
     */
    public void getForgetPassword(String mobilePhone,String password,String smsCode,DataObserver<String> dataObserver) {
        RxHttpUtils.createApi(ApiService.class).forgetPassword(forgetPasswordPostBean(mobilePhone, password,smsCode))
                .compose(Transformer.switchSchedulers())
                .subscribe(dataObserver);
    }

    /**
     * Copies the phone number, new password and SMS code into the body unchanged.
     */
    private ForgetPasswordPostBean forgetPasswordPostBean(String mobilePhone, String password, String smsCode) {
        HeadBean headBean = new HeadBean("sel.facilitator.password.change", UIUtils.getLocalVersionName(MyApplication.getInstance()));
        ForgetPasswordPostBean.BodyBean bodyBean = new ForgetPasswordPostBean.BodyBean();
        bodyBean.setMobilePhone(mobilePhone);
        bodyBean.setPassword(password);
        bodyBean.setSmsCode(smsCode);
        return new ForgetPasswordPostBean(bodyBean, headBean);
    }
    /**
     * oldPassword and newPassword are both Strings, so swapping them compiles without complaint.
     * The order here has to match changePasswordPostBean's parameters, where old comes before new.
     */
    public void changePassword(String userPhone,String oldPassword,String newPassword,DataObserver<String> dataObserver) {
        RxHttpUtils.createApi(ApiService.class).changePassword(changePasswordPostBean(userPhone, oldPassword,newPassword))
                .compose(Transformer.switchSchedulers())
                .subscribe(dataObserver);
    }

    /**
     * Uses the "sel.facilitator.user.pwdMdf" method name. The setters assign newPassword before
     * oldPassword, which does not affect the request.
     */
    private ChangePasswordPostBean changePasswordPostBean(String userPhone, String oldPassword, String newPassword) {
        HeadBean headBean = new HeadBean("sel.facilitator.user.pwdMdf", UIUtils.getLocalVersionName(MyApplication.getInstance()));
        ChangePasswordPostBean.BodyBean bodyBean = new ChangePasswordPostBean.BodyBean();
        bodyBean.setUserPhone(userPhone);
        bodyBean.setNewPassword(newPassword);
        bodyBean.setOldPassword(oldPassword);
        return new ChangePasswordPostBean(bodyBean, headBean);
    }

    /**
     * Paging values are Strings passed through unparsed. The response arrives as a list of
     * MessageListBean.
     */
    public void getMessageList(String sellerId,String employeeId,String pageNo,String pageSize, DataObserver<List<MessageListBean>> dataObserver) {
        RxHttpUtils.createApi(ApiService.class).getMessageList(messageListPostBeans(sellerId, employeeId,pageNo,pageSize))
                .compose(Transformer.switchSchedulers())
                .subscribe(dataObserver);
    }

    /**
     * Uses the "sel.facilitator.msg.get" method name with seller, employee and paging fields.
     */
    private MessageListPostBean messageListPostBeans(String sellerId, String employeeId, String pageNo, String pageSize) {
        HeadBean headBean = new HeadBean("sel.facilitator.msg.get", UIUtils.getLocalVersionName(MyApplication.getInstance()));
        MessageListPostBean.BodyBean bodyBean = new MessageListPostBean.BodyBean();
        bodyBean.setSellerId(sellerId);
        bodyBean.setEmployeeId(employeeId);
        bodyBean.setPageNo(pageNo);
        bodyBean.setPageSize(pageSize);
        return new MessageListPostBean(bodyBean, headBean);
    }

    /**
     * Unlike every other call here, this one goes through RxHttpUtils.getSInstance with its own
     * base URL, logging switched off and createSApi. Changes to the default client configuration
     * used by createApi do not reach it.
     */
    public void checkUpdata(String city,String llh, DataObserver<Version> dataObserver) {
        RxHttpUtils.getSInstance()
                .baseUrl("https://update.example/master/services/")
                .log(false)
                .createSApi(ApiService.class)
                .checkUpData(chackUploadDataPostBean(city, llh))
                .compose(Transformer.switchSchedulers())
                .subscribe(dataObserver);
    }

    /**
     * This builds the update-check request under the "master.seller.upgrade.get" method name,
     * which does not use the "sel.facilitator" prefix of the other headers. The city argument
     * is stored through setCity, so a caller's value ends up in that body field.
     */
    public ChackUploadDataPostBean chackUploadDataPostBean(String city, String llh) {
        HeadBean headBean = new HeadBean("master.seller.upgrade.get", UIUtils.getLocalVersionName(MyApplication.getInstance()));
        ChackUploadDataPostBean.BodyBean bodyBean = new ChackUploadDataPostBean.BodyBean();
        bodyBean.setCity(city);
        bodyBean.setLlh(llh);
        return new ChackUploadDataPostBean(bodyBean, headBean);
    }

    /**
     * Fetches payment configuration for a seller under "sel.pay.config.get", whose prefix differs
     * from the "sel.facilitator" calls.
     */
    public void getAlipayInfo(String sellerId, DataObserver<AliPayInfo> dataObserver) {
        RxHttpUtils.createApi(ApiService.class).getAlipayInfo(aliPayPostBean(sellerId))
                .compose(Transformer.switchSchedulers())
                .subscribe(dataObserver);
    }
    /**
     * Builds the body from sellerId alone.
     */
    private AliPayPostBean aliPayPostBean(String sellerId) {
        HeadBean headBean = new HeadBean("sel.pay.config.get", UIUtils.getLocalVersionName(MyApplication.getInstance()));
        AliPayPostBean.BodyBean bodyBean = new AliPayPostBean.BodyBean();
        bodyBean.setSellerId(sellerId);
        return new AliPayPostBean(bodyBean, headBean);
    }
    /**
     * authType, handleType and openCode are forwarded untouched, in the same order the builder
     * declares them.
     */
    public void putForwardWxOrAli(String sellerId, String authType, String handleType, String openCode, DataObserver<String> dataObserver) {
        RxHttpUtils.createApi(ApiService.class).putForwardWxOrAli(putForWardWxOrAliPostBean(sellerId, authType, handleType, openCode))
                .compose(Transformer.switchSchedulers())
                .subscribe(dataObserver);
    }
    /**
     * Uses the "sel.facilitator.withdraw.auth" method name, with all four values copied as given.
     */
    private PutForWardWxOrAliPostBean putForWardWxOrAliPostBean(String sellerId, String authType, String handleType, String openCode) {
        HeadBean headBean = new HeadBean("sel.facilitator.withdraw.auth", UIUtils.getLocalVersionName(MyApplication.getInstance()));
        PutForWardWxOrAliPostBean.BodyBean bodyBean = new PutForWardWxOrAliPostBean.BodyBean();
        bodyBean.setSellerId(sellerId);
        bodyBean.setAuthType(authType);
        bodyBean.setHandleType(handleType);
        bodyBean.setOpenCode(openCode);
        return new PutForWardWxOrAliPostBean(bodyBean, headBean);
    }
    /**
     * Returns the bound accounts as a list of BindWxAliAccountBean, requested by sellerId alone.
     */
    public void getBindWxAliAccount(String sellerId, DataObserver<List<BindWxAliAccountBean>> dataObserver) {
        RxHttpUtils.createApi(ApiService.class).getBindWxAliAccount(bindWxAliAccountPostBean(sellerId))
                .compose(Transformer.switchSchedulers())
                .subscribe(dataObserver);
    }
    /**
     * Uses the "sel.facilitator.withdrawTrsctway.get" method name.
     */
    private BindWxAliAccountPostBean bindWxAliAccountPostBean(String sellerId) {
        HeadBean headBean = new HeadBean("sel.facilitator.withdrawTrsctway.get", UIUtils.getLocalVersionName(MyApplication.getInstance()));
        BindWxAliAccountPostBean.BodyBean bodyBean = new BindWxAliAccountPostBean.BodyBean();
        bodyBean.setSellerId(sellerId);
        return new BindWxAliAccountPostBean(bodyBean, headBean);
    }
}
