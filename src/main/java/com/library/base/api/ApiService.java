/*
 * Retrofit interface: each method returns an RxJava Observable that makes its request on
 * subscription and emits the server's answer, with the payload of the declared type inside
 * BaseData. Because the posts share one path, the server tells them apart only by the HeadBean in
 * each body. A bean built with the wrong method name therefore reaches the wrong operation even
 * though the Java types match.
 */
package com.library.base.api;

import com.allen.library.bean.BaseData;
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

import java.util.List;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * The server's operations. All but the upload are posted to one path, "api", relative to the
 * client's base URL; the post bean's head names the operation.
 */
public interface ApiService {

    /**
     * The data is a LoginInfo, which extends UserBean with the seller name, icon, userSsiId and
     * token; the body is LoginPostBean's username and password.
     */
    @POST("api")
    Observable<BaseData<LoginInfo>> getLoginInfo(@Body LoginPostBean bean);

    @POST("api")
    Observable<BaseData<List<OrderListBean>>> getOrderStateList(@Body OrderListPostBean bean);

    /**
     * Like every BaseData<String> call here, the payload is a bare string rather than a bean.
     */
    @POST("api")
    Observable<BaseData<String>> volunteerOrder(@Body VolunteerOrderPostBean bean);

    @POST("api")
    Observable<BaseData<OrderDetailInfo>> getOrderDetailInfo(@Body OrderDetailPostBean bean);

    @POST("api")
    Observable<BaseData<String>> startOrEndService(@Body StartOrEndServicePostBean bean);

    /**
     * DispatchPostBean gives the order by orderNo, the staff member by employeeId and the shop by
     * sellerId. All three are strings, and the request holds whatever the caller set, nulls
     * included.
     */
    @POST("api")
    Observable<BaseData<String>> dispatchOrder(@Body DispatchPostBean bean);

    @POST("api")
    Observable<BaseData<List<ServicePersonalBean>>> getServicePersonalList(@Body ServicePersonalPostBean bean);

    @POST("api")
    Observable<BaseData<List<OrderListBean>>> getServicePersonaOrderlList(@Body ServicePersonalOrderListPostBean bean);

    @POST("api")
    Observable<BaseData<List<ServiceProjectListBean>>> getServiceList(@Body ServiceProjectListPostBean bean);

    @POST("api")
    Observable<BaseData<String>> serviceProjectUpDown(@Body ServiceProUpDownPost bean);

    @POST("api")
    Observable<BaseData<ServiceProjectDetailBean>> getServiceProjectDetailInfo(@Body ServiceProjectDetailPostBean bean);

    /**
     * Answers with one object per call, unlike getResentRecord below, which answers with a list of
     * MyMoneyRresentRecordBean rows.
     */
    @POST("api")
    Observable<BaseData<MyMoneyTopBean>> getMyMoneyTop(@Body MyMoneyPostBean bean);

    @POST("api")
    Observable<BaseData<List<MyMoneyRresentRecordBean>>> getResentRecord(@Body ResentRecordPostBean bean);

    /**
     * Despite the name, the data is one MyBankCardBean whose cards list holds the bound cards, not
     * a bare list; BankCardPostBean carries bindId, dispatchType and sellerId.
     */
    @POST("api")
    Observable<BaseData<MyBankCardBean>> getBankCardList(@Body BankCardPostBean bean);

    @POST("api")
    Observable<BaseData<String>> getVerificationCode(@Body VerificationCodePostBean bean);

    /**
     * Card-bin lookup: it sends only cardNo and answers with the bank name and card type, both of
     * which AddBankCardPostBean's body can also carry for addBankCard.
     */
    @POST("api")
    Observable<BaseData<BankInfo>> getBankInfo(@Body BankCardInfoPostBean bean);

    /**
     * All seven body fields are strings, so the card number and phone keep their digits exactly as
     * typed.
     */
    @POST("api")
    Observable<BaseData<String>> addBankCard(@Body AddBankCardPostBean bean);

    @POST("api")
    Observable<BaseData<String>> putForWard(@Body MyPutForwardPostBean bean);

    @POST("api")
    Observable<BaseData<RefundDetailBean>> getRefundDetail(@Body RefundDetailPostBean bean);

    /**
     * The body names the order by orderNo and the shop by sellerId, with dispatchType as a free
     * string whose meaning the server decides.
     */
    @POST("api")
    Observable<BaseData<String>> isAgreeRefund(@Body IsAgreeRefundPostBean bean);

    @POST("api")
    Observable<BaseData<List<ServicePersonalQOBean>>> getSPOlderName(@Body ServicePersonalQOPostBean bean);

    @POST("api")
    Observable<BaseData<List<ServicePersonalObjectBean>>> getSPProjectList(@Body ServicePersonalObjectPostBean bean);

    @POST("api")
    Observable<BaseData<QuickOrderAmountInfomation>> getquickOrderAmountInformation(@Body QuickOrderAmountInformationPostBean bean);

    @POST("api")
    Observable<BaseData<String>> quickOrder(@Body QuickOrderPostBean bean);

    @POST("api")
    Observable<BaseData<ServicePersonalPayAmountBean>> getServicePersonalPayAmountBean(@Body ServicePersonalPayAmountPostBean bean);

    @POST("api")
    Observable<BaseData<ServicePersonalPayBean>> ScavengingCode(@Body ServicePersonalPayPostBean bean);

    /**
     * Multipart upload of image parts (named image0, image1, ...) to the upload server, which
     * answers {"data":{"images":[{"oUrl":...}]}}; imgType goes in the query.
     */
    @Multipart
    @POST("https://upload.example/upload/UploadServlet")
    Observable<ResponseBody> uploadImgs(@Query("imgType") String imgType, @Part List<MultipartBody.Part> parts);

    @POST("api")
    Observable<BaseData<String>> serviceSignIn(@Body ServiceSignInPostBean bean);

    @POST("api")
    Observable<BaseData<String>> quickOrderFaceAuth(@Body QuickOrderFaceAuthBean bean);

    @POST("api")
    Observable<BaseData<ShopManagementBean>> shopManagement(@Body ShopManagementPostBean bean);

    /**
     * Sends only sellerId and answers with one IdentityAuthenticationBean.
     */
    @POST("api")
    Observable<BaseData<IdentityAuthenticationBean>> identityAuthentication(@Body IdentityAuthenticationPostBean bean);

    /**
     * Resets by phone: the body carries mobilePhone, the new password and smsCode but no old
     * password, unlike changePassword below, which sends userPhone with both the old and the new
     * password.
     */
    @POST("api")
    Observable<BaseData<String>> forgetPassword(@Body ForgetPasswordPostBean bean);

    @POST("api")
    Observable<BaseData<String>> changePassword(@Body ChangePasswordPostBean bean);

    /**
     * Paging is by pageNo and pageSize, both sent as strings, so the caller formats the numbers.
     */
    @POST("api")
    Observable<BaseData<List<MessageListBean>>> getMessageList(@Body MessageListPostBean bean);

    /**
     * Upgrade check: ChackUploadDataPostBean sends city and llh, and the answer is a Version.
     */
    @POST("api")
    Observable<BaseData<Version>> checkUpData(@Body ChackUploadDataPostBean bean);

    @POST("api")
    Observable<BaseData<AliPayInfo>> getAlipayInfo(@Body AliPayPostBean bean);

    @POST("api")
    Observable<BaseData<String>> putForwardWxOrAli(@Body PutForWardWxOrAliPostBean bean);

    /**
     * Sends only sellerId and answers with a list of BindWxAliAccountBean.
     */
    @POST("api")
    Observable<BaseData<List<BindWxAliAccountBean>>> getBindWxAliAccount(@Body BindWxAliAccountPostBean bean);
}
