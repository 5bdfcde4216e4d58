/*
 * Shows the logged-in seller's identity authentication details in one of two scrolling layouts, a
 * personal one or a company one, chosen by the numeric role type in the stored login info.
 * initUI(Context) binds the views and sets visibility by role. doBusiness then requests the detail
 * by seller id, and on success the overloaded initUI(bean) fills the matching branch using the
 * role field set earlier, so the role checks in the two methods must stay in step. Lists of
 * service types are joined into one line of text, and qualification image URLs become ImageViews
 * added at run time.
 */
package com.midatro.module_me.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allen.library.observer.DataObserver;
import com.midatro.module_me.R;
import com.library.base.api.ApiModel;
import com.library.base.base.BaseActivity;
import com.library.base.bean.IdentityAuthenticationBean;
import com.library.base.bean.LoginInfo;
import com.library.base.utils.GlideUtils;
import com.library.base.utils.SPHelper;
import com.library.base.widget.TopBar;

import java.util.List;

/**
 * 我的身份认证
 */
@Route(path = "/me/main/MyIdentityAuthentication")
public class MyIdentityAuthenticationActivity extends BaseActivity {

    TextView tVCompanyName;
    LinearLayout llCompanyAptitude;
    TextView tvName;
    TextView tvPhone;
    TextView tVCompanyAddress;
    TextView tVServiceType;
    ImageView iVLicence;
    ScrollView scCompany;
    ScrollView scPerson;
    TextView tvPersonName;
    TextView tvPersonPhone;
    TextView tvPersonCardNo;
    TextView tvPersonServiceType;
    ImageView ivLifePhoto;
    ImageView ivFaceModel;
    ImageView ivCardPhotoFront;
    ImageView ivCardPhotoBehind;
    LinearLayout llPersonAptitude;
    LinearLayout organizationTypeLl;
    TextView tvOrganizationType;
    private String title;
    private LoginInfo loginInfo;
    /**
     * Defaults to 1, so if the stored role cannot be parsed the personal fields are still the ones
     * filled later, while visibility stays as the layout declares it.
     */
    private int role = 1;

    @Override
    protected void getBundleData(Bundle bundle) {
        // Used as the top bar's centre text; it is null when the caller put no "title" into the
        // bundle.
        title = bundle.getString("title");
    }


    @Override
    public int bindLayout() {
        return R.layout.activity_my_identity_authentication;
    }

    @Override
    public void setTopBar(TopBar titleBar) {
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
        titleBar.isShowLeftImg(true)
                .setCenterText(title);
    }

    @Override
    public void initUI(Context context) {
        tVCompanyName = (TextView) findViewById(R.id.tv_companyName);
        tvName = (TextView) findViewById(R.id.tv_company_name);
        tvPhone = (TextView) findViewById(R.id.tv_company_phone);
        tVCompanyAddress = (TextView) findViewById(R.id.tv_companyAddress);
        tVServiceType = (TextView) findViewById(R.id.tv_company_serviceType);
        iVLicence = (ImageView) findViewById(R.id.iv_company_licence);
        llCompanyAptitude = (LinearLayout) findViewById(R.id.ll_company_aptitude);
        scCompany = (ScrollView) findViewById(R.id.sv_company);
        scPerson = (ScrollView) findViewById(R.id.sv_person);
        tvPersonName = (TextView) findViewById(R.id.tv_person_name);
        tvPersonPhone = (TextView) findViewById(R.id.tv_person_phone);
        tvPersonCardNo = (TextView) findViewById(R.id.tv_person_cardNo);
        tvPersonServiceType = (TextView) findViewById(R.id.tv_person_serviceType);
        ivLifePhoto = (ImageView) findViewById(R.id.iv_person_life_photo);
        ivFaceModel = (ImageView) findViewById(R.id.iv_person_face_model);
        ivCardPhotoFront = (ImageView) findViewById(R.id.iv_person_card_photo_front);
        ivCardPhotoBehind = (ImageView) findViewById(R.id.iv_person_card_photo_behind);
        llPersonAptitude = (LinearLayout) findViewById(R.id.ll_person_aptitude);
        tvOrganizationType = (TextView) findViewById(R.id.tv_organization_type);
        organizationTypeLl = (LinearLayout) findViewById(R.id.organization_type_ll);
        // Read once here and reused by the network request for its seller id.
        loginInfo = SPHelper.getUserInfo(context);
        try {
            // Any exception here, such as a non-numeric role string, is caught below and leaves
            // role at its default of 1.
            role = Integer.parseInt(loginInfo.getRoleType());
            // Roles 1 and 6 use the personal layout, role 4 uses the company layout with the
            // organization type row, and every other value uses the company layout with that row
            // hidden; for example, "3" gives the company layout without organization type.
            if (role == 1) {
                scPerson.setVisibility(View.VISIBLE);
                scCompany.setVisibility(View.GONE);
            } else if (role == 4) {
                scCompany.setVisibility(View.VISIBLE);
                scPerson.setVisibility(View.GONE);
                organizationTypeLl.setVisibility(View.VISIBLE);
            } else if (role == 6) {
                scPerson.setVisibility(View.VISIBLE);
                scCompany.setVisibility(View.GONE);
            } else {
                scCompany.setVisibility(View.VISIBLE);
                scPerson.setVisibility(View.GONE);
                organizationTypeLl.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // After a failure, neither scroll view's visibility has been changed.
            e.printStackTrace();
            showToastMsg("获取角色类型失败");
        }
    }

    @Override
    public void doBusiness(Context mContext) {
        getIdentityAuthenticationDetail();
    }


    /**
     * Shows a loading dialog, then asks ApiModel for the authentication detail of the stored
     * seller; the callbacks hide the dialog and either show the error text or fill the views.
     */
    private void getIdentityAuthenticationDetail() {
        showLoadingDialog();
        ApiModel apiModel = new ApiModel();
        apiModel.identityAuthentication(loginInfo.getSellerId(), new DataObserver<IdentityAuthenticationBean>() {
            @Override
            protected void onError(String errorMsg) {
                hideLoadingDialog();
                showToastMsg(errorMsg);
            }

            @Override
            protected void onSuccess(final IdentityAuthenticationBean bean) {
                // Returns before touching the dialog or any view when the activity is already
                // finishing.
                if (MyIdentityAuthenticationActivity.this.isFinishing()) {
                    return;
                }
                hideLoadingDialog();
                // A null bean leaves every field as the layout declared it.
                if (bean != null) {
                    initUI(bean);
                }
            }
        });

    }

    /**
     * Fills only the views of the layout chosen in initUI(Context): roles 1 and 6 fill the same
     * personal fields, role 4 fills the company fields plus organization type, and any other role
     * fills the company fields without it.
     */
    private void initUI(IdentityAuthenticationBean bean) {
        if (role == 1) {
            tvPersonName.setText(bean.getUserName());
            tvPersonPhone.setText(bean.getUserPhone());
            tvPersonCardNo.setText(bean.getIdCardNo());
            tvPersonServiceType.setText(parseServiceType(bean.getServiceType()));
            GlideUtils.loadImgByFullScreenWithDefaultIcon(this, bean.getLifeImg(), R.mipmap.ic_defaut_pic, ivLifePhoto);
            GlideUtils.loadImgByFullScreenWithDefaultIcon(this, bean.getMbImg(), R.mipmap.ic_defaut_pic, ivFaceModel);
            GlideUtils.loadImgByFullScreenWithDefaultIcon(this, bean.getFrontCardImg(), R.mipmap.ic_defaut_pic, ivCardPhotoFront);
            GlideUtils.loadImgByFullScreenWithDefaultIcon(this, bean.getBehindCardImg(), R.mipmap.ic_defaut_pic, ivCardPhotoBehind);
            parseAptitudePhoto(bean.getAptitude(), llPersonAptitude);
        } else if (role == 4) {
            tvName.setText(bean.getUserName());
            tvPhone.setText(bean.getUserPhone());
            tVCompanyName.setText(bean.getComanyName());
            tVCompanyAddress.setText(bean.getCompanyAddr());
            tVServiceType.setText(parseServiceType(bean.getServiceType()));
            GlideUtils.loadImgByFullScreenWithDefaultIcon(this, bean.getLicence(), R.mipmap.ic_defaut_pic, iVLicence);
            parseAptitudePhoto(bean.getAptitude(), llCompanyAptitude);
            tvOrganizationType.setText(bean.getOrgType());
        } else if (role == 6) {
            tvPersonName.setText(bean.getUserName());
            tvPersonPhone.setText(bean.getUserPhone());
            tvPersonCardNo.setText(bean.getIdCardNo());
            tvPersonServiceType.setText(parseServiceType(bean.getServiceType()));
            GlideUtils.loadImgByFullScreenWithDefaultIcon(this, bean.getLifeImg(), R.mipmap.ic_defaut_pic, ivLifePhoto);
            GlideUtils.loadImgByFullScreenWithDefaultIcon(this, bean.getMbImg(), R.mipmap.ic_defaut_pic, ivFaceModel);
            GlideUtils.loadImgByFullScreenWithDefaultIcon(this, bean.getFrontCardImg(), R.mipmap.ic_defaut_pic, ivCardPhotoFront);
            GlideUtils.loadImgByFullScreenWithDefaultIcon(this, bean.getBehindCardImg(), R.mipmap.ic_defaut_pic, ivCardPhotoBehind);
            parseAptitudePhoto(bean.getAptitude(), llPersonAptitude);
        } else {//其它角色
            tvName.setText(bean.getUserName());
            tvPhone.setText(bean.getUserPhone());
            tVCompanyName.setText(bean.getComanyName());
            tVCompanyAddress.setText(bean.getCompanyAddr());
            tVServiceType.setText(parseServiceType(bean.getServiceType()));
            GlideUtils.loadImgByFullScreenWithDefaultIcon(this, bean.getLicence(), R.mipmap.ic_defaut_pic, iVLicence);
            parseAptitudePhoto(bean.getAptitude(), llCompanyAptitude);
        }
    }

    /**
     * Adds one padded ImageView per URL to the given container, or a single placeholder image when
     * the list is null or empty; views are only appended, never removed, so each call adds to what
     * is already there.
     */
    private void parseAptitudePhoto(List<String> aptitude, LinearLayout linearLayout) {
        if (aptitude != null && aptitude.size() > 0) {
            for (int i = 0; i < aptitude.size(); i++) {
                ImageView imageView = new ImageView(this);
                // setPadding takes pixels, so this is 10px on each side whatever the screen
                // density.
                imageView.setPadding(10, 10, 10, 10);
                GlideUtils.loadImgByFullScreenWithDefaultIcon(this, aptitude.get(i), R.mipmap.ic_defaut_pic, imageView);
                linearLayout.addView(imageView);
            }
        } else {
            ImageView imageView = new ImageView(this);
            imageView.setPadding(10, 10, 10, 10);
            imageView.setImageResource(R.mipmap.ic_defaut_pic);
            linearLayout.addView(imageView);
        }
    }

    /**
     * Joins the entries with "、", so ["A", "B", "C"] becomes "A、B、C".
     */
    private String parseServiceType(List<String> serviceType) {
        StringBuilder sb = new StringBuilder();
        if (serviceType != null && serviceType.size() > 0) {
            for (int i = 0; i < serviceType.size(); i++) {
                sb.append(serviceType.get(i));
                if (i < serviceType.size() - 1) {
                    sb.append("、");
                }
            }
        }
        // An empty result, whether from a null list, an empty list or a list of empty strings such
        // as [""], is replaced by the fixed placeholder text.
        if (sb != null && TextUtils.isEmpty(sb.toString())) {
            return "暂无";
        }
        return sb.toString();
    }

    @Override
    public void doOnRefresh() {

    }

    @Override
    public boolean isCanRefresh() {
        // Returns false to mark this screen as not supporting refresh.
        return false;
    }
}
