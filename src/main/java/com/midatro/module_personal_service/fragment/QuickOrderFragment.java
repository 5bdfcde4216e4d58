/*
 * Runs a quick-order form: staff enter an elder's name and ID number, run face verification, pick
 * a service project and submit the order through the presenter. Elder details and the chosen
 * project come in through the two EventBus subscriber methods, amount details through
 * setAmountInfomation, and order results through quickOrderSuccess or onError. The string fields
 * orderName, orderCardNo, certStatus, prjNo and isUserGov hold the form state that the click
 * handlers and these callbacks share. Submitting needs, in this order, a name and ID, a certStatus
 * of "1" and a non-empty prjNo. Choosing a new elder clears verification and the project, so each
 * order is verified for its own elder.
 */
package com.midatro.module_personal_service.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midatro.module_home.authentication.AuthenticationHelper;
import com.midatro.module_home.authentication.AuthenticationInterface;
import com.midatro.module_personal_service.R;
import com.midatro.module_personal_service.presenter.QuickOrderPresenter;
import com.midatro.module_personal_service.view.QuickOrderView;
import com.library.base.bean.QuickOrderAmountInfomation;
import com.library.base.bean.ServicePersonalObjectBean;
import com.library.base.bean.ServicePersonalQOBean;
import com.library.base.constant.ARouterHelper;
import com.library.base.mvp.BaseMvpFragment;
import com.library.base.utils.GlideUtils;
import com.library.base.utils.MathUtils;
import com.library.base.utils.SPHelper;
import com.library.base.utils.ToastUtils;
import com.library.base.utils.UIUtils;
import com.library.base.widget.TopBar;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 快速下单
 */
public class QuickOrderFragment extends BaseMvpFragment<QuickOrderPresenter> implements QuickOrderView {

    LinearLayout putNameIdEtLl;//输入老人姓名和身份证
    TextView putNameIdEt;//老人姓名和身份证
    EditText inputRemarksEt;//输入备注
    TextView verificationStateTv;//验证状态
    TextView serviceNameTv;//服务项目名称
    TextView serviceInfo;//服务项目简介
    TextView totalMoneyTv;//总价
    TextView discountAmountTv;//优惠金额
    TextView paymentAmountTv;//支付金额
    TextView balanceDeductionTv;//账户余额抵扣
    TextView paymentOnlineTv;//线上余额支付
    RelativeLayout choiceServicePrjLl;//选择服务
    RelativeLayout faceVerificationLl;//人脸验证
    ImageView serviceIm;
    LinearLayout serviceProjectLl;//服务项目
    RelativeLayout isGavRl;//是否使用政府补贴
    RelativeLayout isGavRl1;//是否使用政府补贴
    LinearLayout isGavLl;//是否显示使用政府补贴
    CheckBox isGavCb;//是否使用政府补贴的checkBox
    TextView isCheckGvm;//使用政府补贴的情况 使用代金券、使用无
    TextView commitTv;//提交按钮
    TextView payWayTv;//支付方式
    String orderName;//填写待下单人的姓名
    String orderCardNo;//填写待下单人的身份证号
    String prjNo;//项目编号
    String sellerId;//商家ID
    String employeeId;//员工ID
    /**
     * Sent as is to the presenter: "0" while isGavCb is ticked and "1" while it is unticked. Each
     * new project, new elder or finished order sets it back to "0".
     */
    String isUserGov = "0";//是否使用代金券
    /**
     * Stays empty until a verification attempt ends. The project and submit handlers treat empty
     * as not yet verified, and submit also rejects "0".
     */
    String certStatus = "";//人脸验证 0:失败 1:成功
    String remark = "";//备注
    private int role;//1=商家;2=管理员;3=客服;4=护士;5=销售;6=个人

    public static QuickOrderFragment newInstance() {
        return new QuickOrderFragment();
    }

    @Override
    protected QuickOrderPresenter createPresenter() {
        return new QuickOrderPresenter();
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_quick_order;
    }

    @Override
    public void initParams() {

    }

    @Override
    public void initView(View view) {

        // Seller and role are read from stored user info each time the view is built. A role type
        // that is not a number makes Integer.valueOf throw.
        sellerId = SPHelper.getUserInfo(getActivity()).getSellerId();
        role = Integer.valueOf(SPHelper.getUserInfo(getActivity()).getRoleType());
        // Only roles 3 and 5 send their own employee ID with the order. Roles 1, 2, 4 and 6 send
        // an empty string, and any other role leaves employeeId null.
        if (role == 1) {
            employeeId = "";//商家
        } else if (role == 2) {
            employeeId = "";//管理员
        } else if (role == 3) {
            employeeId = SPHelper.getUserInfo(getActivity()).getEmployeeId();//客服
        } else if (role == 4) {
            employeeId = "";//护士
        } else if (role == 5) {
            employeeId = SPHelper.getUserInfo(getActivity()).getEmployeeId();//销售
        } else if (role == 6) {
            employeeId = "";//个人
        }
        putNameIdEtLl = (LinearLayout) view.findViewById(R.id.put_name_id_et_ll);
        putNameIdEt = (TextView) view.findViewById(R.id.put_name_id_et);//老人信息
        inputRemarksEt = (EditText) view.findViewById(R.id.input_remarks_et);//输入备注
        verificationStateTv = (TextView) view.findViewById(R.id.verification_state_tv);//验证状态
        serviceNameTv = (TextView) view.findViewById(R.id.service_name_tv);//服务项目名称
        serviceInfo = (TextView) view.findViewById(R.id.service_info);//服务项目描述
        totalMoneyTv = (TextView) view.findViewById(R.id.total_money_tv);//总价
        discountAmountTv = (TextView) view.findViewById(R.id.discount_amount_tv);//优惠金额
        paymentAmountTv = (TextView) view.findViewById(R.id.payment_amount_tv);//支付金额
        balanceDeductionTv = (TextView) view.findViewById(R.id.balance_deduction_tv);//余额抵扣
        paymentOnlineTv = (TextView) view.findViewById(R.id.payment_online_tv);//线上支付金额
        choiceServicePrjLl = (RelativeLayout) view.findViewById(R.id.choice_service_prj_ll);//选择服务项目
        faceVerificationLl = (RelativeLayout) view.findViewById(R.id.face_verification_ll);//即刻认证
        serviceIm = (ImageView) view.findViewById(R.id.service_im);//服务项目图片
        serviceProjectLl = (LinearLayout) view.findViewById(R.id.service_project_ll);//服务项目
        isGavRl = (RelativeLayout) view.findViewById(R.id.is_gav_rl);
        isGavRl1 = (RelativeLayout) view.findViewById(R.id.is_gav_rl1);
        isGavLl = (LinearLayout) view.findViewById(R.id.is_gav_ll);
        isGavCb = (CheckBox) view.findViewById(R.id.is_gav_cb);//是否使用代金券
        isCheckGvm = (TextView) view.findViewById(R.id.is_check_gvm);//使用代金券的金额或未用
        commitTv = (TextView) view.findViewById(R.id.commit_tv);//提交
        payWayTv = (TextView) view.findViewById(R.id.pay_way_tv);//支付方式

        // This row only opens the identity screen. The fragment sets orderName and orderCardNo
        // only in getServicePersonal and clears them in quickOrderSuccess.
        putNameIdEtLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouterHelper.gotoElderlyIdentity(sellerId);
            }
        });

        faceVerificationLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are passed to the authentication helper, so verification is refused
                // until both are present.
                if (TextUtils.isEmpty(orderName) || TextUtils.isEmpty(orderCardNo)) {
                    ToastUtils.showToast(getContext(), "请先输入老人姓名或者身份证号");
                } else {
                    // 调用人脸验证
                    AuthenticationHelper.getInstance().startAuthenticationForOrder(getContext(),
                            orderName, orderCardNo, new AuthenticationInterface() {
                        @Override
                        public void onAuthSuccess(String auth_id) {
                            // 认证成功
                            certStatus = "1";
                            // "1" is the only status that submit accepts. The row is then
                            // disabled, so verification can't run again until a new elder or a
                            // finished order enables it.
                            verificationStateTv.setText("已通过");
                            verificationStateTv.setTextColor(getResources().getColor(R.color.auth_success));
                            faceVerificationLl.setEnabled(false);
                        }

                        @Override
                        public void onAuthFailed(String errorMsg) {
                            // 认证失败
                            certStatus = "0";
                            ToastUtils.showToast(getContext(), errorMsg);
                        }
                    });
                }
            }
        });

        choiceServicePrjLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The project list opens once any verification result exists, passed or failed. A
                // chosen project is taken in only through getServiceProject.
                if (TextUtils.isEmpty(certStatus)) {
                    ToastUtils.showToast(getContext(), "请先进行人脸识别!");
                } else {
                    ARouterHelper.gotoServiceProjectList(true);
                }
            }
        });

        commitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap that isFastClick reports as too quick is dropped before any check, so
                // repeated taps don't send the same order twice.
                if (UIUtils.isFastClick()) {
                    return;
                }

                // Checks run in a fixed order and only the first failure shows a toast. For
                // example, with name and ID filled, certStatus "0" and prjNo set, the user sees
                // the not-passed message and no order is sent.
                if (TextUtils.isEmpty(orderCardNo) || TextUtils.isEmpty(orderName)) {
                    ToastUtils.showToast(getContext(), "请输入老人姓名或者身份证号！");
                } else if (TextUtils.isEmpty(certStatus)) {
                    ToastUtils.showToast(getContext(), "请先进行人脸识别!");
                } else if (!"1".equals(certStatus)) {
                    ToastUtils.showToast(getContext(), "认证未通过");
                } else if (TextUtils.isEmpty(prjNo)) {
                    ToastUtils.showToast(getContext(), "请选择购买项目！");
                } else {
                    // The remark is read only at submit time, so any edit made before the tap is
                    // included.
                    remark = inputRemarksEt.getText().toString();
                    mPresenter.quickOrder(sellerId, prjNo, certStatus, orderName, orderCardNo, employeeId, isUserGov, remark);
                }
            }
        });
    }

    /*******************************************************
     * 填写代下单老人信息
     ********************************************************/
    @Subscriber(tag = "ServicePersonal")
    public void getServicePersonal(ServicePersonalQOBean bean) {
        // A null bean is ignored and the form is left as it was.
        if (bean != null) {
            orderName = bean.getName();
            orderCardNo = bean.getCardNo();
            putNameIdEt.setText(orderName + "  " + orderCardNo);
            // Emptying certStatus forces a fresh face verification for this elder, because both
            // project selection and submit check it.
            certStatus = "";
            // The project chosen for the elder before is dropped with its hidden panel.
            prjNo = "";
            serviceProjectLl.setVisibility(View.GONE);
            serviceNameTv.setText("");
            serviceInfo.setText("");
            totalMoneyTv.setText("");
            // The next project starts with subsidy use, "0", as the default.
            isUserGov = "0";
            discountAmountTv.setText("");
            paymentAmountTv.setText("");
            isCheckGvm.setText("");
            balanceDeductionTv.setText("");
            paymentOnlineTv.setText("");
            inputRemarksEt.setText("");

            // Undoes what a successful verification set: the label is cleared and the row can be
            // tapped again.
            verificationStateTv.setText("");
            verificationStateTv.setTextColor(getResources().getColor(R.color.auth_success));
            faceVerificationLl.setEnabled(true);

        }
    }

    /*******************************************************
     * 获取购买的服务项目
     ********************************************************/
    @Subscriber(tag = "serviceProject")
    public void getServiceProject(ServicePersonalObjectBean bean) {
        // A null bean is ignored.
        if (bean != null) {
            serviceProjectLl.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(bean.getPrjBannerUrl())) {
                // The banner field may hold several comma-separated URLs, and only the first is
                // loaded: "a.jpg,b.jpg" shows "a.jpg".
                String[] bannerUrls = bean.getPrjBannerUrl().split(",");
                GlideUtils.loadImgWithDefaultIcon(getActivity(), bannerUrls[0], R.mipmap.ic_defaut_pic, serviceIm);
            } else {
                serviceIm.setImageResource(R.mipmap.ic_defaut_pic);
            }
            // Reset before the amount request below, so the first quote for this project is asked
            // with "0".
            isUserGov = "0";
            serviceNameTv.setText(bean.getPrjName());
            serviceInfo.setText(bean.getPrjDesc());
            // Prices arrive as strings in hundredths of a yuan and are divided by 100 to two
            // decimals. For example, "12345" becomes 123.45 inside the money string. A non-numeric
            // value makes Double.valueOf throw.
            totalMoneyTv.setText(getActivity().getString(R.string.money, "" + MathUtils.div(Double.valueOf(bean.getServicePrice()), 100.0, 2)));//总价
            discountAmountTv.setText(getActivity().getString(R.string.money, "" + MathUtils.div(Double.valueOf(bean.getPreferentialAmount()), 100.0, 2)));//优惠金额;
            paymentAmountTv.setText(getActivity().getString(R.string.money, "" + MathUtils.div(Double.valueOf(bean.getActualAmount()), 100.0, 2)));//支付金额
            //获取项目编号
            prjNo = bean.getPrjNo();
            //获取支付金额相关信息

            if ("0".equals(bean.getPrjType())) {
                isGavRl.setVisibility(View.GONE);
                isGavRl1.setVisibility(View.GONE);
                isGavLl.setVisibility(View.GONE);
            } else if ("1".equals(bean.getPrjType())) {
                isGavLl.setVisibility(View.VISIBLE);
                mPresenter.amountInformation(sellerId, prjNo, orderCardNo, orderName, isUserGov);
                isGavRl.setVisibility(View.VISIBLE);
                isGavRl1.setVisibility(View.VISIBLE);
                isGavCb.setChecked(true);
            } else if ("2".equals(bean.getPrjType())) {
                isGavRl.setVisibility(View.GONE);
                isGavRl1.setVisibility(View.GONE);
                isGavLl.setVisibility(View.GONE);
            }
        }
    }

    /*******************************************************
     * 设置支付金额明细
     ********************************************************/
    @Override
    public void setAmountInfomation(QuickOrderAmountInfomation infomation) {
        // Both amounts are in hundredths of a yuan, like the prices. They are filled before the
        // status check, so they show even when the subsidy is frozen.
        balanceDeductionTv.setText(getActivity().getString(R.string.money, "" + MathUtils.div(Double.valueOf(infomation.getDeductionAmount()), 100.0, 2)));
        paymentOnlineTv.setText(getActivity().getString(R.string.money, "" + MathUtils.div(Double.valueOf(infomation.getPayAmount()), 100.0, 2)));
        //判断政府补贴状态  0:可用
        if ("0".equals(infomation.getGovFreezeStatus())) {
            isGavCb.setVisibility(View.VISIBLE);
            // A pay type not listed here leaves the previous text in payWayTv.
            if ("offline".equals(infomation.getPayType())) {
                payWayTv.setText("线下支付");
            } else if ("balance".equals(infomation.getPayType())) {
                payWayTv.setText("账户余额");
            } else if ("online".equals(infomation.getPayType())) {
                payWayTv.setText("线上支付");
            }

            // While the subsidy is in use, the label shows the available balance and the
            // deduction; a balance of "5000" and a deduction of "1200" read as 50 and 12 yuan.
            // When it is not in use, both rows are hidden.
            if ("0".equals(isUserGov)) {
                isCheckGvm.setText("使用购买余额(" + MathUtils.div(Double.valueOf(infomation.getGovBalanceAmount()), 100.0, 2) + "元)抵扣(" + MathUtils.div(Double.valueOf(infomation.getDeductionAmount()), 100.0, 2) + "元)");
                isGavRl.setVisibility(View.VISIBLE);
                isGavRl1.setVisibility(View.VISIBLE);
            } else {
                isGavRl.setVisibility(View.GONE);
                isGavRl1.setVisibility(View.GONE);
            }

            // A View keeps one click listener, so each response replaces the last one. Each tap
            // sets isUserGov from the new tick state and asks for a fresh quote; unticking, for
            // example, sends "1".
            isGavCb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isGavCb.isChecked()) {
                        isUserGov = "0";
                        mPresenter.amountInformation(sellerId, prjNo, orderCardNo, orderName, isUserGov);
                    } else {
                        isUserGov = "1";
                        mPresenter.amountInformation(sellerId, prjNo, orderCardNo, orderName, isUserGov);
                    }
                }
            });
        } else {
            isGavCb.setVisibility(View.GONE);
            isGavRl.setVisibility(View.GONE);
            isGavRl1.setVisibility(View.GONE);
        }


    }

    /*******************************************************
     * 下单成功
     ********************************************************/
    @Override
    public void quickOrderSuccess() {
        // Clears the form for the next order, the elder and the project with it.
        orderName = "";
        orderCardNo = "";
        prjNo = "";
        putNameIdEt.setText("");
        certStatus = "";
        serviceProjectLl.setVisibility(View.GONE);
        serviceNameTv.setText("");
        serviceInfo.setText("");
        totalMoneyTv.setText("");
        discountAmountTv.setText("");
        paymentAmountTv.setText("");
        isCheckGvm.setText("");
        isUserGov = "0";
        inputRemarksEt.setText("");
        balanceDeductionTv.setText("");
        paymentOnlineTv.setText("");

        verificationStateTv.setText("");
        verificationStateTv.setTextColor(getResources().getColor(R.color.auth_success));
        faceVerificationLl.setEnabled(true);
        // Posts the string "quick_order" under the tag "quick_order" for any subscriber registered
        // on that tag.
        EventBus.getDefault().post("quick_order", "quick_order");
    }

    @Override
    public void onError() {
        // Hides the subsidy controls and clears the amounts and the remark. The elder, certStatus
        // and prjNo are kept, so the user can submit again without verifying again.
        isGavCb.setVisibility(View.GONE);
        isCheckGvm.setText("");
        isGavRl.setVisibility(View.GONE);
        isGavRl1.setVisibility(View.GONE);
        balanceDeductionTv.setText("");
        paymentOnlineTv.setText("");
        inputRemarksEt.setText("");
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public boolean isCanRefresh() {
        // Pull-to-refresh is off, which matches the empty doOnRefresh.
        return false;
    }

    @Override
    public void initTopBar(TopBar titleBar) {
        hideTopBar();
    }

    @Override
    public void doOnRefresh() {

    }

    @Override
    public void bindData() {

    }

    @Override
    public void doBusiness(Context mContext) {


    }
}
