/*
 * Shows one refund and lets permitted roles agree to or refuse it. getBundleData reads the order
 * number. initUI finds the views, reads seller id and role from the stored user info and wires the
 * two buttons. doBusiness asks RefundDetailPresenter for the detail, which returns in setData.
 * When a decision succeeds, refund posts refresh_orderDetail and closes the screen.
 */
package com.midatro.module_home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.library.base.bean.RefundDetailBean;
import com.library.base.mvp.BaseMvpActivity;
import com.library.base.utils.DateUtils;
import com.library.base.utils.GlideUtils;
import com.library.base.utils.SPHelper;
import com.library.base.widget.TopBar;

import org.simple.eventbus.EventBus;

@Route(path = "/home/main/Refund_detail")
public class RefundDetailActivity extends BaseMvpActivity<RefundDetailPresenter> implements RefundDetailView {

    TextView refundIdTv;
    TextView refundReasonTv;
    TextView refundContentTv;
    TextView refundTimeTv;
    TextView buyerSubmitTv;
    TextView sellerAcceptanceTv;
    TextView refundAdmissibilityTimeTv;
    TextView acceptanceReasonTv;
    TextView refundCountDownTv;
    TextView agreeRefundTv;
    TextView refusingRefundRefundTv;
    TextView refundSuccessTv;
    /**
     * Only two image slots; setData fills at most the first two refund images.
     */
    ImageView refundPicIm;
    ImageView refundPicIm1;
    RelativeLayout agreedRefundRl;
    RelativeLayout acceptanceRl;
    LinearLayout agreeRefundLl;


    /**
     * Order number from the order_no extra; used both to fetch the refund and to agree or refuse
     * it.
     */
    String orderId;

    @Override
    protected RefundDetailPresenter createPresenter() {

        return new RefundDetailPresenter();
    }

    /**
     * Expects the extras bundle to be present; a missing order_no key leaves orderId null.
     */
    @Override
    protected void getBundleData(Bundle extras) {
        orderId = extras.getString("order_no");
    }


    @Override
    public int bindLayout() {
        return R.layout.activity_refund_detail;
    }

    @Override
    public void setTopBar(TopBar topBar) {
        // White bar with the back arrow shown and the refund-detail title.
        topBar.setBackgroundColor(getResources().getColor(R.color.white));
        topBar.isShowLeftImg(true)//左边图标是否显示
                .setCenterText("退款详情");
    }

    @Override
    public void initUI(Context mContext) {
        // This seller id is what isAgreeRefund receives as its roleId argument.
        sellerId = SPHelper.getUserInfo(this).getSellerId();
        refundIdTv = (TextView) findViewById(R.id.refund_id_tv);
        refundReasonTv = (TextView) findViewById(R.id.refund_reason_tv);
        refundContentTv = (TextView) findViewById(R.id.refund_content_tv);
        refundTimeTv = (TextView) findViewById(R.id.refund_time_tv);
        buyerSubmitTv = (TextView) findViewById(R.id.buyer_submit_tv);
        sellerAcceptanceTv = (TextView) findViewById(R.id.seller_acceptance_tv);
        refundAdmissibilityTimeTv = (TextView) findViewById(R.id.refund_admissibility_time_tv);
        acceptanceReasonTv = (TextView) findViewById(R.id.acceptance_reason_tv);
        refundCountDownTv = (TextView) findViewById(R.id.refund_count_down_tv);
        agreeRefundTv = (TextView) findViewById(R.id.agree_refund_tv);
        refusingRefundRefundTv = (TextView) findViewById(R.id.refusing_refund_refund_tv);
        refundSuccessTv = (TextView) findViewById(R.id.refund_success_tv);
        refundPicIm = (ImageView) findViewById(R.id.refund_pic_im);
        refundPicIm1 = (ImageView) findViewById(R.id.refund_pic_im1);
        agreedRefundRl = (RelativeLayout) findViewById(R.id.agreed_refund_rl);
        acceptanceRl = (RelativeLayout) findViewById(R.id.acceptance_rl);
        agreeRefundLl = (LinearLayout) findViewById(R.id.agree_refund_ll);
        // The stored role type must be a numeric string, or Integer.valueOf throws
        // NumberFormatException.
        role = Integer.valueOf(SPHelper.getUserInfo(this).getRoleType());
        // Both buttons call isAgreeRefund with the same order and seller id and differ only in the
        // status string, agree or refuse, sent as is.
        agreeRefundTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.isAgreeRefund(orderId, sellerId, "agree");
            }
        });
        refusingRefundRefundTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.isAgreeRefund(orderId, sellerId, "refuse");
            }
        });
    }

    /**
     * Set in initUI; setData uses it to show or hide the agree/refuse row.
     */
    private int role;

    @Override
    public void doOnRefresh() {

    }

    @Override
    public boolean isCanRefresh() {
        return false;
    }


    @Override
    public void doBusiness(Context mContext) {
        // orderId must already be set by getBundleData; the reply arrives later in setData.
        mPresenter.getRefundDetial(orderId);
    }

    @Override
    public void setData(RefundDetailBean bean) {
        refundIdTv.setText(bean.getRefoundNo());
        refundReasonTv.setText(bean.getRefoudReason());
        refundContentTv.setText(bean.getRefoundContent());
        // The same refund time also drives the auto-refund deadline below.
        refundTimeTv.setText(DateUtils.getToStringTimes(bean.getRefoundTime()));
        // only roles 1, 2 and 4 may agree to or refuse a refund
        if (role == 1 || role == 2 || role == 4) {
            agreeRefundLl.setVisibility(View.VISIBLE);
        } else if (role == 3 || role == 5) {
            agreeRefundLl.setVisibility(View.GONE);
        } else {
            agreeRefundLl.setVisibility(View.GONE);
        }
        // The auto-refund deadline is 72 hours after the refund time: 1000*60*60*72 = 259,200,000
        // ms, small enough for int before it is added to the long time. The text shows that
        // moment, not the time left.
        long time = bean.getRefoundTime() + (1000 * 60 * 60 * 72);
        refundCountDownTv.setText(DateUtils.getToStringTimes(time) + "后自动退款");
        // Only one or two images are shown; with three or more, the first two.
        if (bean.getImgs() != null && bean.getImgs().size() != 0) {
            // Case 2 has no body of its own and falls into default.
            switch (bean.getImgs().size()) {
                case 1:
                    GlideUtils.loadImg(this, bean.getImgs().get(0), refundPicIm);
                    // Neither slot is set visible here, so each keeps its layout visibility when
                    // shown.
                    refundPicIm1.setVisibility(View.GONE);
                    break;
                case 2:
                default:
                    GlideUtils.loadImg(this, bean.getImgs().get(0), refundPicIm);
                    GlideUtils.loadImg(this, bean.getImgs().get(1), refundPicIm1);
                    break;
            }
        } else {
            // With no images, or a null list, both slots are hidden.
            refundPicIm.setVisibility(View.GONE);
            refundPicIm1.setVisibility(View.GONE);
        }
        // A failed system refund is checked before order status, so it wins whatever the status;
        // it hides the countdown and acceptance row and marks the last step as failed.
        if ("系统退款失败".equals(bean.getRefoudReason())) {
            acceptanceRl.setVisibility(View.GONE);
            refundCountDownTv.setVisibility(View.GONE);
            acceptanceReasonTv.setText(bean.getRefoudReason());

            // setCompoundDrawables draws nothing without bounds, so each icon gets its intrinsic
            // size first.
            Drawable leftEdfaultMipmap = getResources().getDrawable(R.mipmap.ic_refund_progress_point);
            leftEdfaultMipmap.setBounds(0, 0, leftEdfaultMipmap.getIntrinsicWidth(), leftEdfaultMipmap.getIntrinsicHeight());
            sellerAcceptanceTv.setCompoundDrawables(leftEdfaultMipmap, null, null, null);
            // Gap between icon and text, 10 px.
            sellerAcceptanceTv.setCompoundDrawablePadding(10);
            Drawable leftEdfaultMipmap1 = getResources().getDrawable(R.mipmap.ic_refund_thr);
            leftEdfaultMipmap1.setBounds(0, 0, leftEdfaultMipmap1.getIntrinsicWidth(), leftEdfaultMipmap1.getIntrinsicHeight());
            refundSuccessTv.setCompoundDrawables(leftEdfaultMipmap1, null, null, null);
            refundSuccessTv.setCompoundDrawablePadding(10);
            refundSuccessTv.setText("退款失败");
            agreedRefundRl.setVisibility(View.VISIBLE);
            acceptanceRl.setVisibility(View.GONE);
        } else if (TextUtils.equals("3", bean.getOrderStatus())) {
            // Status 3: the acceptance row and refund-success step are shown, the agreed section
            // hidden, and the countdown stays visible.
            Drawable leftEdfaultMipmap = getResources().getDrawable(R.mipmap.ic_refund_two);
            leftEdfaultMipmap.setBounds(0, 0, leftEdfaultMipmap.getIntrinsicWidth(), leftEdfaultMipmap.getIntrinsicHeight());
            sellerAcceptanceTv.setCompoundDrawables(leftEdfaultMipmap, null, null, null);
            sellerAcceptanceTv.setCompoundDrawablePadding(10);
            Drawable leftEdfaultMipmap1 = getResources().getDrawable(R.mipmap.ic_refund_thr);
            leftEdfaultMipmap1.setBounds(0, 0, leftEdfaultMipmap1.getIntrinsicWidth(), leftEdfaultMipmap1.getIntrinsicHeight());
            refundSuccessTv.setCompoundDrawables(leftEdfaultMipmap1, null, null, null);
            refundSuccessTv.setCompoundDrawablePadding(10);
            refundSuccessTv.setVisibility(View.VISIBLE);
            agreedRefundRl.setVisibility(View.GONE);
            acceptanceRl.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals("4", bean.getOrderStatus())) {
            // Status 4: the merchant agreed, so the agreed section shows the accept time and the
            // countdown and acceptance row are hidden. Any other status matches no branch and
            // leaves the sections as the layout sets them.
            agreedRefundRl.setVisibility(View.VISIBLE);
            acceptanceReasonTv.setText("商家同意退款");
            acceptanceRl.setVisibility(View.GONE);
            refundCountDownTv.setVisibility(View.GONE);
            refundAdmissibilityTimeTv.setVisibility(View.VISIBLE);
            refundAdmissibilityTimeTv.setText(DateUtils.getToStringTimes(Long.valueOf(bean.getAcceptTime())));
            Drawable leftEdfaultMipmap = getResources().getDrawable(R.mipmap.ic_refund_progress_point);
            leftEdfaultMipmap.setBounds(0, 0, leftEdfaultMipmap.getIntrinsicWidth(), leftEdfaultMipmap.getIntrinsicHeight());
            sellerAcceptanceTv.setCompoundDrawables(leftEdfaultMipmap, null, null, null);
            sellerAcceptanceTv.setCompoundDrawablePadding(10);
            Drawable leftEdfaultMipmap1 = getResources().getDrawable(R.mipmap.ic_refund_progress_point);
            leftEdfaultMipmap1.setBounds(0, 0, leftEdfaultMipmap1.getIntrinsicWidth(), leftEdfaultMipmap1.getIntrinsicHeight());
            refundSuccessTv.setCompoundDrawables(leftEdfaultMipmap1, null, null, null);
            refundSuccessTv.setCompoundDrawablePadding(10);
        }
    }

    /**
     * Read in initUI from the stored user info.
     */
    private String sellerId;

    /**
     * Called by the presenter after a successful agree or refuse; posts refresh_orderDetail so the
     * order detail reloads, then closes this screen.
     */
    @Override
    public void refund() {
        EventBus.getDefault().post("refresh_orderDetail", "refresh_orderDetail");
        doOnRefresh();
        finish();
    }
}
