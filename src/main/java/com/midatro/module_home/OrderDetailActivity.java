/*
 * Renders the detail of one service order, with the buttons and cards chosen by the signed-in
 * user's role and the order's status code. getBundleData takes the seller id, order number and
 * order type from the launch bundle, and the role from stored user info. doBusiness and every
 * refresh ask mPresenter for the detail, and setTabData, declared by OrderDetailView, renders the
 * OrderDetailInfo it is given. setTabData first sets shared defaults, then hands the status logic
 * to one of six role handlers, then fills the price, time, address and payment fields that do not
 * depend on role. All handlers write to the same view fields bound in initUI and to tagList, so
 * initUI must have run before any detail is shown.
 */
package com.midatro.module_home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.library.base.api.ApiModel;
import com.library.base.bean.OrderDetailInfo;
import com.library.base.constant.ARouterHelper;
import com.library.base.mvp.BaseMvpActivity;
import com.library.base.utils.DateUtils;
import com.library.base.utils.GlideUtils;
import com.library.base.utils.MathUtils;
import com.library.base.utils.SPHelper;
import com.library.base.utils.UIUtils;
import com.library.base.widget.FlowLayout;
import com.library.base.widget.ScoreView;
import com.library.base.widget.TopBar;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

@Route(path = "/home/main/Order_Detail/detail")
public class OrderDetailActivity extends BaseMvpActivity<OrderDetailPresenter> implements OrderDetailView{
    /**
     * Image slots: the project banner, the seller avatar, the face and service photos taken at
     * check-in and check-out, and up to three review photos. The views ending in 1 get the face
     * photos and the unsuffixed ones get the service photos. A slot with no load issued for it
     * keeps whatever it showed before.
     */
    private ImageView serviceProjrctIm,servicePersonIm,coServiceStartSingedIm,coServiceStartSingedIm1,coServiceSingedOutIm,
            coServiceSingedOutIm1,coServiceEvaluateIm1,coServiceEvaluateIm2,coServiceEvaluateIm3;
    /**
     * Text views bound in initUI. adminDispatchTv is the main action button, and each role handler
     * rewrites its label and click target per status. refuseOrderTv gets text and a listener only
     * in the volunteer offer state. The co-prefixed views are written only in branches that also
     * make completeOrderServiceInfo visible.
     */
    private TextView serviceProjectName,serviceProjectInfo,totalMoneyTv,orderAmountTv,discountAmountTv,paymentAmountTv,paymentOnlineTv,balanceDeductionTv,serviceTimeTv,serviceDoingTimeTv,servicedTimeTv,
            serviceAddressTv,remarksTv,orderNumberTv,placeOrderTimeTv,payWayTv,paymentTimeTv,servicePersonalNameTv,servicePersonalPhoneTv,coServicePersonTv,coServiceTimeTv,coServiceSignedAddressTv,
            coServiceStartTimeTv,coSignedOutAddresTv,coServiceEndTimeTv,serviceEvaluateRemarkTv,serviceEvaluateTv,adminDispatchTv,refuseOrderTv,userPhoneTv,addressText,payWayTv1;
    /**
     * Containers toggled per status. orderServiceInfo holds the seller name, phone and avatar,
     * completeOrderServiceInfo holds the check-in and check-out record, and isTakeOrderLl holds
     * the action buttons. isGovernmentPro holds the deduction and online-payment amounts,
     * includeOrderEvaluateLl holds the review, and evaluateImageLl holds the review photos and is
     * hidden when the review has none.
     */
    private LinearLayout completeOrderServiceInfo,orderServiceInfo,isGovernmentPro,includeOrderEvaluateLl,isTakeOrderLl,evaluateImageLl;
    /**
     * Shows the review score passed to setRank. It is only set when the order has a seller comment
     * and its status is 5.
     */
    private ScoreView starEvaluate;
    /**
     * Holds one inflated tag view per review tag; initTopMark empties it and rebuilds it.
     */
    private FlowLayout evaluateContent;
    /**
     * Refund entry. setTabData hides it on every render, and the role handlers make it visible for
     * statuses 3 and 4. Tapping it opens the refund detail for the order number.
     */
    private RelativeLayout refundProgressRl;
    /**
     * Numeric role from the stored user info, set in getBundleData. setTabData switches on it:
     * values 1 to 6 pick a handler, and any other value gets only the shared, role-independent
     * fields.
     */
    private int role;
    /**
     * Identifiers from the bundle and the user info. sellerId and orderId feed every detail
     * request and every navigation call. employeeId carries the stored employee id for roles 3 and
     * 5 and an empty string for roles 1, 2, 4 and 6, and it stays null for any other role.
     */
    private String sellerId,employeeId,orderId;
    private ApiModel apiModel;
    /**
     * Written inside the start and end listeners right before gotoStartOrEndService reads it, so
     * its value only matters at click time.
     */
    private String validateType; //验证类型 on开始/off结束
    /**
     * Shared by every role handler. Each tag branch clears it and refills it before initTopMark
     * builds views from it, so it only holds the tags of the latest render.
     */
    List<String> tagList = new ArrayList<>();//评价标签
    /**
     * Read from the order_type extra, and only the values "2" and "3" are tested. "2" gives
     * community roles the seller card with the quick-order icon and shortens the address and
     * pay-way text. "3" skips the address text, the pay-way text and the completed-order card.
     */
    String orderType;//订单类型

    /**
     * The mPresenter calls in this class, getOrderDetail and volunteerOrder, go to an
     * OrderDetailPresenter.
     */
    @Override
    protected OrderDetailPresenter createPresenter() {
        return new OrderDetailPresenter();
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
    }

    /**
     * Runs with the launch bundle. A missing extra leaves the matching field null, and a null
     * sellerId or orderId is passed on unchanged to the detail request and to every navigation
     * call.
     */
    @Override
    protected void getBundleData(Bundle bundle) {
        orderType = bundle.getString("order_type");
        sellerId = bundle.getString("sellerId");
        orderId = bundle.getString("order_no");
        // Integer.valueOf parses the stored role type string, and the result is unboxed into the
        // int field. A null or non-numeric role type throws NumberFormatException here.
        role = Integer.valueOf(SPHelper.getUserInfo(this).getRoleType());

        // Only roles 3 and 5 send their own stored employee id to the navigation helpers; the
        // other four roles send an empty id. For example, role type "5" gives role 5 and copies
        // getEmployeeId() into employeeId.
        if (role == 1){
            employeeId = "";
        }else if (role == 2){
            employeeId = "";
        }else if (role == 3){
            employeeId = SPHelper.getUserInfo(OrderDetailActivity.this).getEmployeeId();
        }else if (role == 4){
            employeeId = "";
        }else if (role == 5){
            employeeId = SPHelper.getUserInfo(OrderDetailActivity.this).getEmployeeId();
        }else if (role == 6){
            employeeId = "";
        }
    }

    /**
     * Context handed to initUI. initTopMark inflates tag views with it, and setTabData reads
     * preferences and dials phones with it, so both depend on initUI having stored it first.
     */
    Context contexts;
    @Override
    public void initUI(Context contexts) {
        this.contexts = contexts;
        serviceProjrctIm = (ImageView) findViewById(R.id.service_im);
        serviceProjectName = (TextView) findViewById(R.id.service_name_tv);
        serviceProjectInfo = (TextView) findViewById(R.id.service_info);
        totalMoneyTv = (TextView) findViewById(R.id.total_money_tv);
        orderAmountTv = (TextView) findViewById(R.id.amount_tv);
        discountAmountTv = (TextView) findViewById(R.id.discount_amount_tv);
        paymentAmountTv = (TextView) findViewById(R.id.payment_amount_tv);
        paymentOnlineTv = (TextView) findViewById(R.id.payment_online_tv);
        balanceDeductionTv = (TextView) findViewById(R.id.balance_deduction_tv);
        serviceTimeTv = (TextView) findViewById(R.id.service_time_tv);
        serviceDoingTimeTv = (TextView) findViewById(R.id.service_doing_time_tv);
        servicedTimeTv = (TextView) findViewById(R.id.serviced_time_tv);
        serviceAddressTv = (TextView) findViewById(R.id.service_address_tv);
        addressText = (TextView) findViewById(R.id.address_text);
        remarksTv = (TextView) findViewById(R.id.remarks_tv);
        orderNumberTv = (TextView) findViewById(R.id.order_number_tv);
        placeOrderTimeTv = (TextView) findViewById(R.id.place_order_time_tv);
        payWayTv = (TextView) findViewById(R.id.pay_way_tv);
        paymentTimeTv = (TextView) findViewById(R.id.payment_time_tv);
        orderServiceInfo = (LinearLayout) findViewById(R.id.order_service_info);
        servicePersonIm = (ImageView) findViewById(R.id.service_person_im);
        servicePersonalNameTv = (TextView) findViewById(R.id.service_personal_name_tv);
        servicePersonalPhoneTv = (TextView) findViewById(R.id.service_personal_phone_tv);
        completeOrderServiceInfo = (LinearLayout) findViewById(R.id.complete_order_service_info);
        coServicePersonTv = (TextView) findViewById(R.id.co_service_person_tv);
        coServiceTimeTv = (TextView) findViewById(R.id.co_service_time_tv);
        coServiceSignedAddressTv = (TextView) findViewById(R.id.co_service_signed_address_tv);
        coServiceStartTimeTv = (TextView) findViewById(R.id.co_service_start_time_tv);
        coSignedOutAddresTv = (TextView) findViewById(R.id.co_signed_out_address_tv);
        coServiceEndTimeTv = (TextView) findViewById(R.id.co_service_end_time_tv);
        coServiceStartSingedIm1 = (ImageView) findViewById(R.id.co_service_start_singed_im1);
        coServiceStartSingedIm = (ImageView) findViewById(R.id.co_service_start_singed_im);
        coServiceSingedOutIm1 = (ImageView) findViewById(R.id.co_service_singed_out_im1);
        coServiceSingedOutIm = (ImageView) findViewById(R.id.co_service_singed_out_im);
        isGovernmentPro = (LinearLayout) findViewById(R.id.is_government_pro);
        includeOrderEvaluateLl = (LinearLayout) findViewById(R.id.include_order_evaluate_ll);
        starEvaluate = (ScoreView) findViewById(R.id.evaluate_sv);
        evaluateContent = (FlowLayout) findViewById(R.id.service_evaluate_context);
        serviceEvaluateRemarkTv = (TextView) findViewById(R.id.service_evaluate_remark_tv);
        serviceEvaluateTv = (TextView) findViewById(R.id.service_evaluate_tv);
        coServiceEvaluateIm1 = (ImageView) findViewById(R.id.co_service_evaluate_im1);
        coServiceEvaluateIm2 = (ImageView) findViewById(R.id.co_service_evaluate_im2);
        coServiceEvaluateIm3 = (ImageView) findViewById(R.id.co_service_evaluate_im3);
        evaluateImageLl = (LinearLayout) findViewById(R.id.evaluate_image_ll);
        refundProgressRl = (RelativeLayout) findViewById(R.id.refund_progress_rl);
        refuseOrderTv = (TextView) findViewById(R.id.refuse_order_tv);
        adminDispatchTv = (TextView) findViewById(R.id.admin_dispatch_tv);
        isTakeOrderLl = (LinearLayout) findViewById(R.id.is_take_order_ll);
        userPhoneTv = (TextView) findViewById(R.id.user_phone_tv);
        payWayTv1 = (TextView) findViewById(R.id.pay_way_tv1);
    }

    @Override
    public int bindLayout() {
        // The layout whose view ids initUI resolves.
        return R.layout.activity_order_detail;
    }

    @Override
    public void setTopBar(TopBar mTopbar) {
        // Fixed title 订单详情 (order details), the same for every role and status.
        mTopbar.setCenterText("订单详情");
    }

    /**
     * Shows the loading dialog and re-requests the same order with the current sellerId and
     * orderId. The three event bus handlers at the end route here, so a reload runs the whole
     * rendering pass again over views that already hold the previous detail.
     */
    @Override
    public void doOnRefresh() {
        showLoadingDialog();
        mPresenter.getOrderDetail(sellerId, orderId);
    }

    /**
     * First load once the screen is set up. It sends the same request as a refresh, so both loads
     * go through one path.
     */
    @Override
    public void doBusiness(Context mContext) {
        showLoadingDialog();
        mPresenter.getOrderDetail(sellerId, orderId);
    }

    /**
     * Status logic for role 1. Statuses 0 and 6 offer start service, 1 offers end service, 2 and 5
     * show the completed-order card, and 3 and 4 show the refund row. The status 5 check after the
     * chain is a separate if, so a status 5 order first runs the completed-card branch and then
     * the review block.
     */
    @SuppressLint({"StringFormatInvalid", "StringFormatMatches"})
    private void personalBusiness(final OrderDetailInfo tabs){

        // A status of 0 or 6 shows the start-service button. With no seller info both seller cards
        // are hidden; otherwise only the in-progress card is shown and filled.
        if ("0".equals(tabs.getOrderStatus())||"6".equals(tabs.getOrderStatus())){
            isTakeOrderLl.setVisibility(View.VISIBLE);
            adminDispatchTv.setVisibility(View.VISIBLE);
            refuseOrderTv.setVisibility(View.GONE);
            adminDispatchTv.setText("开始服务");
            if (tabs.getSellerInfo() == null){
                orderServiceInfo.setVisibility(View.GONE);
                completeOrderServiceInfo.setVisibility(View.GONE);
            }else {
                orderServiceInfo.setVisibility(View.VISIBLE);
                completeOrderServiceInfo.setVisibility(View.GONE);
                servicePersonalNameTv.setText(TextUtils.isEmpty(tabs.getSellerInfo().getSellerName())?"":tabs.getSellerInfo().getSellerName());
                servicePersonalPhoneTv.setText(tabs.getSellerInfo().getSellerPhone());
                GlideUtils.loadImg(this,tabs.getSellerInfo().getSellerHeadPic(),servicePersonIm);
            }
            // setOnClickListener replaces any listener set by an earlier render, so a refresh that
            // changes the status also changes where the button leads. The click stores "on" and
            // opens the start-or-end service screen with the seller, order and employee ids.
            adminDispatchTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    validateType = "on";
                    ARouterHelper.gotoStartOrEndService(sellerId,orderId,employeeId,validateType);
                }
            });
        }else if ("1".equals(tabs.getOrderStatus())){
            orderServiceInfo.setVisibility(View.VISIBLE);
            completeOrderServiceInfo.setVisibility(View.GONE);
            if (tabs.getSellerInfo() != null){
                servicePersonalNameTv.setText(TextUtils.isEmpty(tabs.getSellerInfo().getSellerName())?"":tabs.getSellerInfo().getSellerName());
                servicePersonalPhoneTv.setText(tabs.getSellerInfo().getSellerPhone());
                GlideUtils.loadImgWithDefaultIcon(this,tabs.getSellerInfo().getSellerHeadPic(),R.mipmap.ic_defaut_pic,servicePersonIm);
            }
            isTakeOrderLl.setVisibility(View.VISIBLE);
            adminDispatchTv.setText("结束服务");
            adminDispatchTv.setVisibility(View.VISIBLE);
            refuseOrderTv.setVisibility(View.GONE);
            adminDispatchTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    validateType = "off";
                    ARouterHelper.gotoStartOrEndService(sellerId,orderId,employeeId,validateType);
                }
            });
        }else if ("2".equals(tabs.getOrderStatus())||"5".equals(tabs.getOrderStatus())){
            isTakeOrderLl.setVisibility(View.GONE);
            orderServiceInfo.setVisibility(View.GONE);
            completeOrderServiceInfo.setVisibility(View.VISIBLE);
            if (tabs.getSellerInfo() != null){
                coServicePersonTv.setText(TextUtils.isEmpty(tabs.getSellerInfo().getSellerName())?"":getResources().getString(R.string.service_personal_name,tabs.getSellerInfo().getSellerName()));
                // The minutes suffix 分钟 is appended after formatting. An actual time of "45"
                // therefore shows as the actual_service_time text for 45 followed by 分钟.
                coServiceTimeTv.setText(TextUtils.isEmpty(tabs.getSellerInfo().getActualTime())?"":getResources().getString(R.string.actual_service_time,tabs.getSellerInfo().getActualTime())+"分钟");
                coServiceSignedAddressTv.setText(TextUtils.isEmpty(tabs.getSellerInfo().getStartAddr())?"":getResources().getString(R.string.service_singed,tabs.getSellerInfo().getStartAddr()));
                // Start and end times are converted with Long.valueOf and formatted by
                // DateUtils.getToStringTimesYYY, the same helper used for the order, pay and
                // service times.
                coServiceStartTimeTv.setText(getResources().getString(R.string.service_start_time,DateUtils.getToStringTimesYYY(Long.valueOf(tabs.getSellerInfo().getStartTime()))));
                coSignedOutAddresTv.setText(TextUtils.isEmpty(tabs.getSellerInfo().getEndAddr())?"":getResources().getString(R.string.service_singed_out,tabs.getSellerInfo().getEndAddr()));
                coServiceEndTimeTv.setText(getResources().getString(R.string.service_end_time,DateUtils.getToStringTimesYYY(Long.valueOf(tabs.getSellerInfo().getEndTime()))));
                // showImage loads only the first URL of each comma-separated picture list and
                // drops any failure, so a missing picture leaves its slot as it was.
                showImage(tabs.getSellerInfo().getStartFacePic(),coServiceStartSingedIm1);
                showImage(tabs.getSellerInfo().getStartServicePic(),coServiceStartSingedIm);
                showImage(tabs.getSellerInfo().getEndFacePic(),coServiceSingedOutIm1);
                showImage(tabs.getSellerInfo().getEndServicePic(),coServiceSingedOutIm);
            }
        }else if ("3".equals(tabs.getOrderStatus())||"4".equals(tabs.getOrderStatus())){
            refundProgressRl.setVisibility(View.VISIBLE);
            adminDispatchTv.setVisibility(View.GONE);
            isTakeOrderLl.setVisibility(View.GONE);
            completeOrderServiceInfo.setVisibility(View.GONE);
            if (tabs.getSellerInfo()!=null){
                orderServiceInfo.setVisibility(View.VISIBLE);
                servicePersonalNameTv.setText(TextUtils.isEmpty(tabs.getSellerInfo().getSellerName())?"":tabs.getSellerInfo().getSellerName());
                servicePersonalPhoneTv.setText(tabs.getSellerInfo().getSellerPhone());
                GlideUtils.loadImgWithDefaultIcon(this,tabs.getSellerInfo().getSellerHeadPic(), R.mipmap.ic_defaut_pic,servicePersonIm);
            }
        }if ("5".equals(tabs.getOrderStatus())){
            adminDispatchTv.setVisibility(View.GONE);
            isTakeOrderLl.setVisibility(View.GONE);
            if (tabs.getSellerComment()!=null){
                includeOrderEvaluateLl.setVisibility(View.VISIBLE);
                starEvaluate.setRank(tabs.getSellerComment().getScore());
                serviceEvaluateTv.setText(getResources().getString(R.string.evaluate_text,tabs.getSellerComment().getScore()));
                serviceEvaluateRemarkTv.setText(tabs.getSellerComment().getContent());
                // The photo string is split on commas, and only lengths 1, 2 and 3 load anything.
                // "a,b" fills the first two slots and leaves the third untouched, while four or
                // more URLs load none. An empty string hides the photo row instead.
                if (!TextUtils.isEmpty(tabs.getSellerComment().getPic())){
                    String[] Ims = tabs.getSellerComment().getPic().split(",");
                    if (Ims.length == 1){
                        GlideUtils.loadImgWithDefaultIcon(this,Ims[0], R.mipmap.ic_defaut_pic,coServiceEvaluateIm1);
                    }else if (Ims.length == 2){
                        GlideUtils.loadImgWithDefaultIcon(this,Ims[0], R.mipmap.ic_defaut_pic,coServiceEvaluateIm1);
                        GlideUtils.loadImgWithDefaultIcon(this,Ims[1], R.mipmap.ic_defaut_pic,coServiceEvaluateIm2);
                    }else if (Ims.length == 3){
                        GlideUtils.loadImgWithDefaultIcon(this,Ims[0], R.mipmap.ic_defaut_pic,coServiceEvaluateIm1);
                        GlideUtils.loadImgWithDefaultIcon(this,Ims[1], R.mipmap.ic_defaut_pic,coServiceEvaluateIm2);
                        GlideUtils.loadImgWithDefaultIcon(this,Ims[2], R.mipmap.ic_defaut_pic,coServiceEvaluateIm3);
                    }
                }else {
                    evaluateImageLl.setVisibility(View.GONE);
                }
                // Tags are comma-separated here, so "clean,fast" becomes two entries. These
                // replace tagList's contents before initTopMark rebuilds the tag views.
                if (!TextUtils.isEmpty(tabs.getSellerComment().getTags())){
                    String[] marks = tabs.getSellerComment().getTags().split(",");
                    List<String> marklist = new ArrayList<>();
                    for (int i=0;i<marks.length;i++) {
                        marklist.add(marks[i]);
                    }
                    tagList.clear();
                    tagList.addAll(marklist);
                    initTopMark(tagList);
                }

            }
        }

    }
    /**
     * Rebuilds the tag row from the given list. An empty list returns without touching the row,
     * which can happen when the tag string is only commas, since split drops trailing empty
     * strings. Otherwise all child views are removed first and one tv_user_evaluale TextView is
     * inflated per tag. attachToRoot is false, so addView is the only place the view joins the
     * row, while the parent argument still supplies layout parameters from evaluateContent.
     */
    private void initTopMark(List<String> mlist){
        if (mlist.size() > 0) {
            evaluateContent.removeAllViews();
            LayoutInflater mInflater = LayoutInflater.from(contexts);
            for (int i = 0; i < mlist.size(); i++) {
                final String mark = mlist.get(i);
                TextView mTextView = (TextView) mInflater.inflate(R.layout.tv_user_evaluale, evaluateContent, false);
                mTextView.setText(mark);
                evaluateContent.addView(mTextView);
            }
        }
    }
    /**
     * Status logic for role 2; nothing happens when the status is null. Status 0 offers dispatch,
     * 6 offers reassignment, 1 shows the seller card with no action, 2 shows the completed card,
     * and 3 and 4 show the refund row. Status 5 is handled by the separate if after the chain,
     * which shows the completed card and the review.
     */
    @SuppressLint({"StringFormatInvalid", "StringFormatMatches"})
    private void enterpriseMerchantConsumer(final OrderDetailInfo orderInfo){
        if (orderInfo.getOrderStatus()!=null){
            if ("0".equals(orderInfo.getOrderStatus())) {
                // Status 0 labels the button 派单 (dispatch) and shows the seller card only when
                // seller info exists.
                adminDispatchTv.setText("派单");
                isTakeOrderLl.setVisibility(View.VISIBLE);
                adminDispatchTv.setVisibility(View.VISIBLE);
                refuseOrderTv.setVisibility(View.GONE);
                if (orderInfo.getSellerInfo() == null){
                    orderServiceInfo.setVisibility(View.GONE);
                    completeOrderServiceInfo.setVisibility(View.GONE);
                }else {
                    orderServiceInfo.setVisibility(View.VISIBLE);
                    completeOrderServiceInfo.setVisibility(View.GONE);
                    servicePersonalNameTv.setText(TextUtils.isEmpty(orderInfo.getSellerInfo().getSellerName())?"":orderInfo.getSellerInfo().getSellerName());
                    servicePersonalPhoneTv.setText(orderInfo.getSellerInfo().getSellerPhone());
                    GlideUtils.loadImgWithDefaultIcon(this,orderInfo.getSellerInfo().getSellerHeadPic(),R.mipmap.ic_defaut_pic,servicePersonIm);
                }
                adminDispatchTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the service personnel list for this order. The last argument is
                        // true here and false in the reassign branch, which is the only difference
                        // between the two routes.
                        ARouterHelper.gotoServicePersonalList(sellerId,orderId,employeeId,true);

                    }
                });
            }else if ("6".equals(orderInfo.getOrderStatus())){
                orderServiceInfo.setVisibility(View.VISIBLE);
                completeOrderServiceInfo.setVisibility(View.GONE);
                if (orderInfo.getSellerInfo() != null){
                    servicePersonalNameTv.setText(TextUtils.isEmpty(orderInfo.getSellerInfo().getSellerName())?"":orderInfo.getSellerInfo().getSellerName());
                    servicePersonalPhoneTv.setText(orderInfo.getSellerInfo().getSellerPhone());
                    GlideUtils.loadImgWithDefaultIcon(this,orderInfo.getSellerInfo().getSellerHeadPic(),R.mipmap.ic_defaut_pic,servicePersonIm);
                }
                isTakeOrderLl.setVisibility(View.VISIBLE);
                adminDispatchTv.setText("改派");
                adminDispatchTv.setVisibility(View.VISIBLE);
                refuseOrderTv.setVisibility(View.GONE);
                adminDispatchTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouterHelper.gotoServicePersonalList(sellerId,orderId,employeeId,false);
                    }
                });
            } else if ("1".equals(orderInfo.getOrderStatus())){
                isTakeOrderLl.setVisibility(View.GONE);
                orderServiceInfo.setVisibility(View.VISIBLE);
                completeOrderServiceInfo.setVisibility(View.GONE);
                if (orderInfo.getSellerInfo() != null){
                    servicePersonalNameTv.setText(TextUtils.isEmpty(orderInfo.getSellerInfo().getSellerName())?"":orderInfo.getSellerInfo().getSellerName());
                    servicePersonalPhoneTv.setText(orderInfo.getSellerInfo().getSellerPhone());
                    GlideUtils.loadImgWithDefaultIcon(this,orderInfo.getSellerInfo().getSellerHeadPic(),R.mipmap.ic_defaut_pic,servicePersonIm);
                }
            }else if ("2".equals(orderInfo.getOrderStatus())){
                isTakeOrderLl.setVisibility(View.GONE);
                orderServiceInfo.setVisibility(View.GONE);
                completeOrderServiceInfo.setVisibility(View.VISIBLE);
                if (orderInfo.getSellerInfo() != null){
                    coServicePersonTv.setText(TextUtils.isEmpty(orderInfo.getSellerInfo().getSellerName())?"":getResources().getString(R.string.service_personal_name,orderInfo.getSellerInfo().getSellerName()));
                    coServiceTimeTv.setText(TextUtils.isEmpty(orderInfo.getSellerInfo().getActualTime())?"":getResources().getString(R.string.actual_service_time,orderInfo.getSellerInfo().getActualTime())+"分钟");
                    coServiceSignedAddressTv.setText(TextUtils.isEmpty(orderInfo.getSellerInfo().getStartAddr())?"":getResources().getString(R.string.service_singed,orderInfo.getSellerInfo().getStartAddr()));
                    coServiceStartTimeTv.setText(getResources().getString(R.string.service_start_time,DateUtils.getToStringTimesYYY(Long.valueOf(orderInfo.getSellerInfo().getStartTime()))));
                    coSignedOutAddresTv.setText(TextUtils.isEmpty(orderInfo.getSellerInfo().getEndAddr())?"":getResources().getString(R.string.service_singed_out,orderInfo.getSellerInfo().getEndAddr()));
                    coServiceEndTimeTv.setText(getResources().getString(R.string.service_end_time,DateUtils.getToStringTimesYYY(Long.valueOf(orderInfo.getSellerInfo().getEndTime()))));
                    showImage(orderInfo.getSellerInfo().getStartFacePic(),coServiceStartSingedIm1);
                    showImage(orderInfo.getSellerInfo().getStartServicePic(),coServiceStartSingedIm);
                    showImage(orderInfo.getSellerInfo().getEndFacePic(),coServiceSingedOutIm1);
                    showImage(orderInfo.getSellerInfo().getEndServicePic(),coServiceSingedOutIm);
                }
            } else if ("3".equals(orderInfo.getOrderStatus())||"4".equals(orderInfo.getOrderStatus())){
                isTakeOrderLl.setVisibility(View.GONE);
                refundProgressRl.setVisibility(View.VISIBLE);
                completeOrderServiceInfo.setVisibility(View.GONE);
                if (orderInfo.getSellerInfo()!=null){
                    orderServiceInfo.setVisibility(View.VISIBLE);
                    servicePersonalNameTv.setText(TextUtils.isEmpty(orderInfo.getSellerInfo().getSellerName())?"":orderInfo.getSellerInfo().getSellerName());
                    servicePersonalPhoneTv.setText(orderInfo.getSellerInfo().getSellerPhone());
                    GlideUtils.loadImgWithDefaultIcon(this,orderInfo.getSellerInfo().getSellerHeadPic(), R.mipmap.ic_defaut_pic,servicePersonIm);
                }
            }if ("5".equals(orderInfo.getOrderStatus())){
                isTakeOrderLl.setVisibility(View.GONE);
                orderServiceInfo.setVisibility(View.GONE);
                completeOrderServiceInfo.setVisibility(View.VISIBLE);
                if (orderInfo.getSellerInfo() != null) {
                    coServicePersonTv.setText(TextUtils.isEmpty(orderInfo.getSellerInfo().getSellerName())?"":getResources().getString(R.string.service_personal_name,orderInfo.getSellerInfo().getSellerName()));
                    coServiceTimeTv.setText(TextUtils.isEmpty(orderInfo.getSellerInfo().getActualTime())?"":getResources().getString(R.string.actual_service_time,orderInfo.getSellerInfo().getActualTime())+"分钟");
                    coServiceSignedAddressTv.setText(TextUtils.isEmpty(orderInfo.getSellerInfo().getStartAddr())?"":getResources().getString(R.string.service_singed,orderInfo.getSellerInfo().getStartAddr()));
                    coServiceStartTimeTv.setText(getResources().getString(R.string.service_start_time,DateUtils.getToStringTimesYYY(Long.valueOf(orderInfo.getSellerInfo().getStartTime()))));
                    coSignedOutAddresTv.setText(TextUtils.isEmpty(orderInfo.getSellerInfo().getEndAddr())?"":getResources().getString(R.string.service_singed_out,orderInfo.getSellerInfo().getEndAddr()));
                    coServiceEndTimeTv.setText(getResources().getString(R.string.service_end_time,DateUtils.getToStringTimesYYY(Long.valueOf(orderInfo.getSellerInfo().getEndTime()))));
                    showImage(orderInfo.getSellerInfo().getStartFacePic(),coServiceStartSingedIm1);
                    showImage(orderInfo.getSellerInfo().getStartServicePic(),coServiceStartSingedIm);
                    showImage(orderInfo.getSellerInfo().getEndFacePic(),coServiceSingedOutIm1);
                    showImage(orderInfo.getSellerInfo().getEndServicePic(),coServiceSingedOutIm);
                }
                if (orderInfo.getSellerComment()!=null){
                    includeOrderEvaluateLl.setVisibility(View.VISIBLE);
                    starEvaluate.setRank(orderInfo.getSellerComment().getScore());
                    serviceEvaluateTv.setText(getResources().getString(R.string.evaluate_text,orderInfo.getSellerComment().getScore()));
                    serviceEvaluateRemarkTv.setText(orderInfo.getSellerComment().getContent());
                    if (!TextUtils.isEmpty(orderInfo.getSellerComment().getPic())){
                        // Same rule as the other handlers: 1 to 3 comma-separated URLs fill the
                        // review slots in order, any other count loads none, and an empty string
                        // hides the photo row.
                        String[] Ims = orderInfo.getSellerComment().getPic().split(",");
                        if (Ims.length == 1){
                            GlideUtils.loadImgWithDefaultIcon(this,Ims[0], R.mipmap.ic_defaut_pic,coServiceEvaluateIm1);
                        }else if (Ims.length == 2){
                            GlideUtils.loadImgWithDefaultIcon(this,Ims[0], R.mipmap.ic_defaut_pic,coServiceEvaluateIm1);
                            GlideUtils.loadImgWithDefaultIcon(this,Ims[1], R.mipmap.ic_defaut_pic,coServiceEvaluateIm2);
                        }else if (Ims.length == 3){
                            GlideUtils.loadImgWithDefaultIcon(this,Ims[0], R.mipmap.ic_defaut_pic,coServiceEvaluateIm1);
                            GlideUtils.loadImgWithDefaultIcon(this,Ims[1], R.mipmap.ic_defaut_pic,coServiceEvaluateIm2);
                            GlideUtils.loadImgWithDefaultIcon(this,Ims[2], R.mipmap.ic_defaut_pic,coServiceEvaluateIm3);
                        }
                    }else {
                        evaluateImageLl.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(orderInfo.getSellerComment().getTags())){
                        // Comma-separated tags replace tagList's contents before the row is
                        // rebuilt.
                        String[] marks = orderInfo.getSellerComment().getTags().split(",");
                        List<String> marklist = new ArrayList<>();
                        for (int i=0;i<marks.length;i++) {
                            marklist.add(marks[i]);
                        }
                        tagList.clear();
                        tagList.addAll(marklist);
                        initTopMark(tagList);
                    }
                }
            }
        }
    }
    /**
     * Status logic for role 3, written as one else-if chain so each status runs exactly one
     * branch. 6 offers start service, 1 end service, 2 the completed card, 3 and 4 the refund row,
     * and 5 the completed card plus review. Status 0 matches nothing, so the defaults from
     * setTabData stay in place.
     */
    @SuppressLint({"StringFormatInvalid", "StringFormatMatches"})
    private void enterpriseStaff(OrderDetailInfo tabs){
        // Status 6 shows the start-service button, and the cards follow the seller info in the
        // same way as setTabData's defaults.
        if ("6".equals(tabs.getOrderStatus())){
            adminDispatchTv.setText("开始服务");
            isTakeOrderLl.setVisibility(View.VISIBLE);
            adminDispatchTv.setVisibility(View.VISIBLE);
            refuseOrderTv.setVisibility(View.GONE);
            if (tabs.getSellerInfo() == null){
                orderServiceInfo.setVisibility(View.GONE);
                completeOrderServiceInfo.setVisibility(View.GONE);
            }else {
                orderServiceInfo.setVisibility(View.VISIBLE);
                completeOrderServiceInfo.setVisibility(View.GONE);
            }
            if (tabs.getSellerInfo() != null){
                servicePersonalNameTv.setText(TextUtils.isEmpty(tabs.getSellerInfo().getSellerName())?"":tabs.getSellerInfo().getSellerName());
                servicePersonalPhoneTv.setText(tabs.getSellerInfo().getSellerPhone());
                GlideUtils.loadImgWithDefaultIcon(this,tabs.getSellerInfo().getSellerHeadPic(), R.mipmap.ic_defaut_pic,servicePersonIm);
            }
            // Stores "on" and opens the start-or-end screen with the employee's own id, which
            // getBundleData took from the user info for role 3.
            adminDispatchTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    validateType = "on";
                    ARouterHelper.gotoStartOrEndService(sellerId,orderId,employeeId,validateType);
                }
            });

        }else if ("1".equals(tabs.getOrderStatus())){
            orderServiceInfo.setVisibility(View.VISIBLE);
            completeOrderServiceInfo.setVisibility(View.GONE);
            if (tabs.getSellerInfo() != null){
                servicePersonalNameTv.setText(TextUtils.isEmpty(tabs.getSellerInfo().getSellerName())?"":tabs.getSellerInfo().getSellerName());
                servicePersonalPhoneTv.setText(tabs.getSellerInfo().getSellerPhone());
                GlideUtils.loadImgWithDefaultIcon(this,tabs.getSellerInfo().getSellerHeadPic(), R.mipmap.ic_defaut_pic,servicePersonIm);
            }
            isTakeOrderLl.setVisibility(View.VISIBLE);
            adminDispatchTv.setVisibility(View.VISIBLE);
            refuseOrderTv.setVisibility(View.GONE);
            adminDispatchTv.setText("结束服务");
            adminDispatchTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    validateType = "off";
                    ARouterHelper.gotoStartOrEndService(sellerId,orderId,employeeId,validateType);
                }
            });

        }else if ("2".equals(tabs.getOrderStatus())){
            isTakeOrderLl.setVisibility(View.GONE);
            orderServiceInfo.setVisibility(View.GONE);
            completeOrderServiceInfo.setVisibility(View.VISIBLE);
            if (tabs.getSellerInfo() != null){
                coServicePersonTv.setText(TextUtils.isEmpty(tabs.getSellerInfo().getSellerName())?"":getResources().getString(R.string.service_personal_name,tabs.getSellerInfo().getSellerName()));
                coServiceTimeTv.setText(TextUtils.isEmpty(tabs.getSellerInfo().getActualTime())?"":getResources().getString(R.string.actual_service_time,tabs.getSellerInfo().getActualTime())+"分钟");
                coServiceSignedAddressTv.setText(TextUtils.isEmpty(tabs.getSellerInfo().getStartAddr())?"":getResources().getString(R.string.service_singed,tabs.getSellerInfo().getStartAddr()));
                coServiceStartTimeTv.setText(getResources().getString(R.string.service_start_time,DateUtils.getToStringTimesYYY(Long.valueOf(tabs.getSellerInfo().getStartTime()))));
                coSignedOutAddresTv.setText(TextUtils.isEmpty(tabs.getSellerInfo().getEndAddr())?"":getResources().getString(R.string.service_singed_out,tabs.getSellerInfo().getEndAddr()));
                coServiceEndTimeTv.setText(getResources().getString(R.string.service_end_time,DateUtils.getToStringTimesYYY(Long.valueOf(tabs.getSellerInfo().getEndTime()))));
                showImage(tabs.getSellerInfo().getStartFacePic(),coServiceStartSingedIm1);
                showImage(tabs.getSellerInfo().getStartServicePic(),coServiceStartSingedIm);
                showImage(tabs.getSellerInfo().getEndFacePic(),coServiceSingedOutIm1);
                showImage(tabs.getSellerInfo().getEndServicePic(),coServiceSingedOutIm);
            }
        }else if ("3".equals(tabs.getOrderStatus())||"4".equals(tabs.getOrderStatus())){
            isTakeOrderLl.setVisibility(View.GONE);
            refundProgressRl.setVisibility(View.VISIBLE);
            completeOrderServiceInfo.setVisibility(View.GONE);
            if (tabs.getSellerInfo()!=null){
                orderServiceInfo.setVisibility(View.VISIBLE);
                servicePersonalNameTv.setText(TextUtils.isEmpty(tabs.getSellerInfo().getSellerName())?"":tabs.getSellerInfo().getSellerName());
                servicePersonalPhoneTv.setText(tabs.getSellerInfo().getSellerPhone());
                GlideUtils.loadImgWithDefaultIcon(this,tabs.getSellerInfo().getSellerHeadPic(), R.mipmap.ic_defaut_pic,servicePersonIm);
            }
        }else if ("5".equals(tabs.getOrderStatus())){
            isTakeOrderLl.setVisibility(View.GONE);
            refundProgressRl.setVisibility(View.GONE);
            orderServiceInfo.setVisibility(View.GONE);
            completeOrderServiceInfo.setVisibility(View.VISIBLE);
            if (tabs.getSellerInfo() != null){
                coServicePersonTv.setText(TextUtils.isEmpty(tabs.getSellerInfo().getSellerName())?"":getResources().getString(R.string.service_personal_name,tabs.getSellerInfo().getSellerName()));
                coServiceTimeTv.setText(TextUtils.isEmpty(tabs.getSellerInfo().getActualTime())?"":getResources().getString(R.string.actual_service_time,tabs.getSellerInfo().getActualTime())+"分钟");
                coServiceSignedAddressTv.setText(TextUtils.isEmpty(tabs.getSellerInfo().getStartAddr())?"":getResources().getString(R.string.service_singed,tabs.getSellerInfo().getStartAddr()));
                coServiceStartTimeTv.setText(getResources().getString(R.string.service_start_time,DateUtils.getToStringTimesYYY(Long.valueOf(tabs.getSellerInfo().getStartTime()))));
                coSignedOutAddresTv.setText(TextUtils.isEmpty(tabs.getSellerInfo().getEndAddr())?"":getResources().getString(R.string.service_singed_out,tabs.getSellerInfo().getEndAddr()));
                coServiceEndTimeTv.setText(getResources().getString(R.string.service_end_time,DateUtils.getToStringTimesYYY(Long.valueOf(tabs.getSellerInfo().getEndTime()))));
                showImage(tabs.getSellerInfo().getStartFacePic(),coServiceStartSingedIm1);
                showImage(tabs.getSellerInfo().getStartServicePic(),coServiceStartSingedIm);
                showImage(tabs.getSellerInfo().getEndFacePic(),coServiceSingedOutIm1);
                showImage(tabs.getSellerInfo().getEndServicePic(),coServiceSingedOutIm);
            }
            if (tabs.getSellerComment()!=null){
                includeOrderEvaluateLl.setVisibility(View.VISIBLE);
                starEvaluate.setRank(tabs.getSellerComment().getScore());
                serviceEvaluateTv.setText(getResources().getString(R.string.evaluate_text,tabs.getSellerComment().getScore()));
                serviceEvaluateRemarkTv.setText(tabs.getSellerComment().getContent());
                if (!TextUtils.isEmpty(tabs.getSellerComment().getPic())){
                    // 1 to 3 comma-separated URLs fill the review slots; an empty string hides the
                    // photo row.
                    String[] Ims = tabs.getSellerComment().getPic().split(",");
                    if (Ims.length == 1){
                        GlideUtils.loadImgWithDefaultIcon(this,Ims[0], R.mipmap.ic_defaut_pic,coServiceEvaluateIm1);
                    }else if (Ims.length == 2){
                        GlideUtils.loadImgWithDefaultIcon(this,Ims[0], R.mipmap.ic_defaut_pic,coServiceEvaluateIm1);
                        GlideUtils.loadImgWithDefaultIcon(this,Ims[1], R.mipmap.ic_defaut_pic,coServiceEvaluateIm2);
                    }else if (Ims.length == 3){
                        GlideUtils.loadImgWithDefaultIcon(this,Ims[0], R.mipmap.ic_defaut_pic,coServiceEvaluateIm1);
                        GlideUtils.loadImgWithDefaultIcon(this,Ims[1], R.mipmap.ic_defaut_pic,coServiceEvaluateIm2);
                        GlideUtils.loadImgWithDefaultIcon(this,Ims[2], R.mipmap.ic_defaut_pic,coServiceEvaluateIm3);
                    }
                }else {
                    evaluateImageLl.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(tabs.getSellerComment().getTags())){
                    // Comma-separated tags replace tagList's contents before the row is rebuilt.
                    String[] marks = tabs.getSellerComment().getTags().split(",");
                    List<String> marklist = new ArrayList<>();
                    for (int i=0;i<marks.length;i++) {
                        marklist.add(marks[i]);
                    }
                    tagList.clear();
                    tagList.addAll(marklist);
                    initTopMark(tagList);
                }

            }
        }
    }
    /**
     * Status logic for role 4. 0 offers dispatch, 6 offers reassignment, 1 shows the seller card,
     * and 3 and 4 show the refund row. For status 2, and for status 5 in the separate if after the
     * chain, orderType decides: "2" shows the seller card with the quick-order icon, "3" changes
     * no card, and any other type shows the completed card. Status 5 then adds the review and
     * hides the action controls.
     */
    @SuppressLint({"StringFormatInvalid", "StringFormatMatches"})
    private void communityServicePoint(final OrderDetailInfo orderInfo){
        if ("0".equals(orderInfo.getOrderStatus())) {
            adminDispatchTv.setText("派单");
            isTakeOrderLl.setVisibility(View.VISIBLE);
            adminDispatchTv.setVisibility(View.VISIBLE);
            refuseOrderTv.setVisibility(View.GONE);
            // With no seller info the dispatch branch hides both cards but still shows the
            // dispatch button.
            if (orderInfo.getSellerInfo() == null){
                orderServiceInfo.setVisibility(View.GONE);
                completeOrderServiceInfo.setVisibility(View.GONE);
            }else {
                orderServiceInfo.setVisibility(View.VISIBLE);
                completeOrderServiceInfo.setVisibility(View.GONE);
            }
            if (orderInfo.getSellerInfo() != null){
                servicePersonalNameTv.setText(TextUtils.isEmpty(orderInfo.getSellerInfo().getSellerName())?"":orderInfo.getSellerInfo().getSellerName());
                servicePersonalPhoneTv.setText(orderInfo.getSellerInfo().getSellerPhone());
                GlideUtils.loadImgWithDefaultIcon(this,orderInfo.getSellerInfo().getSellerHeadPic(),R.mipmap.ic_defaut_pic,servicePersonIm);
            }
            adminDispatchTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same route as the reassign branch, with true as the last argument instead of
                    // false.
                    ARouterHelper.gotoServicePersonalList(sellerId,orderId,employeeId,true);

                }
            });
        }else if ("6".equals(orderInfo.getOrderStatus())){
            orderServiceInfo.setVisibility(View.VISIBLE);
            completeOrderServiceInfo.setVisibility(View.GONE);
            if (orderInfo.getSellerInfo() != null){
                servicePersonalNameTv.setText(TextUtils.isEmpty(orderInfo.getSellerInfo().getSellerName())?"":orderInfo.getSellerInfo().getSellerName());
                servicePersonalPhoneTv.setText(orderInfo.getSellerInfo().getSellerPhone());
                GlideUtils.loadImgWithDefaultIcon(this,orderInfo.getSellerInfo().getSellerHeadPic(),R.mipmap.ic_defaut_pic,servicePersonIm);
            }
            isTakeOrderLl.setVisibility(View.VISIBLE);
            adminDispatchTv.setVisibility(View.VISIBLE);
            refuseOrderTv.setVisibility(View.GONE);
            adminDispatchTv.setText("改派");
            adminDispatchTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouterHelper.gotoServicePersonalList(sellerId,orderId,employeeId,false);
                }
            });
        } else if ("1".equals(orderInfo.getOrderStatus())){
            isTakeOrderLl.setVisibility(View.GONE);
            orderServiceInfo.setVisibility(View.VISIBLE);
            completeOrderServiceInfo.setVisibility(View.GONE);
            if (orderInfo.getSellerInfo() != null){
                servicePersonalNameTv.setText(TextUtils.isEmpty(orderInfo.getSellerInfo().getSellerName())?"":orderInfo.getSellerInfo().getSellerName());
                servicePersonalPhoneTv.setText(orderInfo.getSellerInfo().getSellerPhone());
                GlideUtils.loadImgWithDefaultIcon(this,orderInfo.getSellerInfo().getSellerHeadPic(),R.mipmap.ic_defaut_pic,servicePersonIm);
            }
        }  else if ("3".equals(orderInfo.getOrderStatus())||"4".equals(orderInfo.getOrderStatus())){
            refundProgressRl.setVisibility(View.VISIBLE);
            isTakeOrderLl.setVisibility(View.GONE);
            completeOrderServiceInfo.setVisibility(View.GONE);
            if (orderInfo.getSellerInfo()!=null){
                orderServiceInfo.setVisibility(View.VISIBLE);
                servicePersonalNameTv.setText(TextUtils.isEmpty(orderInfo.getSellerInfo().getSellerName())?"":orderInfo.getSellerInfo().getSellerName());
                servicePersonalPhoneTv.setText(orderInfo.getSellerInfo().getSellerPhone());
                GlideUtils.loadImgWithDefaultIcon(this,orderInfo.getSellerInfo().getSellerHeadPic(), R.mipmap.ic_defaut_pic,servicePersonIm);
            }
        }else if ("2".equals(orderInfo.getOrderStatus())){
            // For status 2 the layout depends on orderType, not only on status.
            if ("2".equals(orderType)){
                isTakeOrderLl.setVisibility(View.GONE);
                orderServiceInfo.setVisibility(View.VISIBLE);
                completeOrderServiceInfo.setVisibility(View.GONE);
                if (orderInfo.getSellerInfo() != null){
                    servicePersonalNameTv.setText(TextUtils.isEmpty(orderInfo.getSellerInfo().getSellerName())?"":orderInfo.getSellerInfo().getSellerName());
                    // setCompoundDrawables draws the icon with the bounds already set on it.
                    // setBounds to the intrinsic size must come first, or the icon has empty
                    // bounds and does not show. The padding of 10 is in pixels.
                    Drawable drawable = getResources().getDrawable(R.mipmap.ic_quick_order);
                    drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
                    servicePersonalNameTv.setCompoundDrawables(null,null,drawable,null);
                    servicePersonalNameTv.setCompoundDrawablePadding(10);
                    servicePersonalPhoneTv.setText(orderInfo.getSellerInfo().getSellerPhone());
                    GlideUtils.loadImgWithDefaultIcon(this,orderInfo.getSellerInfo().getSellerHeadPic(),R.mipmap.ic_defaut_pic,servicePersonIm);
                }
            }else if (!"3".equals(orderType)){
                isTakeOrderLl.setVisibility(View.GONE);
                orderServiceInfo.setVisibility(View.GONE);
                completeOrderServiceInfo.setVisibility(View.VISIBLE);
                if (orderInfo.getSellerInfo() != null){
                    coServicePersonTv.setText(TextUtils.isEmpty(orderInfo.getSellerInfo().getSellerName())?"":getResources().getString(R.string.service_personal_name,orderInfo.getSellerInfo().getSellerName()));
                    coServiceTimeTv.setText(TextUtils.isEmpty(orderInfo.getSellerInfo().getActualTime())?"":getResources().getString(R.string.actual_service_time,orderInfo.getSellerInfo().getActualTime())+"分钟");
                    coServiceSignedAddressTv.setText(TextUtils.isEmpty(orderInfo.getSellerInfo().getStartAddr())?"":getResources().getString(R.string.service_singed,orderInfo.getSellerInfo().getStartAddr()));
                    coServiceStartTimeTv.setText(getResources().getString(R.string.service_start_time,DateUtils.getToStringTimesYYY(Long.valueOf(orderInfo.getSellerInfo().getStartTime()))));
                    coSignedOutAddresTv.setText(TextUtils.isEmpty(orderInfo.getSellerInfo().getEndAddr())?"":getResources().getString(R.string.service_singed_out,orderInfo.getSellerInfo().getEndAddr()));
                    coServiceEndTimeTv.setText(getResources().getString(R.string.service_end_time,DateUtils.getToStringTimesYYY(Long.valueOf(orderInfo.getSellerInfo().getEndTime()))));
                    showImage(orderInfo.getSellerInfo().getStartFacePic(),coServiceStartSingedIm1);
                    showImage(orderInfo.getSellerInfo().getStartServicePic(),coServiceStartSingedIm);
                    showImage(orderInfo.getSellerInfo().getEndFacePic(),coServiceSingedOutIm1);
                    showImage(orderInfo.getSellerInfo().getEndServicePic(),coServiceSingedOutIm);
                }
            }
        }  if ("5".equals(orderInfo.getOrderStatus())){
            if ("2".equals(orderType)){
                isTakeOrderLl.setVisibility(View.GONE);
                orderServiceInfo.setVisibility(View.VISIBLE);
                completeOrderServiceInfo.setVisibility(View.GONE);
                if (orderInfo.getSellerInfo() != null){
                    servicePersonalNameTv.setText(TextUtils.isEmpty(orderInfo.getSellerInfo().getSellerName())?"":orderInfo.getSellerInfo().getSellerName());
                    Drawable drawable = getResources().getDrawable(R.mipmap.ic_quick_order);
                    drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
                    servicePersonalNameTv.setCompoundDrawables(null,null,drawable,null);
                    servicePersonalNameTv.setCompoundDrawablePadding(10);
                    servicePersonalPhoneTv.setText(orderInfo.getSellerInfo().getSellerPhone());
                    GlideUtils.loadImgWithDefaultIcon(this,orderInfo.getSellerInfo().getSellerHeadPic(),R.mipmap.ic_defaut_pic,servicePersonIm);
                }
            }else if (!"3".equals(orderType)){
                orderServiceInfo.setVisibility(View.GONE);
                completeOrderServiceInfo.setVisibility(View.VISIBLE);
                if (orderInfo.getSellerInfo() != null) {
                    coServicePersonTv.setText(TextUtils.isEmpty(orderInfo.getSellerInfo().getSellerName())?"":getResources().getString(R.string.service_personal_name,orderInfo.getSellerInfo().getSellerName()));
                    coServiceTimeTv.setText(TextUtils.isEmpty(orderInfo.getSellerInfo().getActualTime())?"":getResources().getString(R.string.actual_service_time,orderInfo.getSellerInfo().getActualTime())+"分钟");
                    coServiceSignedAddressTv.setText(TextUtils.isEmpty(orderInfo.getSellerInfo().getStartAddr())?"":getResources().getString(R.string.service_singed,orderInfo.getSellerInfo().getStartAddr()));
                    coServiceStartTimeTv.setText(getResources().getString(R.string.service_start_time,DateUtils.getToStringTimesYYY(Long.valueOf(orderInfo.getSellerInfo().getStartTime()))));
                    coSignedOutAddresTv.setText(TextUtils.isEmpty(orderInfo.getSellerInfo().getEndAddr())?"":getResources().getString(R.string.service_singed_out,orderInfo.getSellerInfo().getEndAddr()));
                    coServiceEndTimeTv.setText(getResources().getString(R.string.service_end_time,DateUtils.getToStringTimesYYY(Long.valueOf(orderInfo.getSellerInfo().getEndTime()))));
                    showImage(orderInfo.getSellerInfo().getStartFacePic(),coServiceStartSingedIm1);
                    showImage(orderInfo.getSellerInfo().getStartServicePic(),coServiceStartSingedIm);
                    showImage(orderInfo.getSellerInfo().getEndFacePic(),coServiceSingedOutIm1);
                    showImage(orderInfo.getSellerInfo().getEndServicePic(),coServiceSingedOutIm);
                }
            }
            // The review is filled for every orderType whenever a seller comment exists.
            if (orderInfo.getSellerComment()!=null){
                includeOrderEvaluateLl.setVisibility(View.VISIBLE);
                starEvaluate.setRank(orderInfo.getSellerComment().getScore());
                serviceEvaluateTv.setText(getResources().getString(R.string.evaluate_text,orderInfo.getSellerComment().getScore()));
                serviceEvaluateRemarkTv.setText(orderInfo.getSellerComment().getContent());
                if (!TextUtils.isEmpty(orderInfo.getSellerComment().getPic())){
                    String[] Ims = orderInfo.getSellerComment().getPic().split(",");
                    if (Ims.length == 1){
                        GlideUtils.loadImgWithDefaultIcon(this,Ims[0], R.mipmap.ic_defaut_pic,coServiceEvaluateIm1);
                    }else if (Ims.length == 2){
                        GlideUtils.loadImgWithDefaultIcon(this,Ims[0], R.mipmap.ic_defaut_pic,coServiceEvaluateIm1);
                        GlideUtils.loadImgWithDefaultIcon(this,Ims[1], R.mipmap.ic_defaut_pic,coServiceEvaluateIm2);
                    }else if (Ims.length == 3){
                        GlideUtils.loadImgWithDefaultIcon(this,Ims[0], R.mipmap.ic_defaut_pic,coServiceEvaluateIm1);
                        GlideUtils.loadImgWithDefaultIcon(this,Ims[1], R.mipmap.ic_defaut_pic,coServiceEvaluateIm2);
                        GlideUtils.loadImgWithDefaultIcon(this,Ims[2], R.mipmap.ic_defaut_pic,coServiceEvaluateIm3);
                    }
                }else {
                    evaluateImageLl.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(orderInfo.getSellerComment().getTags())){
                    String[] marks = orderInfo.getSellerComment().getTags().split(",");
                    List<String> marklist = new ArrayList<>();
                    for (int i=0;i<marks.length;i++) {
                        marklist.add(marks[i]);
                    }
                    tagList.clear();
                    tagList.addAll(marklist);
                    initTopMark(tagList);
                }

            }
            // Hides the action controls last, after both the card step and the review step, for
            // every orderType.
            isTakeOrderLl.setVisibility(View.GONE);
        }
    }
    /**
     * Status logic for role 5. 6 offers start service without touching the cards, which keep
     * setTabData's defaults, and 1 offers end service. Status 2, and the separate status 5 check,
     * choose the card by orderType as role 4 does. 3 and 4 show the refund row, and status 0
     * matches nothing.
     */
    @SuppressLint({"StringFormatInvalid", "StringFormatMatches"})
    private void communityStaff(OrderDetailInfo orderInfo){
        if ("6".equals(orderInfo.getOrderStatus())){
            isTakeOrderLl.setVisibility(View.VISIBLE);
            adminDispatchTv.setText("开始服务");
            adminDispatchTv.setVisibility(View.VISIBLE);
            refuseOrderTv.setVisibility(View.GONE);
            if (orderInfo.getSellerInfo() != null){
                servicePersonalNameTv.setText(TextUtils.isEmpty(orderInfo.getSellerInfo().getSellerName())?"":orderInfo.getSellerInfo().getSellerName());
                servicePersonalPhoneTv.setText(orderInfo.getSellerInfo().getSellerPhone());
                GlideUtils.loadImgWithDefaultIcon(this,orderInfo.getSellerInfo().getSellerHeadPic(), R.mipmap.ic_defaut_pic,servicePersonIm);
            }
            // Starts the service with the stored employee id that role 5 carries.
            adminDispatchTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    validateType = "on";
                    ARouterHelper.gotoStartOrEndService(sellerId,orderId,employeeId,validateType);
                }
            });
        } else if ("1".equals(orderInfo.getOrderStatus())){
            orderServiceInfo.setVisibility(View.VISIBLE);
            completeOrderServiceInfo.setVisibility(View.GONE);
            if (orderInfo.getSellerInfo() != null){
                servicePersonalNameTv.setText(TextUtils.isEmpty(orderInfo.getSellerInfo().getSellerName())?"":orderInfo.getSellerInfo().getSellerName());
                servicePersonalPhoneTv.setText(orderInfo.getSellerInfo().getSellerPhone());
                GlideUtils.loadImgWithDefaultIcon(this,orderInfo.getSellerInfo().getSellerHeadPic(), R.mipmap.ic_defaut_pic,servicePersonIm);
            }
            isTakeOrderLl.setVisibility(View.VISIBLE);
            adminDispatchTv.setVisibility(View.VISIBLE);
            refuseOrderTv.setVisibility(View.GONE);
            adminDispatchTv.setText("结束服务");
            adminDispatchTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    validateType = "off";
                    ARouterHelper.gotoStartOrEndService(sellerId,orderId,employeeId,validateType);
                }
            });
        } else if ("2".equals(orderInfo.getOrderStatus())){
            if ("2".equals(orderType)){
                isTakeOrderLl.setVisibility(View.GONE);
                orderServiceInfo.setVisibility(View.VISIBLE);
                completeOrderServiceInfo.setVisibility(View.GONE);
                if (orderInfo.getSellerInfo() != null){
                    servicePersonalNameTv.setText(TextUtils.isEmpty(orderInfo.getSellerInfo().getSellerName())?"":orderInfo.getSellerInfo().getSellerName());
                    Drawable drawable = getResources().getDrawable(R.mipmap.ic_quick_order);
                    drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
                    servicePersonalNameTv.setCompoundDrawables(null,null,drawable,null);
                    servicePersonalNameTv.setCompoundDrawablePadding(10);
                    servicePersonalPhoneTv.setText(orderInfo.getSellerInfo().getSellerPhone());
                    GlideUtils.loadImgWithDefaultIcon(this,orderInfo.getSellerInfo().getSellerHeadPic(),R.mipmap.ic_defaut_pic,servicePersonIm);
                }
            }else if (!"3".equals(orderType)){
                isTakeOrderLl.setVisibility(View.GONE);
                orderServiceInfo.setVisibility(View.GONE);
                completeOrderServiceInfo.setVisibility(View.VISIBLE);
                if (orderInfo.getSellerInfo() != null){
                    coServicePersonTv.setText(TextUtils.isEmpty(orderInfo.getSellerInfo().getSellerName())?"":getResources().getString(R.string.service_personal_name,orderInfo.getSellerInfo().getSellerName()));
                    coServiceTimeTv.setText(TextUtils.isEmpty(orderInfo.getSellerInfo().getActualTime())?"":getResources().getString(R.string.actual_service_time,orderInfo.getSellerInfo().getActualTime())+"分钟");
                    coServiceSignedAddressTv.setText(TextUtils.isEmpty(orderInfo.getSellerInfo().getStartAddr())?"":getResources().getString(R.string.service_singed,orderInfo.getSellerInfo().getStartAddr()));
                    coServiceStartTimeTv.setText(getResources().getString(R.string.service_start_time,DateUtils.getToStringTimesYYY(Long.valueOf(orderInfo.getSellerInfo().getStartTime()))));
                    coSignedOutAddresTv.setText(TextUtils.isEmpty(orderInfo.getSellerInfo().getEndAddr())?"":getResources().getString(R.string.service_singed_out,orderInfo.getSellerInfo().getEndAddr()));
                    coServiceEndTimeTv.setText(getResources().getString(R.string.service_end_time,DateUtils.getToStringTimesYYY(Long.valueOf(orderInfo.getSellerInfo().getEndTime()))));
                    showImage(orderInfo.getSellerInfo().getStartFacePic(),coServiceStartSingedIm1);
                    showImage(orderInfo.getSellerInfo().getStartServicePic(),coServiceStartSingedIm);
                    showImage(orderInfo.getSellerInfo().getEndFacePic(),coServiceSingedOutIm1);
                    showImage(orderInfo.getSellerInfo().getEndServicePic(),coServiceSingedOutIm);
                }
            }
        } else if ("3".equals(orderInfo.getOrderStatus())||"4".equals(orderInfo.getOrderStatus())){
            refundProgressRl.setVisibility(View.VISIBLE);
            isTakeOrderLl.setVisibility(View.GONE);
            completeOrderServiceInfo.setVisibility(View.GONE);
            if (orderInfo.getSellerInfo()!=null){
                orderServiceInfo.setVisibility(View.VISIBLE);
                servicePersonalNameTv.setText(TextUtils.isEmpty(orderInfo.getSellerInfo().getSellerName())?"":orderInfo.getSellerInfo().getSellerName());
                servicePersonalPhoneTv.setText(orderInfo.getSellerInfo().getSellerPhone());
                GlideUtils.loadImgWithDefaultIcon(this,orderInfo.getSellerInfo().getSellerHeadPic(), R.mipmap.ic_defaut_pic,servicePersonIm);
            }
        }  if ("5".equals(orderInfo.getOrderStatus())){
            if ("2".equals(orderType)){
                isTakeOrderLl.setVisibility(View.GONE);
                orderServiceInfo.setVisibility(View.VISIBLE);
                completeOrderServiceInfo.setVisibility(View.GONE);
                if (orderInfo.getSellerInfo() != null){
                    servicePersonalNameTv.setText(TextUtils.isEmpty(orderInfo.getSellerInfo().getSellerName())?"":orderInfo.getSellerInfo().getSellerName());
                    Drawable drawable = getResources().getDrawable(R.mipmap.ic_quick_order);
                    drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
                    servicePersonalNameTv.setCompoundDrawables(null,null,drawable,null);
                    servicePersonalNameTv.setCompoundDrawablePadding(10);
                    servicePersonalPhoneTv.setText(orderInfo.getSellerInfo().getSellerPhone());
                    GlideUtils.loadImgWithDefaultIcon(this,orderInfo.getSellerInfo().getSellerHeadPic(),R.mipmap.ic_defaut_pic,servicePersonIm);
                }
            }else if (!"3".equals(orderType)){
                // Here the card switch itself waits for seller info. With none, both cards stay
                // hidden from setTabData's defaults.
                if (orderInfo.getSellerInfo() != null){
                    orderServiceInfo.setVisibility(View.GONE);
                    completeOrderServiceInfo.setVisibility(View.VISIBLE);
                    coServicePersonTv.setText(TextUtils.isEmpty(orderInfo.getSellerInfo().getSellerName())?"":getResources().getString(R.string.service_personal_name,orderInfo.getSellerInfo().getSellerName()));
                    coServiceTimeTv.setText(TextUtils.isEmpty(orderInfo.getSellerInfo().getActualTime())?"":getResources().getString(R.string.actual_service_time,orderInfo.getSellerInfo().getActualTime())+"分钟");
                    coServiceSignedAddressTv.setText(TextUtils.isEmpty(orderInfo.getSellerInfo().getStartAddr())?"":getResources().getString(R.string.service_singed,orderInfo.getSellerInfo().getStartAddr()));
                    coServiceStartTimeTv.setText(getResources().getString(R.string.service_start_time,DateUtils.getToStringTimesYYY(Long.valueOf(orderInfo.getSellerInfo().getStartTime()))));
                    coSignedOutAddresTv.setText(TextUtils.isEmpty(orderInfo.getSellerInfo().getEndAddr())?"":getResources().getString(R.string.service_singed_out,orderInfo.getSellerInfo().getEndAddr()));
                    coServiceEndTimeTv.setText(getResources().getString(R.string.service_end_time,DateUtils.getToStringTimesYYY(Long.valueOf(orderInfo.getSellerInfo().getEndTime()))));
                    showImage(orderInfo.getSellerInfo().getStartFacePic(),coServiceStartSingedIm1);
                    showImage(orderInfo.getSellerInfo().getStartServicePic(),coServiceStartSingedIm);
                    showImage(orderInfo.getSellerInfo().getEndFacePic(),coServiceSingedOutIm1);
                    showImage(orderInfo.getSellerInfo().getEndServicePic(),coServiceSingedOutIm);
                }
                // The action controls are hidden here only for types other than "2" and "3". The
                // quick branch hides them itself, and with "3" they keep their earlier state.
                isTakeOrderLl.setVisibility(View.GONE);
            }
            // The review is filled whenever a seller comment exists, using the same photo and
            // comma-tag rules as the other roles.
            if (orderInfo.getSellerComment()!=null){
                includeOrderEvaluateLl.setVisibility(View.VISIBLE);
                starEvaluate.setRank(orderInfo.getSellerComment().getScore());
                serviceEvaluateTv.setText(getResources().getString(R.string.evaluate_text,orderInfo.getSellerComment().getScore()));
                serviceEvaluateRemarkTv.setText(orderInfo.getSellerComment().getContent());
                if (!TextUtils.isEmpty(orderInfo.getSellerComment().getPic())){
                    String[] Ims = orderInfo.getSellerComment().getPic().split(",");
                    if (Ims.length == 1){
                        GlideUtils.loadImgWithDefaultIcon(this,Ims[0], R.mipmap.ic_defaut_pic,coServiceEvaluateIm1);
                    }else if (Ims.length == 2){
                        GlideUtils.loadImgWithDefaultIcon(this,Ims[0], R.mipmap.ic_defaut_pic,coServiceEvaluateIm1);
                        GlideUtils.loadImgWithDefaultIcon(this,Ims[1], R.mipmap.ic_defaut_pic,coServiceEvaluateIm2);
                    }else if (Ims.length == 3){
                        GlideUtils.loadImgWithDefaultIcon(this,Ims[0], R.mipmap.ic_defaut_pic,coServiceEvaluateIm1);
                        GlideUtils.loadImgWithDefaultIcon(this,Ims[1], R.mipmap.ic_defaut_pic,coServiceEvaluateIm2);
                        GlideUtils.loadImgWithDefaultIcon(this,Ims[2], R.mipmap.ic_defaut_pic,coServiceEvaluateIm3);
                    }
                }else {
                    evaluateImageLl.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(orderInfo.getSellerComment().getTags())){
                    String[] marks = orderInfo.getSellerComment().getTags().split(",");
                    List<String> marklist = new ArrayList<>();
                    for (int i=0;i<marks.length;i++) {
                        marklist.add(marks[i]);
                    }
                    tagList.clear();
                    tagList.addAll(marklist);
                    initTopMark(tagList);
                }

            }
        }
    }
    /**
     * Status logic for role 6. Status 0 shows accept and refuse buttons that call the presenter
     * directly. Statuses 6, 1, 2, and 3 and 4 follow the same start, end, completed and refund
     * pattern as the other roles. The separate status 5 check shows the completed card and the
     * review.
     */
    @SuppressLint({"StringFormatInvalid", "StringFormatMatches"})
    private void volunteers(final OrderDetailInfo orderInfo){
        // "0" is an offer the volunteer accepts or refuses; "6" is accepted, to be started.
        if ("0".equals(orderInfo.getOrderStatus())){
            // Both buttons are shown and both cards are hidden, since the offer state shows no
            // seller.
            isTakeOrderLl.setVisibility(View.VISIBLE);
            adminDispatchTv.setText("接单");
            adminDispatchTv.setVisibility(View.VISIBLE);
            refuseOrderTv.setText("拒接");
            refuseOrderTv.setVisibility(View.VISIBLE);
            orderServiceInfo.setVisibility(View.GONE);
            completeOrderServiceInfo.setVisibility(View.GONE);
            // Refusing and accepting both send the order number taken from the detail, not the
            // orderId extra, with "refuse" or "agree" and an empty last argument. orderInfo is
            // final so that these anonymous listeners can capture it.
            refuseOrderTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.volunteerOrder(sellerId,orderInfo.getOrderNo(),"refuse","");
                }
            });

            adminDispatchTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.volunteerOrder(sellerId,orderInfo.getOrderNo(),"agree","");
                }
            });

        }else if ("6".equals(orderInfo.getOrderStatus())){
            isTakeOrderLl.setVisibility(View.VISIBLE);
            adminDispatchTv.setText("开始服务");
            adminDispatchTv.setVisibility(View.VISIBLE);
            refuseOrderTv.setVisibility(View.GONE);
            if (orderInfo.getSellerInfo() == null){
                orderServiceInfo.setVisibility(View.GONE);
                completeOrderServiceInfo.setVisibility(View.GONE);
            }else {
                orderServiceInfo.setVisibility(View.VISIBLE);
                completeOrderServiceInfo.setVisibility(View.GONE);
                servicePersonalNameTv.setText(TextUtils.isEmpty(orderInfo.getSellerInfo().getSellerName())?"":orderInfo.getSellerInfo().getSellerName());
                servicePersonalPhoneTv.setText(orderInfo.getSellerInfo().getSellerPhone());
                GlideUtils.loadImgWithDefaultIcon(this,orderInfo.getSellerInfo().getSellerHeadPic(),R.mipmap.ic_defaut_pic,servicePersonIm);
            }
            // Stores "on" and opens the start-or-end screen. For role 6, employeeId is the empty
            // string set in getBundleData.
            adminDispatchTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    validateType = "on";
                    ARouterHelper.gotoStartOrEndService(sellerId,orderId,employeeId,validateType);
                }
            });
        }  else if ("1".equals(orderInfo.getOrderStatus())){
            orderServiceInfo.setVisibility(View.VISIBLE);
            completeOrderServiceInfo.setVisibility(View.GONE);
            if (orderInfo.getSellerInfo() != null){
                servicePersonalNameTv.setText(TextUtils.isEmpty(orderInfo.getSellerInfo().getSellerName())?"":orderInfo.getSellerInfo().getSellerName());
                servicePersonalPhoneTv.setText(orderInfo.getSellerInfo().getSellerPhone());
                GlideUtils.loadImgWithDefaultIcon(this,orderInfo.getSellerInfo().getSellerHeadPic(),R.mipmap.ic_defaut_pic,servicePersonIm);
            }
            isTakeOrderLl.setVisibility(View.VISIBLE);
            adminDispatchTv.setVisibility(View.VISIBLE);
            refuseOrderTv.setVisibility(View.GONE);
            adminDispatchTv.setText("结束服务");
            adminDispatchTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    validateType = "off";
                    ARouterHelper.gotoStartOrEndService(sellerId,orderId,employeeId,validateType);
                }
            });

        } else if ("2".equals(orderInfo.getOrderStatus())){
            isTakeOrderLl.setVisibility(View.GONE);
            orderServiceInfo.setVisibility(View.GONE);
            completeOrderServiceInfo.setVisibility(View.VISIBLE);
            if (orderInfo.getSellerInfo() != null){
                coServicePersonTv.setText(TextUtils.isEmpty(orderInfo.getSellerInfo().getSellerName())?"":getResources().getString(R.string.service_personal_name,orderInfo.getSellerInfo().getSellerName()));
                coServiceTimeTv.setText(TextUtils.isEmpty(orderInfo.getSellerInfo().getActualTime())?"":getResources().getString(R.string.actual_service_time,orderInfo.getSellerInfo().getActualTime())+"分钟");
                coServiceSignedAddressTv.setText(TextUtils.isEmpty(orderInfo.getSellerInfo().getStartAddr())?"":getResources().getString(R.string.service_singed,orderInfo.getSellerInfo().getStartAddr()));
                coServiceStartTimeTv.setText(getResources().getString(R.string.service_start_time,DateUtils.getToStringTimesYYY(Long.valueOf(orderInfo.getSellerInfo().getStartTime()))));
                coSignedOutAddresTv.setText(TextUtils.isEmpty(orderInfo.getSellerInfo().getEndAddr())?"":getResources().getString(R.string.service_singed_out,orderInfo.getSellerInfo().getEndAddr()));
                coServiceEndTimeTv.setText(getResources().getString(R.string.service_end_time,DateUtils.getToStringTimesYYY(Long.valueOf(orderInfo.getSellerInfo().getEndTime()))));
                showImage(orderInfo.getSellerInfo().getStartFacePic(),coServiceStartSingedIm1);
                showImage(orderInfo.getSellerInfo().getStartServicePic(),coServiceStartSingedIm);
                showImage(orderInfo.getSellerInfo().getEndFacePic(),coServiceSingedOutIm1);
                showImage(orderInfo.getSellerInfo().getEndServicePic(),coServiceSingedOutIm);
            }
        } else if ("3".equals(orderInfo.getOrderStatus())||"4".equals(orderInfo.getOrderStatus())){
            refundProgressRl.setVisibility(View.VISIBLE);
            isTakeOrderLl.setVisibility(View.VISIBLE);
            completeOrderServiceInfo.setVisibility(View.GONE);
            if (orderInfo.getSellerInfo()!=null){
                orderServiceInfo.setVisibility(View.VISIBLE);
                servicePersonalNameTv.setText(TextUtils.isEmpty(orderInfo.getSellerInfo().getSellerName())?"":orderInfo.getSellerInfo().getSellerName());
                servicePersonalPhoneTv.setText(orderInfo.getSellerInfo().getSellerPhone());
                GlideUtils.loadImgWithDefaultIcon(this,orderInfo.getSellerInfo().getSellerHeadPic(), R.mipmap.ic_defaut_pic,servicePersonIm);
            }
        } if ("5".equals(orderInfo.getOrderStatus())){
            orderServiceInfo.setVisibility(View.GONE);
            completeOrderServiceInfo.setVisibility(View.VISIBLE);
            if (orderInfo.getSellerInfo() != null) {
                coServicePersonTv.setText(TextUtils.isEmpty(orderInfo.getSellerInfo().getSellerName())?"":getResources().getString(R.string.service_personal_name,orderInfo.getSellerInfo().getSellerName()));
                coServiceTimeTv.setText(TextUtils.isEmpty(orderInfo.getSellerInfo().getActualTime())?"":getResources().getString(R.string.actual_service_time,orderInfo.getSellerInfo().getActualTime())+"分钟");
                coServiceSignedAddressTv.setText(TextUtils.isEmpty(orderInfo.getSellerInfo().getStartAddr())?"":getResources().getString(R.string.service_singed,orderInfo.getSellerInfo().getStartAddr()));
                coServiceStartTimeTv.setText(getResources().getString(R.string.service_start_time,DateUtils.getToStringTimesYYY(Long.valueOf(orderInfo.getSellerInfo().getStartTime()))));
                coSignedOutAddresTv.setText(TextUtils.isEmpty(orderInfo.getSellerInfo().getEndAddr())?"":getResources().getString(R.string.service_singed_out,orderInfo.getSellerInfo().getEndAddr()));
                coServiceEndTimeTv.setText(getResources().getString(R.string.service_end_time,DateUtils.getToStringTimesYYY(Long.valueOf(orderInfo.getSellerInfo().getEndTime()))));
                showImage(orderInfo.getSellerInfo().getStartFacePic(),coServiceStartSingedIm1);
                showImage(orderInfo.getSellerInfo().getStartServicePic(),coServiceStartSingedIm);
                showImage(orderInfo.getSellerInfo().getEndFacePic(),coServiceSingedOutIm1);
                showImage(orderInfo.getSellerInfo().getEndServicePic(),coServiceSingedOutIm);
            }
            // Photos follow the same 1-to-3 comma rule. Tags differ from the other roles in their
            // separator.
            if (orderInfo.getSellerComment()!=null){
                includeOrderEvaluateLl.setVisibility(View.VISIBLE);
                starEvaluate.setRank(orderInfo.getSellerComment().getScore());
                serviceEvaluateTv.setText(getResources().getString(R.string.evaluate_text,orderInfo.getSellerComment().getScore()));
                serviceEvaluateRemarkTv.setText(orderInfo.getSellerComment().getContent());
                if (!TextUtils.isEmpty(orderInfo.getSellerComment().getPic())){
                    String[] Ims = orderInfo.getSellerComment().getPic().split(",");
                    if (Ims.length == 1){
                        GlideUtils.loadImgWithDefaultIcon(this,Ims[0], R.mipmap.ic_defaut_pic,coServiceEvaluateIm1);
                    }else if (Ims.length == 2){
                        GlideUtils.loadImgWithDefaultIcon(this,Ims[0], R.mipmap.ic_defaut_pic,coServiceEvaluateIm1);
                        GlideUtils.loadImgWithDefaultIcon(this,Ims[1], R.mipmap.ic_defaut_pic,coServiceEvaluateIm2);
                    }else if (Ims.length == 3){
                        GlideUtils.loadImgWithDefaultIcon(this,Ims[0], R.mipmap.ic_defaut_pic,coServiceEvaluateIm1);
                        GlideUtils.loadImgWithDefaultIcon(this,Ims[1], R.mipmap.ic_defaut_pic,coServiceEvaluateIm2);
                        GlideUtils.loadImgWithDefaultIcon(this,Ims[2], R.mipmap.ic_defaut_pic,coServiceEvaluateIm3);
                    }
                }else {
                    evaluateImageLl.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(orderInfo.getSellerComment().getTags())){
                    // Volunteer tags are split on ";" rather than ",". Cleared first so a refresh
                    // replaces the tags instead of appending to them.
                    String[] marks = orderInfo.getSellerComment().getTags().split(";");
                    tagList.clear();
                    for (int i=0;i<marks.length;i++) {
                        tagList.add(marks[i]);
                    }
                    initTopMark(tagList);
                }

            }
            // Hides the action controls after the card and review steps.
            isTakeOrderLl.setVisibility(View.GONE);
        }
    }

    /**
     * Renders one detail; a null argument returns at once and leaves the screen as it was. The
     * order of steps matters: the defaults come first so that the role handler can override them
     * per status. The role-independent fields and click listeners are written after that.
     */
    @Override
    @SuppressLint("StringFormatInvalid")
    public void setTabData(final OrderDetailInfo tabs) {
        if (tabs == null) {
            return;
        }
        // These visibilities are a default for the seller cards and the refund row. The role
        // handler called below overrides them per status.
        refundProgressRl.setVisibility(View.GONE);
        // An empty seller card is hidden here unless a role handler later shows it for its status.
        if (tabs.getSellerInfo() == null){
            orderServiceInfo.setVisibility(View.GONE);
            completeOrderServiceInfo.setVisibility(View.GONE);
        }else {
            orderServiceInfo.setVisibility(View.VISIBLE);
            completeOrderServiceInfo.setVisibility(View.GONE);
        }
        // Elapsed service time comes from preferences, not from the order. For status 1 the stored
        // START_SERVICE_TIME is parsed as a long and subtracted from System.currentTimeMillis(),
        // so it has to be in epoch milliseconds. Stored 1000000 with the clock at 1600000 gives
        // 600000 ms, which getToStringTimeHour formats. A missing value hides the row, and a
        // non-numeric one throws NumberFormatException.
        if ("1".equals(tabs.getOrderStatus())){
            if (!TextUtils.isEmpty(SPHelper.getDefaultString(contexts,SPHelper.START_SERVICE_TIME,""))){
                long endTime = System.currentTimeMillis()-Long.parseLong(SPHelper.getDefaultString(contexts,SPHelper.START_SERVICE_TIME,""));//进行中的服务时长
                servicedTimeTv.setText(DateUtils.getToStringTimeHour(endTime));
            }else {
                servicedTimeTv.setVisibility(View.GONE);
            }
        }else if ("2".equals(tabs.getOrderStatus())||"5".equals(tabs.getOrderStatus())){
            if (!TextUtils.isEmpty(SPHelper.getDefaultString(contexts,SPHelper.START_SERVICE_TIME,""))
                    &&!TextUtils.isEmpty(SPHelper.getDefaultString(contexts,SPHelper.END_SERVICE_TIME,""))){
                long startTime = Long.parseLong(SPHelper.getDefaultString(contexts,SPHelper.START_SERVICE_TIME,""));
                long endTime = Long.parseLong(SPHelper.getDefaultString(contexts,SPHelper.END_SERVICE_TIME,""))-startTime;//结束的服务时长
                servicedTimeTv.setText(DateUtils.getToStringTimeHour(endTime));
            }else {
                servicedTimeTv.setVisibility(View.GONE);
            }
        }
        // There is no default case, so a role outside 1 to 6 gets only the defaults above and the
        // shared fields below.
        switch (role){
            case 1://1.个人商家  2.企业商家/3.企业员工  4.社区服务点/5.社区员工/6.志愿者
                personalBusiness(tabs);
                break;
            case 2://企业商家
                enterpriseMerchantConsumer(tabs);
                break;
            case 3://企业员工
                enterpriseStaff(tabs);
                break;
            case 4://社区服务点
                communityServicePoint(tabs);
                break;
            case 5://社区员工
                communityStaff(tabs);
                break;
            case 6://志愿者
                volunteers(tabs);
                break;

        }
        // Dials the seller's phone, read from tabs at tap time. Each render replaces this
        // listener, so it always uses the latest detail.
        servicePersonalPhoneTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIUtils.callPhone(contexts,tabs.getSellerInfo().getSellerPhone());
            }
        });
        // Tapping the address line dials the customer's phone from the detail.
        serviceAddressTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIUtils.callPhone(contexts,tabs.getUserPhone());
            }
        });

        // Opens the refund detail for this order's number. The row is only visible for statuses 3
        // and 4.
        refundProgressRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouterHelper.gotoRefundDetail(tabs.getOrderNo());
            }
        });
        // The banner field can hold several comma-separated URLs, and only the first is shown, so
        // "u1,u2" loads u1. An empty or null value is passed as it is, with ic_load_pic_fail as
        // the fallback icon.
        if (!TextUtils.isEmpty(tabs.getPrjBannerUrl())){
            GlideUtils.loadImgWithDefaultIcon(this,tabs.getPrjBannerUrl().split(",")[0], R.mipmap.ic_load_pic_fail,serviceProjrctIm);
        }else {
            GlideUtils.loadImgWithDefaultIcon(this,tabs.getPrjBannerUrl(), R.mipmap.ic_load_pic_fail,serviceProjrctIm);
        }
        // Concatenating with "" turns the value into text, so a null name or description shows as
        // the word null.
        serviceProjectName.setText(""+tabs.getPrjName());
        serviceProjectInfo.setText(""+tabs.getPrjDesc());
        // Amounts arrive as strings. Each is parsed with Double.valueOf and passed to
        // MathUtils.div with 100 and 2 before going into the money format, and the total and the
        // order amount show the same value. A non-numeric string throws NumberFormatException; an
        // empty one leaves the field as it was.
        if (!TextUtils.isEmpty(tabs.getSumAmount())){
            totalMoneyTv.setText(getResources().getString(R.string.money,""+ MathUtils.div(Double.valueOf(tabs.getSumAmount()),100,2)));
            orderAmountTv.setText(getResources().getString(R.string.money,""+ MathUtils.div(Double.valueOf(tabs.getSumAmount()),100,2)));
        }
        // The discount has two special strings. "0" appends a "0" to the quotient's text. The
        // literal text "null" shows 0.00 without parsing, because Double.valueOf would throw on
        // it. Any other non-empty value goes through the same division as the other amounts.
        if (!TextUtils.isEmpty(tabs.getReduceAmount())){
            if ("0".equals(tabs.getReduceAmount())){
                discountAmountTv.setText(getResources().getString(R.string.money,MathUtils.div(Double.valueOf(tabs.getReduceAmount()),100,2)+"0"));
            }else if ("null".equals(tabs.getReduceAmount())){
                discountAmountTv.setText(getResources().getString(R.string.money,"0.00"));
            }else {
                discountAmountTv.setText(getResources().getString(R.string.money,""+ MathUtils.div(Double.valueOf(tabs.getReduceAmount()),100,2)));
            }
        }
        // The paid amount is converted the same way; an empty value leaves the view unchanged.
        if (!TextUtils.isEmpty(tabs.getPayAmount())){
            paymentAmountTv.setText(getResources().getString(R.string.money,""+ MathUtils.div(Double.valueOf(tabs.getPayAmount()),100,2)));
        }
        // isHelpPrj values "0" and "1" run the same steps. Any other isHelpPrj, or any isGovPrj
        // other than "1" or "2", leaves the government panel as the layout set it. With isGovPrj
        // "1" the panel is shown, and the deduction and online amounts are filled independently,
        // each only when non-empty.
        if ("0".equals(tabs.getIsHelpPrj())){//是否是帮扶项目
            if ("1".equals(tabs.getIsGovPrj())){//判断是否是政府项目
                isGovernmentPro.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(tabs.getDeductionAmount())){
                    balanceDeductionTv.setText(getResources().getString(R.string.money,""+ MathUtils.div(Double.valueOf(tabs.getDeductionAmount()),100,2)));
                }if (!TextUtils.isEmpty(tabs.getPayInfoAmount())){
                    paymentOnlineTv.setText(getResources().getString(R.string.money,""+ MathUtils.div(Double.valueOf(tabs.getPayInfoAmount()),100,2)));
                }
            }else if ("2".equals(tabs.getIsGovPrj())){
                isGovernmentPro.setVisibility(View.GONE);
            }
        }else if ("1".equals(tabs.getIsHelpPrj())){
            if ("1".equals(tabs.getIsGovPrj())){//判断是否是政府项目
                isGovernmentPro.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(tabs.getDeductionAmount())){
                    balanceDeductionTv.setText(getResources().getString(R.string.money,""+ MathUtils.div(Double.valueOf(tabs.getDeductionAmount()),100,2)));
                }if (!TextUtils.isEmpty(tabs.getPayInfoAmount())){
                    paymentOnlineTv.setText(getResources().getString(R.string.money,""+ MathUtils.div(Double.valueOf(tabs.getPayInfoAmount()),100,2)));
                }
            }else if ("2".equals(tabs.getIsGovPrj())){
                isGovernmentPro.setVisibility(View.GONE);
            }
        }
        // A service time of 0 leaves the view unset; any other value is formatted with the same
        // date helper as the order and pay times.
        if (0 != tabs.getServiceTime()){
            serviceTimeTv.setText(DateUtils.getToStringTimesYYY(Long.valueOf(tabs.getServiceTime())));
        }
        // The duration is printed as it is with 分钟 appended, with no unit conversion.
        serviceDoingTimeTv.setText(tabs.getSeviceDuration()+"分钟");
        // Address text depends on orderType. "2" gives address(name), "3" sets nothing, and any
        // other type gives address(name phone) with the phone coloured #5D82EC.
        if ("2".equals(orderType)){
            serviceAddressTv.setText(tabs.getServiceAddr()+"("+tabs.getUserName()+")");
        }else if (!"3".equals(orderType)){
            // Worked example: address A, name B and phone 123 give "A(B123)", length 7. The span
            // runs from 7 - 1 - 3 = 3 to 6, covering exactly 123. String.valueOf measures a null
            // phone as "null", the same four characters the concatenation inserted, so the offsets
            // still match.
            String add = tabs.getServiceAddr()+"("+tabs.getUserName()+tabs.getUserPhone()+")";
            SpannableString spannableString = new SpannableString(add);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#5D82EC"));
            // The span colours the phone, the characters just before the closing ")".
            spannableString.setSpan(foregroundColorSpan,spannableString.length()-1-String.valueOf(tabs.getUserPhone()).length(),spannableString.length()-1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            serviceAddressTv.setText(spannableString);
        }
        // The phone view gets the number followed by a closing parenthesis, whatever the
        // orderType.
        userPhoneTv.setText(tabs.getUserPhone()+")");
        // The order remark is formatted into the remark_text string.
        remarksTv.setText(getResources().getString(R.string.remark_text,tabs.getOrderMark()));
        orderNumberTv.setText(""+tabs.getOrderNo());
        // The order time is converted with Long.valueOf and formatted like the other dates.
        placeOrderTimeTv.setText(DateUtils.getToStringTimesYYY(Long.valueOf(tabs.getOrderTime())));
        // orderType "2" reduces the pay way to two labels: offline only when the detail says
        // exactly 线下支付, and online for anything else, including null. Type "3" sets nothing, and
        // other types show the raw value.
        if ("2".equals(orderType)){
            if ("线下支付".equals(tabs.getPayType())){
                payWayTv.setText("线下支付");
            }else {
                payWayTv.setText("线上支付");
            }
        }else if (!"3".equals(orderType)){
            payWayTv.setText(tabs.getPayType());
        }

        // The second pay-way view maps online and offline to their labels; any other value leaves
        // it unchanged.
        if ("online".equals(tabs.getPayInfoType())){
            payWayTv1.setText("线上支付");
        }else if ("offline".equals(tabs.getPayInfoType())){
            payWayTv1.setText("线下支付");
        }
        // The pay time is converted with Long.valueOf and formatted with the same helper, with no
        // empty check.
        paymentTimeTv.setText(DateUtils.getToStringTimesYYY(Long.valueOf(tabs.getPayTime())));
    }

    /**
     * Event bus handler for the starOrEndrefresh tag. A non-empty message reloads the detail, and
     * an empty or null one is ignored.
     */
    @Subscriber(tag = "starOrEndrefresh")
    private void startOrEndServices(String info){
        if (!TextUtils.isEmpty(info)){
            doOnRefresh();
        }
    }

    /**
     * Reloads on the refreshOrderList tag, with the same non-empty check.
     */
    @Subscriber(tag = "refreshOrderList")
    public void refreshs(String refresh){
        if (!TextUtils.isEmpty(refresh)){
            doOnRefresh();
        }
    }
    /**
     * Shows the first URL of a comma-separated list, with ic_defaut_pic as the fallback. Any
     * exception, including the NullPointerException that a null string raises at split, is caught
     * and dropped, so the slot keeps its previous image.
     */
    private void showImage(String str, ImageView img) {
        try {
            GlideUtils.loadImgWithDefaultIcon(this,str.split(",")[0],R.mipmap.ic_defaut_pic,img);
        } catch (Exception e) {
        }
    }

    /**
     * Reloads on the refresh_orderDetail tag; an empty or null message is ignored.
     */
    @Subscriber(tag = "refresh_orderDetail")
    public void refundRefresh(String refund){
        if (!TextUtils.isEmpty(refund)){
            doOnRefresh();
        }
    }

    @Override
    public boolean isCanRefresh() {
        return true;
    }
}
