/*
 * Checks the settings screen. It shows the version, and its rows open password change and about.
 * Logout asks for confirmation, then clears the stored user and leaves only the login screen. The
 * update check has three outcomes, chosen by the stored city. The update test downloads the newer
 * archive completely and lets the installer start only after both the app's signature and the
 * archive's signature are set to the certificate that signer reads from the same file.
 */
package com.midatro.module_me.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.widget.TextView;

import com.library.base.utils.SPHelper;
import com.library.base.utils.UpdateManager;
import com.midatro.module_me.R;
import com.midatro.serviceprovider.Phone;
import com.midatro.serviceprovider.activity.ActivityLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import static com.midatro.module_me.MainFragmentTest.loggedIn;
import static com.midatro.module_me.MainFragmentTest.open;
import static com.midatro.module_me.MainFragmentTest.started;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MySystemSettingActivityTest {

    /** The apk the stand-in serves for the newer version. */
    private static final File APK = new File("stubs/backend/data/serviceprovider-2.apk");

    private static Phone settings(String city) {
        Phone phone = loggedIn("13800000002");
        // The city is stored under lt_city before the screen opens; the update tests use it to get
        // a normal update, a forced update or none newer.
        SPHelper.putDefaultString(phone.app, "lt_city", city);
        return open(phone, MySystemSettingActivity.class);
    }

    private static Phone checkForUpdate(String city) {
        Phone phone = settings(city);
        phone.tap("detection_update_rl");
        // The update answer is awaited by polling until a dialog appears.
        assertTrue(phone.waitFor(() -> phone.dialog() != null));
        return phone;
    }

    /** The certificate the apk's entries are signed with, as the device's installer would verify it. */
    private static Signature signer() throws IOException {
        // The jar is opened with verification on, so reading an entry checks it against the
        // archive's signature files.
        try (JarFile jar = new JarFile(APK, true)) {
            JarEntry entry = jar.getJarEntry("AndroidManifest.xml");
            try (InputStream in = jar.getInputStream(entry)) {
                // A JarEntry reports its certificates only after its data has been read to the
                // end, so the bytes are read and discarded first.
                in.readAllBytes();
            }
            // The encoded bytes of the first signer certificate become the Android Signature that
            // the package manager compares.
            return new Signature(entry.getCertificates()[0].getEncoded());
        } catch (java.security.cert.CertificateEncodingException e) {
            // Wrapped as an IOException so callers only need to declare one throws clause.
            throw new IOException(e);
        }
    }

    @Test
    public void settingsShowTheVersionAndOpenPasswordChangeAndAbout() {
        Phone phone = settings("");
        assertEquals("1.0", phone.text("version_code_tv"));
        assertNull(phone.find("updata_im"));
        phone.hold.addAll(Arrays.asList(ChangePasswordActivity.class, AboutMeActivity.class));
        phone.tap("change_password_rl");
        assertEquals(ChangePasswordActivity.class.getName(), started(phone));
        phone.tap("about_us_rl");
        assertEquals(AboutMeActivity.class.getName(), started(phone));
    }

    @Test
    public void logoutAsksThenClearsTheUserAndOpensLoginAlone() {
        Phone phone = open(loggedIn("13800000002"), MyMoneyBagActivity.class);
        // The wallet is opened first so that a screen sits under settings; the back press at the
        // end shows that logout finished it too.
        phone.start(new Intent(phone.app, MySystemSettingActivity.class));
        phone.tap("exit_logon_rl");
        assertEquals("是否退出登录?", phone.text("message"));
        phone.tap("取消");
        // Cancel leaves the stored user unchanged, with seller 1002.
        assertEquals("1002", SPHelper.getUserInfo(phone.app).getSellerId());

        phone.tap("exit_logon_rl");
        phone.tap("确定");
        // After confirming, the stored fields are empty strings, and is_login reads false even
        // with true as the default, so the key was written as false.
        assertEquals("", SPHelper.getUserInfo(phone.app).getSellerId());
        assertEquals("", SPHelper.getUserInfo(phone.app).getRoleType());
        assertFalse(SPHelper.getDefaultBoolean(phone.app, "is_login", true));
        assertTrue(phone.activity() instanceof ActivityLogin);
        phone.back();
        // Back from login leaves no activity, so login was started alone with every earlier screen
        // finished.
        assertNull(phone.activity());
    }

    @Test
    public void aNewerVersionDownloadsToTheEndThenTheInstallerStartsIfTheArchiveIsSignedLikeTheApp() throws IOException {
        // External storage is reported as mounted before the check, so the download code sees
        // storage it can write to.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Phone phone = checkForUpdate("");
        assertEquals("发现新版本：1.1.0", phone.text("tv_version"));
        assertNotNull(phone.find("以后再说"));
        // Finding a newer version writes is_updata as true; the false default shows the key was
        // actually written.
        assertTrue(SPHelper.getDefaultBoolean(phone.app, "is_updata", false));

        // Under Robolectric the app has no signature, so the code's archive check refuses.
        phone.tap("立即更新");
        // The latest dialog after the tap is the download dialog; it is kept so it can be
        // inspected after it closes.
        Dialog download = ShadowDialog.getLatestDialog();
        assertTrue(phone.waitFor(() -> "安装包无效，请重新下载".equals(phone.toast())));
        // Progress reached 100% and the dialog was dismissed, so the refusal came after a complete
        // download.
        assertEquals("100%", ((TextView) download.findViewById(R.id.tv_pro)).getText().toString());
        assertFalse(download.isShowing());
        File apk = new File(UpdateManager.APK_FILE_PATH, "serviceprovider.apk");
        // The file saved under APK_FILE_PATH matches the served archive byte for byte.
        assertArrayEquals(Files.readAllBytes(APK.toPath()), Files.readAllBytes(apk.toPath()));

        // Signed alike, the finished download (it is not fetched again) goes to the installer.
        PackageManager pm = phone.app.getPackageManager();
        // The installed app is given the archive's own certificate as its signature.
        shadowOf(pm).getInternalMutablePackageInfo(phone.app.getPackageName()).signatures = new Signature[] {signer()};
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), 0);
        // The info parsed from the downloaded file gets the same certificate and is registered for
        // that path, so the code's comparison finds the two signatures equal.
        archive.signatures = new Signature[] {signer()};
        shadowOf(pm).setPackageArchiveInfo(apk.getPath(), archive);
        phone.tap("detection_update_rl");
        assertTrue(phone.waitFor(() -> phone.dialog() != null));
        phone.tap("立即更新");
        // outside was empty until now, so the first start recorded is the installer intent.
        assertTrue(phone.waitFor(() -> !phone.outside.isEmpty()));
        assertEquals(Intent.ACTION_VIEW, phone.outside.get(0).getAction());
        assertEquals("application/vnd.android.package-archive", phone.outside.get(0).getType());
        // The intent's data points at the downloaded file itself.
        assertEquals(apk.getPath(), phone.outside.get(0).getData().getPath());
    }

    @Test
    public void aForcedUpdateHasNoCancel() {
        Phone phone = checkForUpdate("深圳市");
        assertEquals("重要安全更新，请立即升级", phone.text("tv_description"));
        // A forced update has no postpone button, so the dialog offers only the update.
        assertNull(phone.find("以后再说"));
        assertNotNull(phone.find("立即更新"));
    }

    @Test
    public void withNoNewerVersionItSaysAlreadyNewest() {
        Phone phone = checkForUpdate("广州市");
        assertEquals("当前已是最新版本", phone.text("tvUpdateDesc"));
        // With no newer version, is_updata is written as false; the true default shows it was
        // actually written.
        assertFalse(SPHelper.getDefaultBoolean(phone.app, "is_updata", true));
    }
}
