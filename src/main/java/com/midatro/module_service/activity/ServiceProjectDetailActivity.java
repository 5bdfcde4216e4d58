/*
 * Shows one service project's details. The launch bundle supplies the project number and seller
 * id, and doBusiness asks ServiceProjectDetailPresenter to load them. The presenter's reply
 * arrives in setData, which fills the views looked up in initUI. setData uses the project status,
 * the comma-separated keyword and banner lists, and the government flag to decide what is shown or
 * hidden.
 */
package com.midatro.module_service.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.midatro.module_service.R;
import com.library.base.bean.ServiceProjectDetailBean;
import com.library.base.mvp.BaseMvpActivity;
import com.library.base.utils.GlideUtils;
import com.library.base.utils.MathUtils;
import com.library.base.widget.TopBar;

/**
 * Reached through this ARouter path; the caller must put "project_no" and "sellerId" in the extras
 * for getBundleData to read.
 */
@Route(path = "/service/main/activity")
public class ServiceProjectDetailActivity extends BaseMvpActivity<ServiceProjectDetailPresenter> implements ServiceProjectDetailView {

    private TextView examineStateTv;//审核状态
    private TextView projectNameTv;//项目名称
    private TextView projectMoneyTv;//项目金额
    private TextView projectServiceTimeTv;//项目服务时间
    private TextView soldAmountTv;//已售数量
    private TextView serviceAddressTv;//服务地址
    private TextView examineReasonTv;//项目审核原因
    private TextView projectObjectDescribe;//项目服务对象描述
    private TextView advantageContextTv;//优势内容
    private TextView advantageContextTv1;
    private TextView advantageContextTv2;
    /**
     * Container for up to three keyword labels, advantageContextTv through advantageContextTv2.
     */
    private LinearLayout advantageLl;//优势
    /**
     * Holds the status and reason rows, and is hidden entirely when the status is normal.
     */
    private LinearLayout servicePrjExamineLls;

    /**
     * Both ids are read from the launch bundle and passed unchanged to the presenter in
     * doBusiness. Either is null if its key was absent, since Bundle.getString returns null for a
     * missing key.
     */
    private String sellerId;
    private String prjNo;
    private ImageView prjImageIm;

    @Override
    public int bindLayout() {
        return R.layout.activity_service_detail;
    }

    @Override
    public void setTopBar(TopBar topBar) {
        topBar.setCenterText("项目详情");
    }

    /**
     * Each view is looked up once here, and setData relies on these fields being set.
     */
    @Override
    public void initUI(Context context) {
        servicePrjExamineLls = (LinearLayout) findViewById(R.id.service_prj_examine_lls);
        examineStateTv = (TextView) findViewById(R.id.examine_state_tv);
        examineReasonTv = (TextView) findViewById(R.id.examine_reason_tv);
        projectNameTv = (TextView) findViewById(R.id.project_name_tv);
        projectMoneyTv = (TextView) findViewById(R.id.project_money_tv);
        projectServiceTimeTv = (TextView) findViewById(R.id.project_service_time_tv);
        soldAmountTv = (TextView) findViewById(R.id.sold_amount_tv);
        serviceAddressTv = (TextView) findViewById(R.id.service_address_tv);

        projectObjectDescribe = (TextView) findViewById(R.id.project_object_describe);
        prjImageIm = (ImageView) findViewById(R.id.prj_image_im);
        advantageLl = (LinearLayout) findViewById(R.id.advantage_ll);
        advantageContextTv = (TextView) findViewById(R.id.advantage_context_tv);
        advantageContextTv1 = (TextView) findViewById(R.id.advantage_context_tv1);
        advantageContextTv2 = (TextView) findViewById(R.id.advantage_context_tv2);
    }

    @Override
    public void doBusiness(Context mContext) {
        mPresenter.getServiceProDetail(prjNo, sellerId);
    }

    @Override
    protected void getBundleData(Bundle bundle) {
        sellerId = bundle.getString("sellerId");
        prjNo = bundle.getString("project_no");
    }

    @Override
    protected ServiceProjectDetailPresenter createPresenter() {
        return new ServiceProjectDetailPresenter();
    }

    @Override
    public void setData(ServiceProjectDetailBean bean) {
        // There are three outcomes. "正常" hides the whole status block. "强制下架" shows that label
        // with the reason in the fail_reasone_text format. Any other status is shown as "审核失败"
        // with the examine_fail_text format. In the last two, an empty reason hides only the
        // reason line.
        if (bean.getPrjStatus().equals("正常")) {
            servicePrjExamineLls.setVisibility(View.GONE);
        } else if (bean.getPrjStatus().equals("强制下架")) {
            examineStateTv.setText("强制下架");
            if (TextUtils.isEmpty(bean.getReason())) {
                examineReasonTv.setVisibility(View.GONE);
            } else {
                examineReasonTv.setText(getString(R.string.fail_reasone_text, bean.getReason()));
            }
        } else {
            examineStateTv.setText("审核失败");
            if (TextUtils.isEmpty(bean.getReason())) {
                examineReasonTv.setVisibility(View.GONE);
            } else {
                examineReasonTv.setText(getString(R.string.examine_fail_text, bean.getReason()));
            }
        }

        if (!TextUtils.isEmpty(bean.getKeyword())) {
            // split drops trailing empty strings, so "," gives length 0 and hides the block. "a,b"
            // fills two labels and hides the third. With four or more keywords only the first
            // three are shown.
            String[] keyword = bean.getKeyword().split(",");
            switch (keyword.length) {
                case 0:
                    advantageLl.setVisibility(View.GONE);
                    break;
                case 1:
                    advantageLl.setVisibility(View.VISIBLE);
                    advantageContextTv.setText(keyword[0]);
                    advantageContextTv1.setVisibility(View.GONE);
                    advantageContextTv2.setVisibility(View.GONE);
                    break;
                case 2:
                    advantageContextTv.setText(keyword[0]);
                    advantageContextTv1.setText(keyword[1]);
                    advantageContextTv2.setVisibility(View.GONE);
                    advantageLl.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    advantageContextTv.setText(keyword[0]);
                    advantageContextTv1.setText(keyword[1]);
                    advantageContextTv2.setText(keyword[2]);
                    advantageLl.setVisibility(View.VISIBLE);
                    break;
                default:
                    advantageContextTv.setText(keyword[0]);
                    advantageContextTv1.setText(keyword[1]);
                    advantageContextTv2.setText(keyword[2]);
                    advantageLl.setVisibility(View.VISIBLE);
                    break;
            }
        }
        // Only the exact string "1" marks a government project. The icon goes to the right of the
        // name, and setBounds is needed because setCompoundDrawables draws with the drawable's own
        // bounds, which start empty.
        if ("1".equals(bean.getIsGovPrj())) {
            Drawable img_off = getResources().getDrawable(R.mipmap.ic_is_government);
            img_off.setBounds(0, 0, img_off.getIntrinsicWidth(), img_off.getIntrinsicHeight()); //设置边界
            projectNameTv.setCompoundDrawables(null, null, img_off, null);
            projectNameTv.setCompoundDrawablePadding(10);
            projectNameTv.setText(bean.getPrjName());
        } else {
            projectNameTv.setText(bean.getPrjName());
        }
        // Price arrives in the smallest unit and is divided by 100 to two decimals, e.g. "1250"
        // becomes 12.5 followed by the unit; an empty price leaves the field blank, as in the list.
        if (!TextUtils.isEmpty(bean.getServicePrice())) {
            projectMoneyTv.setText(MathUtils.div(Double.valueOf(bean.getServicePrice()), 100d, 2) + bean.getPriceUnit());
        }
        // The duration is in minutes, shown as in the list's rows.
        projectServiceTimeTv.setText(getString(R.string.service_ding_time, bean.getSeviceDuration()) + "分钟");
        soldAmountTv.setText(getString(R.string.sold_number_text, bean.getSaleCount()));
        serviceAddressTv.setText(bean.getAddress());
        projectObjectDescribe.setText(bean.getPrjDesc());
        if (!TextUtils.isEmpty(bean.getPrjBannerUrl())) {
            // Only the first of the comma-separated banner URLs is shown; with no URL the image
            // view keeps what the layout gave it.
            String[] img = bean.getPrjBannerUrl().split(",");
            GlideUtils.loadImgWithDefaultIcon(this, img[0],R.mipmap.ic_defout_pic, prjImageIm);
        }
    }

    @Override
    public void doOnRefresh() {

    }

    /**
     * Refresh is not offered on this screen, and doOnRefresh matches by doing nothing.
     */
    @Override
    public boolean isCanRefresh() {
        return false;
    }
}
