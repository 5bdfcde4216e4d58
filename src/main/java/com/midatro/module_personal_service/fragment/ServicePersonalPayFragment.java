/*
 * Shows a purchase screen for a service project and starts a scan-code payment for it. initView
 * sets the employee id from the stored user's role and wires two clicks: the project row opens the
 * project list, and the commit button asks the presenter for a pay code. The chosen project comes
 * back to getServiceProject as an event tagged "ServicePersonalPay". That method shows the
 * project's prices and keeps its number, amount in cents, name, banner list and price unit in
 * fields. ScavengingCode packs those fields, with the project number from the response, into JSON
 * for a pay dialog, so a project must arrive before commit does anything.
 */
package com.midatro.module_personal_service.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.midatro.module_personal_service.R;
import com.midatro.module_personal_service.presenter.ServicePersonalPayPersent;
import com.midatro.module_personal_service.view.ServicePersonalPayView;
import com.library.base.bean.ServicePersonalObjectBean;
import com.library.base.bean.ServicePersonalPayAmountBean;
import com.library.base.bean.ServicePersonalPayBean;
import com.library.base.bean.ServicePersonalPayCodeBean;
import com.library.base.constant.ARouterHelper;
import com.library.base.mvp.BaseMvpFragment;
import com.library.base.utils.GlideUtils;
import com.library.base.utils.MathUtils;
import com.library.base.utils.SPHelper;
import com.library.base.widget.TopBar;

import org.simple.eventbus.Subscriber;

/**
 * 支付界面
 */
public class ServicePersonalPayFragment extends BaseMvpFragment<ServicePersonalPayPersent> implements ServicePersonalPayView {

    RelativeLayout choiceServicePrjLl;
    EditText inputRemarksEt;
    TextView serviceNameTv;
    TextView serviceInfo;
    TextView totalMoneyTv;
    TextView discountAmountTv;
    TextView paymentAmountTv;
    TextView balanceDeductionTv;
    TextView paymentOnlineTv;
    ImageView serviceIm;
    LinearLayout serviceProjectLl;
    TextView commitTv;
    /**
     * Numeric role type of the stored user, parsed in initView; it decides whether an employee id
     * goes with the order.
     */
    private int role;//用户角色

    /**
     * sellerId and employeeId are set in initView from the stored user, not read from the
     * arguments bundle.
     */
    String sellerId, employeeId, orderCardNo, orderName;

    //政务接口 参数
    String isUserGov = "0";// 是否是政务订单  (默认为0)
    String remark = "";// 备注

    //微信接口 参数
    String amout="", cent="", prjName = "", prjUrl="", priceUnit = "";//价格,分,名称,图片,月年周
    /**
     * Stays empty until a project arrives, and the commit button refuses to go on while it is
     * empty.
     */
    String prjNo;//项目编码

    private GsonBuilder builder;
    Gson gson;


    /**
     * Packs the seller and employee ids into the arguments bundle under the keys "sellerId" and
     * "employeeId".
     */
    public static ServicePersonalPayFragment newInstance(String sellerId, String employeeId) {
        ServicePersonalPayFragment fragment = new ServicePersonalPayFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sellerId", sellerId);
        bundle.putString("employeeId", employeeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected ServicePersonalPayPersent createPresenter() {
        return new ServicePersonalPayPersent();
    }

    @Override
    public boolean isCanRefresh() {
        return false;
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_service_pay;
    }

    @Override
    public void initParams() {
    }

    @Override
    public void initTopBar(TopBar topBar) {
        hideTopBar();
    }

    @Override
    public void initView(View view) {
        sellerId = SPHelper.getUserInfo(getActivity()).getSellerId();
        // The role type must parse as an integer, or Integer.valueOf throws NumberFormatException.
        role = Integer.valueOf(SPHelper.getUserInfo(getActivity()).getRoleType());
        // Roles 3 and 5 send the stored employee id with the order, and roles 1, 2, 4 and 6 send
        // an empty one. Any other role leaves employeeId as it was.
        if (role == 1 ) {
            employeeId = "";//员工id为空
        }else if (role == 2 ){
            employeeId = "";
        } else if (role==3) {
            employeeId = SPHelper.getUserInfo(getActivity()).getEmployeeId();//员工下单
        }else if (role == 4) {
            employeeId = "";//员工id为空

        }else if (role==5) {
            employeeId = SPHelper.getUserInfo(getActivity()).getEmployeeId();//员工下单

        }else if (role == 6 ){
            employeeId = "";
        }
        choiceServicePrjLl = (RelativeLayout) view.findViewById(R.id.choice_service_prj_ll);
        inputRemarksEt = (EditText) view.findViewById(R.id.input_remarks_et);
        serviceNameTv = (TextView) view.findViewById(R.id.service_name_tv);
        serviceInfo = (TextView) view.findViewById(R.id.service_info);
        totalMoneyTv = (TextView) view.findViewById(R.id.total_money_tv);
        discountAmountTv = (TextView) view.findViewById(R.id.discount_amount_tv);
        paymentAmountTv = (TextView) view.findViewById(R.id.payment_amount_tv);
        balanceDeductionTv = (TextView) view.findViewById(R.id.balance_deduction_tv);
        paymentOnlineTv = (TextView) view.findViewById(R.id.payment_online_tv);
        serviceIm = (ImageView) view.findViewById(R.id.service_im);
        serviceProjectLl = (LinearLayout) view.findViewById(R.id.service_project_ll);
        commitTv = (TextView) view.findViewById(R.id.commit_tv);
        // When it is not in quick-order mode, the project list posts the tapped item under the
        // "ServicePersonalPay" tag that getServiceProject listens on.
        choiceServicePrjLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择服务 自选 为false
                ARouterHelper.gotoServiceProjectList(false);
            }
        });
        commitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // prjNo is set only by getServiceProject, so payment is blocked until a project
                // has been chosen.
                if (TextUtils.isEmpty(prjNo)) {
                    showToast("请选择购买项目！");
                    return;
                }
                //微信接口
                mPresenter.scavengingCode(sellerId, prjNo, employeeId);
            }
        });
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void bindData() {

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void doOnRefresh() {

    }

    /**
     * Receives the project picked in the list activity. Prices arrive as strings of cents and are
     * shown divided by 100 to two decimals, so "12345" shows as 123.45. Double.valueOf throws on a
     * null or non-numeric price.
     */
    @Subscriber(tag = "ServicePersonalPay")
    public void getServiceProject(ServicePersonalObjectBean bean) {
        if (bean != null) {
            serviceProjectLl.setVisibility(View.VISIBLE);
            // A project without a banner puts no image of the project before into the code.
            prjUrl = "";
            if (!TextUtils.isEmpty(bean.getPrjBannerUrl())) {
                // Only the first banner of the comma-separated list is shown, but the full list is
                // kept in prjUrl for the pay code.
                String[] listbanner = bean.getPrjBannerUrl().split(",");
                GlideUtils.loadImgWithDefaultIcon(getActivity(), listbanner[0],
                        R.mipmap.ic_defaut_pic, serviceIm);
                prjUrl = bean.getPrjBannerUrl();
            } else {
                serviceIm.setImageResource(R.mipmap.ic_defaut_pic);
            }
            serviceNameTv.setText(bean.getPrjName());
            serviceInfo.setText(bean.getPrjDesc());
            totalMoneyTv.setText(getActivity().getString(R.string.money,
                    "" + MathUtils.div(Double.valueOf(bean.getServicePrice()), 100, 2)));
            amout = String.valueOf(MathUtils.div(Double.valueOf(bean.getServicePrice()),100,2));
            cent = bean.getServicePrice();//支付金额 以分为单位
            prjName = bean.getPrjName();
            priceUnit = "";
            if (!TextUtils.isEmpty(bean.getPriceUnit())) {
                // Keeps only the last character of the price unit, so a unit such as "元/月" becomes
                // "月"; an empty unit sends none.
                priceUnit = bean.getPriceUnit().substring(bean.getPriceUnit().length()-1, bean.getPriceUnit().length());
            }

            discountAmountTv.setText(getActivity().getString(R.string.money,
                    "" + MathUtils.div(Double.valueOf(bean.getPreferentialAmount()), 100, 2)));

            paymentAmountTv.setText(getActivity().getString(R.string.money,
                    "" + MathUtils.div(Double.valueOf(bean.getActualAmount()), 100, 2)));
            // Setting prjNo here is what unlocks the commit button.
            prjNo = bean.getPrjNo();

            // Only a type "1" project asks for these amounts; another shows none, not the last one's.
            balanceDeductionTv.setText("");
            paymentOnlineTv.setText("");
            //  项目类型 "1" 时查询金额信息
            if ("0".equals(bean.getPrjType())) {
            } else if ("1".equals(bean.getPrjType())) {
                // Amounts are asked for with the stored seller id and the project number set just
                // above.
                mPresenter.amountInformation(sellerId, prjNo);
            } else if ("2".equals(bean.getPrjType())) {

            }

        }

    }

    /**
     * Shows the balance deduction and online payment amounts, given as cent strings and divided by
     * 100 to two decimals like the other amounts. These are the two views that getServiceProject
     * clears before it asks.
     */
    @Override
    public void setAmountInfomation(ServicePersonalPayAmountBean bean) {
        //余额抵扣
        balanceDeductionTv.setText(getActivity().getString(R.string.money,
                "" + MathUtils.div(Double.valueOf(bean.getGovAmount()), 100, 2)));
        //现金支付
        paymentOnlineTv.setText(getActivity().getString(R.string.money,
                "" + MathUtils.div(Double.valueOf(bean.getOnLineAmount()), 100, 2)));
    }


    //微信扫码支付 接口
    @Override
    public void ScavengingCode(ServicePersonalPayBean bean) {

        // A new Gson is built on each call to turn the pay-code bean into JSON.
        builder = new GsonBuilder();
        gson = builder.create();
        //项目编码, type, 项目金额 以分为单位,项目名称,项目图片地址,"service",月年周
        ServicePersonalPayCodeBean codeBean = new ServicePersonalPayCodeBean(bean.getPrjNo(), "3", cent, prjName, prjUrl, "service",priceUnit);
        String json = gson.toJson(codeBean, ServicePersonalPayCodeBean.class);

        // The dialog gets the two-decimal amount for display and the JSON payload, and is shown on
        // the activity's fragment manager with the tag "pay".
        ServicePersonalPayDialogFragment dialogFragment = ServicePersonalPayDialogFragment.create(amout,json);
        dialogFragment.show(getActivity().getSupportFragmentManager(), "pay");
    }

    @Override
    public void quickOrderSuccess() {

    }

    @Override
    public void onError() {

    }

}
