/*
 * Opens screens through ARouter, so callers never spell paths or keys themselves. Each static
 * method builds a route path, attaches its arguments as string or boolean extras under fixed keys,
 * and calls navigation(). The target screens must read the same keys. Some keys differ from the
 * parameter names, such as order_no, project_no, role_type, is_quick_order and is_take_order.
 */
package com.library.base.constant;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Every screen that is opened by its route, with the extras its target reads.
 */
public class ARouterHelper {

    public static void gotoLoginActivity() {
        ARouter.getInstance().build("/app/main/login").navigation();
    }

    public static void gotoActivityChangePassword() {
        ARouter.getInstance().build("/me/main/Change_Password").navigation();
    }

    public static void gotoActivityAboutUS() {
        ARouter.getInstance().build("/me/main/About_Us").navigation();
    }

    /**
     * gotoMyBankCardList and gotoMyAddBankCardList pass the same sellerId key to different routes.
     */
    public static void gotoMyBankCardList(String sellerId) {
        ARouter.getInstance().build("/me/main/My_Bank_Card").withString("sellerId", sellerId).navigation();
    }

    public static void gotoMyAddBankCardList(String sellerId) {
        ARouter.getInstance().build("/me/main/My_Add_Bank_Card").withString("sellerId", sellerId).navigation();
    }

    /**
     * roleType goes under the key role_type, not roleType; renaming either side breaks the read.
     */
    public static void gotoMessageList(String sellerId, String roleType) {
        ARouter.getInstance().build("/me/main/MyMessage").withString("sellerId", sellerId).withString("role_type", roleType).navigation();
    }

    public static void gotoIdentityAuthentication(String title) {
        ARouter.getInstance().build("/me/main/MyIdentityAuthentication").withString("title", title).navigation();
    }

    /**
     * All five values go as strings, including the amount limits, so the target parses them
     * itself.
     */
    public static void gotoMyPutForward(String sellerId, String amount, String withdrawType, String maxWithdrawAmount, String minWithdrawAmount) {
        ARouter.getInstance().build("/me/main/My_Put_Forward").withString("sellerId", sellerId).withString("amount", amount)
                .withString("withdrawType", withdrawType).withString("maxWithdrawAmount", maxWithdrawAmount)
                .withString("minWithdrawAmount", minWithdrawAmount).navigation();
    }

    public static void gotoMyPresentRecord(String sellerId) {
        ARouter.getInstance().build("/me/main/My_Present_Record").withString("sellerId", sellerId).navigation();
    }

    /**
     * This goes to the personal service fragment route, passing only sellerId.
     */
    public static void gotoElderlyIdentity(String sellerId) {
        ARouter.getInstance().build("/personal_service/main/fragment").withString("sellerId", sellerId).navigation();
    }

    /**
     * The boolean rides under is_quick_order, so one route can be opened with either value.
     */
    public static void gotoServiceProjectList(boolean isQuickOrder) {
        ARouter.getInstance().build("/personal_service/main/Service_Project_List").withBoolean("is_quick_order", isQuickOrder).navigation();
    }

    /**
     * Order number goes under order_no while the other three keep their parameter names; the route
     * string spells Star_Or_End.
     */
    public static void gotoStartOrEndService(String sellerId, String orderNo, String employeeId, String validateType) {
        ARouter.getInstance().build("/home/main/Star_Or_End_Service").withString("sellerId", sellerId).withString("order_no", orderNo)
                .withString("employeeId", employeeId).withString("validateType", validateType).navigation();
    }

    /**
     * Uses the same sellerId, order_no and employeeId keys as gotoStartOrEndService, with
     * is_take_order carrying the boolean.
     */
    public static void gotoServicePersonalList(String sellerId, String orderNo, String employeeId, boolean isTakeOrder) {
        ARouter.getInstance().build("/home/main/Service_Personal_List").withString("sellerId", sellerId).withString("order_no", orderNo)
                .withString("employeeId", employeeId).withBoolean("is_take_order", isTakeOrder).navigation();
    }

    public static void gotoRefundDetail(String orderNo) {
        ARouter.getInstance().build("/home/main/Refund_detail").withString("order_no", orderNo).navigation();
    }

    /**
     * The route has an extra /detail segment, unlike the other /home/main routes; order_type
     * passes the order type as text.
     */
    public static void gotoOrderDetailActivity(String sellerId, String orderNo, String orderType) {
        ARouter.getInstance().build("/home/main/Order_Detail/detail").withString("sellerId", sellerId).withString("order_no", orderNo)
                .withString("order_type", orderType).navigation();
    }

    public static void gotoServicePersonalOrderList(String sellerId, String employeeId) {
        ARouter.getInstance().build("/home/main/Service_Personal_Order_List").withString("sellerId", sellerId)
                .withString("employeeId", employeeId).navigation();
    }

    /**
     * prjNo is sent as project_no, so the target reads that key, not prjNo.
     */
    public static void gotoServiceProjectDetail(String sellerId, String prjNo) {
        ARouter.getInstance().build("/service/main/activity").withString("sellerId", sellerId).withString("project_no", prjNo).navigation();
    }
}
