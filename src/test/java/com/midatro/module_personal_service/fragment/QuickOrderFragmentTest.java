/*
 * Robolectric tests of the quick order form, where an operator picks an elder, runs the face
 * check, chooses a service project and submits. The helpers are meant to be chained in that order:
 * pickElder, faceCheck, chooseProject and submit, with readyToOrder running the first three. Tests
 * check the subsidy quote, the reset of the form when the elder changes or an order succeeds, and
 * the toasts submit gives. QuickOrderPosts listens on the default EventBus for quick_order posts,
 * and order sends a create request to the backend directly, so the app's own later order is
 * refused.
 */
package com.midatro.module_personal_service.fragment;

import android.content.Intent;
import android.widget.CheckBox;

import com.midatro.module_personal_service.MainActivity;
import com.midatro.serviceprovider.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static com.midatro.module_personal_service.MainFragmentTest.personalService;
import static com.midatro.module_personal_service.MainFragmentTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class QuickOrderFragmentTest {

    /** Picks the elder whose name is typed in the search box. */
    private static void pickElder(Phone phone, String name) {
        // The search must return exactly one row, so the typed name has to be unique among the
        // elders.
        phone.tap("put_name_id_et_ll");
        phone.type("search_indexes_ed", name);
        assertTrue(phone.waitFor(() -> rows(phone).size() == 1));
        phone.item("recycler_view", 0);
        assertTrue(phone.activity() instanceof MainActivity);
    }

    /** Taps the face row and waits until the face check has ended, or asks to try again. */
    private static void faceCheck(Phone phone) {
        phone.tap("face_verification_ll");
        // Either the check ends and the form is back, or a dialog with tvNotice offers a retry;
        // callers assert which one happened.
        assertTrue(phone.waitFor(() -> phone.activity() instanceof MainActivity || phone.find("tvNotice") != null));
    }

    /** Chooses the project whose row starts with name from the quick order's list. */
    private static void chooseProject(Phone phone, String name) {
        phone.tap("choice_service_prj_ll");
        assertTrue(phone.activity() instanceof ServiceProjectListActivity);
        // The quick order list holds three projects, which is why the loop below stops at three.
        assertTrue(phone.waitFor(() -> rows(phone).size() == 3));
        for (int i = 0; i < 3; i++) {
            // Appending " |" keeps a name from matching a longer project name that merely starts
            // with it.
            if (rows(phone).get(i).startsWith(name + " |")) {
                phone.item("recycler_view", i);
                assertTrue(phone.activity() instanceof MainActivity);
                return;
            }
        }
        throw new AssertionError("no project " + name + " in " + rows(phone));
    }

    /** Taps submit past the half second in which a second tap is ignored. */
    private static void submit(Phone phone) {
        // Waiting first lets several submit calls in one test each register, so every one of them
        // produces its toast.
        phone.pass(600);
        phone.tap("commit_tv");
    }

    /** An elder the face check passes, with the project chosen. */
    private static Phone readyToOrder(String elder, String project) {
        Phone phone = personalService();
        pickElder(phone, elder);
        faceCheck(phone);
        assertEquals("已通过", phone.text("verification_state_tv"));
        chooseProject(phone, project);
        return phone;
    }

    public static class QuickOrderPosts {
        /**
         * Filled in arrival order, so a test can compare it with an expected list.
         */
        final List<String> posts = new ArrayList<>();

        /**
         * Only String events posted with this exact tag reach the method.
         */
        @Subscriber(tag = "quick_order")
        public void quickOrder(String event) {
            posts.add(event);
        }
    }

    @Test
    public void theFaceCheckOfTheElderPasses() {
        Phone phone = personalService();
        pickElder(phone, "张桂兰");
        faceCheck(phone);
        assertEquals("已通过", phone.text("verification_state_tv"));
        assertFalse(phone.find("face_verification_ll").isEnabled());
    }

    @Test
    public void aFailedFaceCheckShowsWhyAndNoElderNoCheck() {
        Phone phone = personalService();
        phone.tap("face_verification_ll");
        // Without an elder the face row gives a toast and does not leave the form.
        assertEquals("请先输入老人姓名或者身份证号", phone.toast());
        assertTrue(phone.activity() instanceof MainActivity);

        pickElder(phone, "赵长海");
        faceCheck(phone);
        // This elder has no face on file, so the retry dialog names the reason.
        assertEquals("该老人未录入人脸信息，认证未通过", phone.text("tvNotice"));
        // Cancelling the dialog returns to the form, repeats the reason as a toast and leaves the
        // check not passed and tappable.
        phone.tap("取消");
        assertTrue(phone.activity() instanceof MainActivity);
        assertEquals("该老人未录入人脸信息，认证未通过", phone.toast());
        assertEquals("", phone.text("verification_state_tv"));
        assertTrue(phone.find("face_verification_ll").isEnabled());
    }

    @Test
    public void aSubsidisedProjectShowsItsQuoteAndTheBoxAsksAgain() {
        Phone phone = personalService();
        phone.tap("choice_service_prj_ll");
        // Choosing a project is blocked until a face check has been run.
        assertEquals("请先进行人脸识别!", phone.toast());
        assertTrue(phone.activity() instanceof MainActivity);

        pickElder(phone, "张桂兰");
        faceCheck(phone);
        phone.tap("choice_service_prj_ll");
        assertTrue(phone.waitFor(() -> rows(phone).size() == 3));
        assertEquals(Arrays.asList("助浴服务 | ¥120.0 | 两人上门协助老人洗浴，自带防滑垫和洗浴用品",
                "居家保洁 | ¥80.0 | 擦拭家具、清扫拖地、整理厨房和卫生间", "上门理发 | ¥30.0 | 为行动不便的老人上门理发修面"), rows(phone));
        phone.item("recycler_view", 0);

        assertEquals("助浴服务", phone.text("service_name_tv"));
        assertEquals("两人上门协助老人洗浴，自带防滑垫和洗浴用品", phone.text("service_info"));
        assertNotNull(phone.find("service_im"));
        // The quote comes from the project: a total of 120, a discount of 20, and 100 to pay.
        assertEquals("¥120.0", phone.text("total_money_tv"));
        assertEquals("¥20.0", phone.text("discount_amount_tv"));
        assertEquals("¥100.0", phone.text("payment_amount_tv"));
        assertTrue(phone.waitFor(() -> phone.find("is_check_gvm") != null));
        // The balance of 500 covers the whole 100, so 100 is deducted and 0 is left to pay online.
        assertEquals("使用购买余额(500.0元)抵扣(100.0元)", phone.text("is_check_gvm"));
        assertEquals("¥100.0", phone.text("balance_deduction_tv"));
        assertEquals("线上支付", phone.text("pay_way_tv"));
        assertEquals("¥0.0", phone.text("payment_online_tv"));
        assertTrue(((CheckBox) phone.find("is_gav_cb")).isChecked());

        // Unchecking the box removes the deduction row; checking it again restores the same 100.
        phone.tap("is_gav_cb");
        assertTrue(phone.waitFor(() -> phone.find("is_gav_rl") == null));
        assertFalse(((CheckBox) phone.find("is_gav_cb")).isChecked());

        phone.tap("is_gav_cb");
        assertTrue(phone.waitFor(() -> phone.find("is_gav_rl") != null));
        assertEquals("¥100.0", phone.text("balance_deduction_tv"));

        // Another elder: the project, its subsidy and the face check are gone.
        pickElder(phone, "张建国");
        assertEquals("张建国  110101194709093315", phone.text("put_name_id_et"));
        // Changing the elder clears the project section and the subsidy section with it.
        assertNull(phone.find("service_project_ll"));
        assertNull(phone.find("is_gav_ll"));
        assertEquals("", phone.text("verification_state_tv"));
        assertTrue(phone.find("face_verification_ll").isEnabled());
    }

    @Test
    public void theQuoteFollowsTheEldersSubsidyAndAPlainProjectHasNone() {
        Phone phone = readyToOrder("张建国", "居家保洁");
        assertTrue(phone.waitFor(() -> phone.find("is_check_gvm") != null));
        // This elder's balance is only 30, so the deduction stops at 30; the payment way switches
        // to the account balance, and 45 remains online.
        assertEquals("使用购买余额(30.0元)抵扣(30.0元)", phone.text("is_check_gvm"));
        assertEquals("账户余额", phone.text("pay_way_tv"));
        assertEquals("¥45.0", phone.text("payment_online_tv"));

        chooseProject(phone, "上门理发");
        assertEquals("上门理发", phone.text("service_name_tv"));
        // This project carries no subsidy, so the whole subsidy section is absent.
        assertNull(phone.find("is_gav_ll"));

        // A frozen subsidy: no box and no deduction.
        pickElder(phone, "王秀英");
        faceCheck(phone);
        chooseProject(phone, "助浴服务");
        // A fixed wait is used because the assertions check for absence, which waitFor cannot wait
        // on; the section is shown, but the box and deduction rows are not.
        phone.pass(1000);
        assertNotNull(phone.find("is_gav_ll"));
        assertNull(phone.find("is_gav_cb"));
        assertNull(phone.find("is_gav_rl"));
        assertNull(phone.find("is_gav_rl1"));
    }

    @Test
    public void aGoodOrderIsCreatedTheFormResetsAndTheOrderTabListsIt() {
        QuickOrderPosts posts = new QuickOrderPosts();
        // Registered before ordering so the post is caught, and unregistered below so the
        // subscriber does not stay on the shared bus.
        EventBus.getDefault().register(posts);
        Phone phone = readyToOrder("张桂兰", "助浴服务");
        phone.type("input_remarks_et", "老人行动不便");
        submit(phone);
        assertTrue(phone.waitFor(() -> "下单成功".equals(phone.toast())));
        // Exactly one post is expected per successful order.
        assertEquals(Arrays.asList("quick_order"), posts.posts);
        assertEquals("", phone.text("put_name_id_et"));
        assertEquals("", phone.text("verification_state_tv"));
        assertTrue(phone.find("face_verification_ll").isEnabled());
        assertNull(phone.find("service_project_ll"));
        assertNull(phone.find("is_gav_ll"));
        assertEquals("", phone.text("input_remarks_et"));
        // The elder and the project went with the form: no second order of them.
        phone.tap("face_verification_ll");
        assertEquals("请先输入老人姓名或者身份证号", phone.toast());
        assertTrue(phone.activity() instanceof MainActivity);
        EventBus.getDefault().unregister(posts);

        // The home module's screen is opened by class name; its first row must be the new order,
        // with the elder's phone and address.
        phone.start(new Intent().setClassName(phone.app, "com.midatro.module_home.MainActivity"));
        assertTrue(phone.waitFor(() -> !rows(phone).isEmpty()));
        String row = rows(phone).get(0);
        assertTrue(row, row.startsWith("助浴服务 |") && row.contains("13912340031(张桂兰)") && row.contains("幸福里社区4栋201"));
    }

    @Test
    public void submitChecksTheElderTheFaceCheckAndTheProjectInTurn() {
        Phone phone = personalService();
        submit(phone);
        // Submit checks its conditions in a fixed sequence: first an elder, then a face check run,
        // then a passed check, then a project.
        assertEquals("请输入老人姓名或者身份证号！", phone.toast());

        pickElder(phone, "赵长海");
        submit(phone);
        assertEquals("请先进行人脸识别!", phone.toast());

        faceCheck(phone);
        // Cancelling a failed check leaves a failed result, so submit now reports the failed check
        // instead of asking for one.
        phone.tap("取消");
        submit(phone);
        assertEquals("认证未通过", phone.toast());

        pickElder(phone, "李德福");
        faceCheck(phone);
        submit(phone);
        assertEquals("请选择购买项目！", phone.toast());

        // A project chosen for the elder before is not ordered for the next one.
        chooseProject(phone, "上门理发");
        pickElder(phone, "张建国");
        faceCheck(phone);
        submit(phone);
        assertEquals("请选择购买项目！", phone.toast());
    }

    @Test
    public void anOrderTheStandInRefusesShowsWhyAndKeepsTheForm() throws IOException {
        Phone phone = readyToOrder("李德福", "上门理发");
        // The face check was used up by another order in the meantime.
        order("{\"sellerId\":\"1003\",\"prjNo\":\"C10030003\",\"certStatus\":\"1\",\"name\":\"李德福\","
                + "\"cardNo\":\"110101193807204417\",\"employeeId\":\"2002\",\"isUserGov\":\"0\",\"remark\":\"\"}");
        // The backend refuses the app's order with its own message, and the form keeps the elder
        // and project so the operator can retry.
        submit(phone);
        assertTrue(phone.waitFor(() -> "老人未通过人脸认证".equals(phone.toast())));
        assertEquals("李德福  110101193807204417", phone.text("put_name_id_et"));
        assertEquals("上门理发", phone.text("service_name_tv"));
    }

    /** Creates a quick order at the stand-in directly, as another phone would. */
    private static void order(String body) throws IOException {
        // Started first if needed, so that the HTTP call below has something to reach.
        Backend.ensureStarted();
        // The body is wrapped in an envelope whose head names the API method and version.
        String json = "{\"body\":" + body + ",\"head\":{\"method\":\"sel.facilitator.communityOrder.create\",\"version\":\"1.0\"}}";
        Request request = new Request.Builder().url("http://provider.example/services/api")
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        String answer = new OkHttpClient().newCall(request).execute().body().string();
        // A respCode of 0 marks success; the reply is the assertion message, so a failure shows
        // what came back.
        assertTrue(answer, answer.contains("\"respCode\":0"));
    }
}
