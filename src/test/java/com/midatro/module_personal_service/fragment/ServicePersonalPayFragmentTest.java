/*
 * Robolectric tests of the scan-to-pay tab of the personal service screen. A test opens the tab
 * through payTab, picks a project with choose from the full list of five, and checks the amounts
 * shown. It then confirms and decodes the QR code in the dialog with ZXing through qrText,
 * comparing the JSON payload. Other tests cover switching to a project without a subsidy, a seller
 * with no community projects, and confirming with no project chosen.
 */
package com.midatro.module_personal_service.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.midatro.module_personal_service.MainActivity;
import com.midatro.serviceprovider.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.midatro.module_personal_service.MainFragmentTest.personalService;
import static com.midatro.module_personal_service.MainFragmentTest.rows;
import static com.midatro.module_personal_service.MainFragmentTest.showTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ServicePersonalPayFragmentTest {

    /**
     * The tab is switched with MainFragmentTest.showTab, which waits until the pager has finished
     * scrolling.
     */
    private static Phone payTab() {
        Phone phone = personalService();
        showTab(phone, "扫码支付");
        return phone;
    }

    /** Chooses the project whose row starts with name from the list of every project. */
    private static void choose(Phone phone, String name) {
        phone.tap("choice_service_prj_ll");
        assertTrue(phone.activity() instanceof ServiceProjectListActivity);
        // This tab lists all five projects, against three on the quick order.
        assertTrue(phone.waitFor(() -> rows(phone).size() == 5));
        for (int i = 0; i < rows(phone).size(); i++) {
            if (rows(phone).get(i).startsWith(name + " |")) {
                phone.item("recycler_view", i);
                assertTrue(phone.activity() instanceof MainActivity);
                return;
            }
        }
        throw new AssertionError("no project " + name + " in " + rows(phone));
    }

    /** What the QR code in the dialog says. */
    private static String qrText(Phone phone) throws Exception {
        ImageView code = (ImageView) phone.find("code_img");
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        // The pixels are copied row by row with the bitmap width as stride. The luminance source
        // reads that ARGB array and is binarized, then decoded. Decode throws when no code is
        // found, which fails the test.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    @Test
    public void aChosenProjectShowsItsAmountsAndConfirmShowsItsQrCode() throws Exception {
        Phone phone = payTab();
        choose(phone, "助浴服务");
        assertEquals("助浴服务", phone.text("service_name_tv"));
        assertEquals("两人上门协助老人洗浴，自带防滑垫和洗浴用品", phone.text("service_info"));
        assertEquals("¥120.0", phone.text("total_money_tv"));
        assertEquals("¥20.0", phone.text("discount_amount_tv"));
        assertEquals("¥100.0", phone.text("payment_amount_tv"));
        // The deduction arrives after the amounts, so it is waited for: 100 due minus 50 deducted
        // leaves 50 to pay online.
        assertTrue(phone.waitFor(() -> "¥50.0".equals(phone.text("balance_deduction_tv"))));
        assertEquals("¥50.0", phone.text("payment_online_tv"));

        phone.tap("commit_tv");
        assertTrue(phone.waitFor(() -> phone.dialog() != null));
        // The dialog shows yuan, while the payload's fee is in cents: 120.0 becomes 12000.
        assertEquals("120.0", phone.text("amount_tv"));
        assertEquals("{\"sccId\":\"C10030001\",\"catalogType\":\"3\",\"fee\":\"12000\",\"confCatalogName\":\"助浴服务\","
                + "\"img\":\"http://upload.example/images/prj_C10030001_1.png,http://upload.example/images/prj_C10030001_2.png\","
                + "\"ishomecare\":\"service\",\"unit\":\"次\"}", qrText(phone));

        phone.tap("iv_close");
        assertNull(phone.dialog());
        assertNotNull(phone.find("commit_tv"));
    }

    @Test
    public void aProjectWithoutSubsidyShowsNoneOfTheOneBefore() throws Exception {
        Phone phone = payTab();
        choose(phone, "助浴服务");
        assertTrue(phone.waitFor(() -> "¥50.0".equals(phone.text("balance_deduction_tv"))));

        choose(phone, "陪同就医");
        // A fixed wait, because what follows checks that the earlier project's deduction has gone.
        phone.pass(500);
        assertEquals("¥150.0", phone.text("total_money_tv"));
        // Empty, they take no room on the screen.
        assertNull(phone.find("balance_deduction_tv"));
        assertNull(phone.find("payment_online_tv"));

        phone.tap("commit_tv");
        assertTrue(phone.waitFor(() -> phone.dialog() != null));
        assertEquals("150.0", phone.text("amount_tv"));
        assertEquals("{\"sccId\":\"C10030004\",\"catalogType\":\"3\",\"fee\":\"15000\",\"confCatalogName\":\"陪同就医\","
                + "\"img\":\"\",\"ishomecare\":\"service\",\"unit\":\"次\"}", qrText(phone));
        // Back closes the code too.
        phone.back();
        assertNull(phone.dialog());
    }

    @Test
    public void aSellerWithoutCommunityProjectsSeesTheEmptyList() {
        // Seller 1004 has no community projects, so the list request gives both a toast and the
        // empty view.
        Phone phone = personalService("1004", "6", "");
        showTab(phone, "扫码支付");
        phone.tap("choice_service_prj_ll");
        assertTrue(phone.waitFor(() -> phone.find("is_empty") != null));
        assertEquals("暂无可购买的项目", phone.text("is_empty"));
        assertEquals("查询无数据", phone.toast());
        assertNull(phone.find("recycler_view"));
    }

    @Test
    public void confirmWithoutAProjectShowsNoCode() {
        Phone phone = payTab();
        phone.tap("commit_tv");
        // A full second passes so that a late dialog would still be seen; without a project
        // neither a dialog nor a project section appears.
        phone.pass(1000);
        assertNull(phone.dialog());
        assertNull(phone.find("service_name_tv"));
    }
}
