/*
 * Runs an in-app APK upgrade: update() compares a server Version record with the installed version
 * code, a notice dialog offers the upgrade, and its button opens a progress dialog that starts an
 * UpdateApkUtils download. The downloader reports back through the shared mHandler, which moves
 * the progress bar, shows error toasts or starts installation. Almost all state is static
 * (context, Version, dialogs, progress views, paths), so the handler and click listeners read
 * whatever the latest caller stored. update() must set the Version before any dialog that reads
 * it, and showDownloadDialog must set the save path and progress views before messages arrive.
 * Before installing, the downloaded archive's signing certificates must equal the running app's.
 */
package com.library.base.utils;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.base.R;
import com.library.base.bean.Version;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import me.jessyan.autosize.utils.LogUtils;

/**
 * @文件名：UpdateManager
 * @描述：apk升级
 */

public class UpdateManager {
    private static final String TAG = "UpdateManager";
    /**
     * Appended to the external storage root to build MODEL_MODE_PATH, the base folder for
     * downloads.
     */
    public static final String APP_PATH_NAME = "/eye_midatro_service";
    /* 下载中 */
    public static final int DOWN_UPDATE = 1;
    /* 下载结束 */
    public static final int DOWN_OVER = 2;
    /* 下载失败 */
    public static final int DOWN_ERROR = 3;
    /* 连接错误 */
    public static final int DOWN_ERROR_CONN = 4;
    /* 是否取消更新 */
    private static boolean interceptFlag;
    /* 是否显示 正在加载更新信息 的对话框 */
    private boolean isShowMsg;
    /**
     * Lazily created shared instance returned by getUpdateManager.
     */
    private static UpdateManager updateManager;
    /**
     * Installed version code, refreshed in update() and compared again by the close button and
     * installApk for forced updates.
     */
    private static int curVersionCode;
    private static final String packageName = "com.syrirex.android.facerecog.midatro";//版本升级包名

    private static ProgressDialog mProDialog;

    private Boolean havePackager;

    /**
     * Full path of the downloaded APK, set by showDownloadDialog and read by both install paths
     * and the install dialog; empty until a download is started.
     */
    private static String apkFilePath = "";
    /**
     * Download address, assigned by update() only when the server version is newer, then passed to
     * the UpdateApkUtils constructor.
     */
    public static String apkUrl = "";
    private static int progress;
    /* 是否弹出对话框: true 显示 false 不显示 */
    private static boolean isNotificationUser;
    /**
     * While false, DOWN_UPDATE messages no longer touch the progress views; the close button
     * clears it and each new download dialog sets it back to true.
     */
    private static boolean isShowProgress = true;

    /* 手机SD卡的位置 */
    public static String SDCardPath() {
        // Evaluated once during class initialisation through MODEL_MODE_PATH, so the derived paths
        // keep the storage root seen at that moment.
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /* 文件存储路径 安装包的保存路径 */
    private static String savePath = "";
    /* 服务器给的版本信息 */
    private static Version version;
    public static final String MODEL_MODE_PATH = SDCardPath() + APP_PATH_NAME;

    /**
     * Used as savePath; the APK is written here as serviceprovider.apk.
     */
    public static final String APK_FILE_PATH = MODEL_MODE_PATH + "/update";

    /**
     * Kept static so update() can tell whether the check is still pending and dismiss it.
     */
    private static AlertDialog waitingDialog; // 等待对话框
    /**
     * Read by mHandler to decide whether to update progress, toast errors, or install directly.
     */
    private static Dialog downloadDialog; // 下载进度对话框
    private static Dialog latestOrFailDialog; // 获取最新版本信息的对话框
    private static final int DIALOG_TYPE_LATEST = 5; // 已经是最新版本
    private static final int DIALOG_TYPE_FAIL = 6; // 获取消息失败
    /**
     * Set by checkAppUpdate and update; mHandler uses it for toasts and installation, so it must
     * be set before downloader messages arrive.
     */
    private static Context mContext;
    private Boolean needUninstall = false;

    /* 更新的类 */
    private static UpdateApkUtils updateApk;

    /**
     * Progress bar drawable taken from the download layout; its level (0–10000) sets how much of
     * the bar image is shown.
     */
    static ClipDrawable clip;
    static TextView tv_pro;
    private static ImageView iv_close;

    /* 无SD卡 */
    private static final int DOWN_NOSDCARD = 0;
    /* 每隔1秒 */
    private static final long DURATION = 1000;

    /**
     * Each call also clears interceptFlag, so fetching the manager re-allows a download that an
     * earlier cancel had stopped.
     */
    public static UpdateManager getUpdateManager() {
        if (updateManager == null) {
            updateManager = new UpdateManager();
        }
        interceptFlag = false;
        return updateManager;
    }


    //下载进度条数据
    private static Handler mHandler = new Handler() {
        // Created with no Looper argument, so the handler binds to the thread that first loads
        // this class; that thread needs a Looper, and all downloader messages are handled there.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_UPDATE:
                    if (isShowProgress && downloadDialog != null && downloadDialog.isShowing()) {
                        // arg1 carries a percentage; ClipDrawable levels run 0–10000, so 45%
                        // becomes level 4500 and reveals 45% of the bar.
                        tv_pro.setText(msg.arg1 + "%");
                        //进度条数据
                        clip.setLevel(msg.arg1 * 100);
                    }

                    break;
                case DOWN_OVER:
                    // If the progress dialog is still open the APK is installed at once; if the
                    // user closed it, installApk2 verifies the file and asks for confirmation
                    // instead.
                    if (downloadDialog != null && downloadDialog.isShowing()) {
                        downloadDialog.dismiss();
                        installApk(mContext);
                    } else {
                        installApk2(mContext);
                    }

                    break;
                case DOWN_ERROR:
                    // Errors only produce a toast while the progress dialog is showing; after the
                    // user closes it, failures pass silently.
                    if (downloadDialog != null && downloadDialog.isShowing()) {
                        downloadDialog.dismiss();
                        ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.download_error));
                    }
                    break;
                case DOWN_ERROR_CONN:
                    if (downloadDialog != null && downloadDialog.isShowing()) {
                        downloadDialog.dismiss();

                        ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.download_error_conn));

                    }
                    break;
                // Sent by showDownloadDialog right after it shows the dialog, so this branch
                // dismisses that dialog and tells the user to check storage.
                case DOWN_NOSDCARD:
                    if (downloadDialog != null && downloadDialog.isShowing()) {
                        downloadDialog.dismiss();
                        ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.check_sdcard));
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Stores the context and flags and optionally shows the spinning waiting dialog; the check
     * ends when update() is called with the server Version.
     */
    public void checkAppUpdate(Context context, boolean isShowMsg, boolean needUninstall, boolean isNotificationUser) {
        mContext = context;
        this.needUninstall = needUninstall;
        LogUtils.e(TAG + "检查版本更新");
        this.isNotificationUser = isNotificationUser;
        this.isShowMsg = isShowMsg;
        if (isShowMsg) {
            showWaitingDialog(mContext);
        }

        SPHelper.getDefaultString(mContext, "lt_city", "");
    }

    /**
     * Shows the notice dialog directly; it reads the static version, so update() must have run
     * first.
     */
    public void showTestDialog(Context context) {
        showNoticeDialog(context);
    }


    /**
     * Example: installed code 12 and app_ver "15" give 12 < 15, so apkUrl is set and the notice
     * dialog appears; app_ver "12" shows the "already newest" dialog only when isShowMsg is true.
     * The isShowProgress argument is stored in isNotificationUser, and the isShowProgress field is
     * left unchanged.
     */
    public static void update(Version version, Context context, boolean isShowMsg, boolean isShowProgress) {
        mContext = context;

        UpdateManager.version = version;
        isNotificationUser = isShowProgress;


        curVersionCode = UIUtils.getLocalVersionCode(context);
        // An existing waiting dialog (from checkAppUpdate) that is no longer showing ends the check
        // here, before any version comparison.
        if (waitingDialog != null && !waitingDialog.isShowing()) {
            return;
        }
        // The waiting dialog is dismissed only when the caller asked for messages; otherwise it
        // stays up.
        if (isShowMsg && waitingDialog != null) {
            waitingDialog.dismiss();
            waitingDialog = null;
        }
        if (!TextUtils.isEmpty(UpdateManager.version.getApp_ver())) {
            // Integer.valueOf throws NumberFormatException for a non-numeric app_ver, and nothing
            // here catches it.
            int appSum = Integer.valueOf(UpdateManager.version.getApp_ver());//服务器apk内部版本号
            if (curVersionCode < appSum) {
                apkUrl = UpdateManager.version.getApp_url();
                showNoticeDialog(context);
            } else {
                if (isShowMsg) {
                    showLatestOrFailDialog(DIALOG_TYPE_LATEST, context);
                }
            }
        } else {
            if (isShowMsg) {
                showLatestOrFailDialog(DIALOG_TYPE_FAIL, context);
            }
        }
    }

    /**
     * 显示版本更新对话框 已经是最新版本或获取版本失败弹出同一个对话框
     */
    private static void showLatestOrFailDialog(int id, Context context) {
        if (latestOrFailDialog != null) {
            latestOrFailDialog.dismiss();
            latestOrFailDialog = null;
        }
        // show() comes before setContentView so the custom layout replaces the content AlertDialog
        // installs when it is first shown; the same order is used by the other dialogs.
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setContentView(R.layout.pop_alert_update);
        RelativeLayout layout = (RelativeLayout) window.findViewById(R.id.relativeLayout1);
        layout.setVisibility(View.VISIBLE);

        TextView tv = (TextView) window.findViewById(R.id.tvUpdateDesc);
        // Any id other than the two types leaves the description text as the layout defines it.
        if (id == DIALOG_TYPE_LATEST) {
            tv.setText(context.getResources().getString(R.string.already_newest));
        } else if (id == DIALOG_TYPE_FAIL) {
            tv.setText(context.getResources().getString(R.string.not_obtain_version));
        }
    }

    /* 显示版本更新通知对话框 */
    private static void showNoticeDialog(Context context) {
        // Not cancelable, so only its two buttons can close it.
        final AlertDialog noticeDialog = new AlertDialog.Builder(context).create();
        noticeDialog.setCancelable(false);
        noticeDialog.show();
        Window window = noticeDialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setContentView(R.layout.pop_alert_update);
        TextView tv = (TextView) window.findViewById(R.id.tvUpdateDesc);
        tv.setText(context.getResources().getString(R.string.update));
        LinearLayout llHasUpdate = (LinearLayout) window.findViewById(R.id.llHasUpdate);
        llHasUpdate.setVisibility(View.VISIBLE);
        TextView tvVersion = (TextView) window.findViewById(R.id.tv_version);
        Button btnUpdate = (Button) window.findViewById(R.id.btnUpdate);
        Button btnCancleUpdate = (Button) window.findViewById(R.id.btnCancleUpdate);
        TextView tv_description = (TextView) window.findViewById(R.id.tv_description);
        TextView tv_remind = (TextView) window.findViewById(R.id.tv_remind);

        // Shows a Wi-Fi or non-Wi-Fi hint with an icon, built by getNetState.
        tv_remind.setText(getNetState(context));
        tvVersion.setText(context.getResources().getString(R.string.update_title) + (TextUtils.isEmpty(version.getApp_new_ver()) ? "" : version.getApp_new_ver()));

        if (!TextUtils.isEmpty(version.getApp_des())) {
            tv_description.setText(version.getApp_des());
        } else {
            tv_description.setVisibility(View.GONE);
        }
        // app_vlin "1" marks a forced update, so the cancel button is hidden and the user can only
        // update; a null app_vlin throws here.
        if (version.getApp_vlin().equals("1")) {
            btnCancleUpdate.setVisibility(View.GONE);
        }

        btnCancleUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeDialog.dismiss();
            }
        });
        btnUpdate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Starts the download dialog and transfer first, then clears the cancel flag and
                // closes this notice.
                showDownloadDialog(context);
                interceptFlag = false;
                noticeDialog.dismiss();

            }
        });
    }

    /**
     * 下载完成apk 弹出安装框
     */
    public static void showInstallApk(Context context) {
        // Same layout as the notice dialog but reworded for a finished download, with the window
        // one third of the display height.
        final AlertDialog noticeDialog = new AlertDialog.Builder(context).create();
        noticeDialog.setCancelable(false);
        noticeDialog.show();
        Window window = noticeDialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, window.getWindowManager().getDefaultDisplay().getHeight() / 3);
        window.setContentView(R.layout.pop_alert_update);
        TextView tv = (TextView) window.findViewById(R.id.tvUpdateDesc);
        tv.setText(context.getResources().getString(R.string.update));
        LinearLayout llHasUpdate = (LinearLayout) window.findViewById(R.id.llHasUpdate);
        llHasUpdate.setVisibility(View.VISIBLE);
        TextView tvVersion = (TextView) window.findViewById(R.id.tv_version);
        final Button btnUpdate = (Button) window.findViewById(R.id.btnUpdate);
        Button btnCancleUpdate = (Button) window.findViewById(R.id.btnCancleUpdate);
        TextView tv_description = (TextView) window.findViewById(R.id.tv_description);
        TextView tv_remind = (TextView) window.findViewById(R.id.tv_remind);
        TextView tv_remind2 = (TextView) window.findViewById(R.id.tv_remind2);
        tv_remind2.setText("亲爱的用户，您好！新版本" + (TextUtils.isEmpty(version.getApp_new_ver()) ? "" : version.getApp_new_ver()) + "已经下载完成，是否确定安装。");

        tv_description.setVisibility(View.GONE);
        tv_remind.setVisibility(View.GONE);
        tvVersion.setText("新版本下载完成");
        tv_description.setVisibility(View.GONE);

        // Also dismisses downloadDialog, which showDownloadDialog set earlier in this flow.
        btnCancleUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadDialog.dismiss();
                noticeDialog.dismiss();
            }
        });
        btnUpdate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The signature is checked again on every tap, and the installer is not launched
                // when it does not match.
                if (!isSignedLikeThisApp(context, apkFilePath)) {
                    ToastUtils.showToast(context, context.getResources().getString(R.string.apk_error));
                    return;
                }
                File apkfile = new File(apkFilePath);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Both branches hand the installer a file-scheme URI; they differ only in how it
                // is built.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    intent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    intent.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
                }
                context.startActivity(intent);

            }
        });
    }

    /**
     * Builds two leading spaces plus a message, then an ImageSpan over index 0–1 replaces the
     * first space with a check or warning icon, leaving one space before the text.
     */
    private static CharSequence getNetState(Context context) {
        boolean wifi = false;
        try {
            // Any exception from the Wi-Fi check is treated as not on Wi-Fi.
            wifi = UpdateApkUtils.isWifiDataEnable(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String tip;
        Drawable img;
        if (wifi) {
            tip = "  " + context.getResources().getString(R.string.enwifi);
            img = context.getResources().getDrawable(R.drawable.icon_right);
        } else {
            tip = "  " + context.getResources().getString(R.string.dewifi);
            img = context.getResources().getDrawable(R.drawable.icon_warning);
        }
        img.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight());
        SpannableStringBuilder builder = new SpannableStringBuilder(tip);
        ImageSpan span = new ImageSpan(img);
        builder.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /* 显示不能够使用更新时正在等待的对话框 */
    private static void showWaitingDialog(Context context) {
        // Stored in the static field so update() can later detect and close it.
        waitingDialog = new AlertDialog.Builder(context).create();
        waitingDialog.setCancelable(false);
        waitingDialog.show();
        Window window = waitingDialog.getWindow();
        window.setContentView(R.layout.pop_alert_update);
        LinearLayout llHasUpdate = (LinearLayout) window.findViewById(R.id.llHasUpdate);
        llHasUpdate.setVisibility(View.GONE);
        LinearLayout llWaiting = (LinearLayout) window.findViewById(R.id.ll_waiting);
        llWaiting.setVisibility(View.VISIBLE);
        showRotationAnimation((ImageView) window.findViewById(R.id.iv_waiting));
    }

    /* 显示等待旋转动画 */
    public static void showRotationAnimation(ImageView iv) {
        // One full turn per DURATION (1000 ms), repeated forever; the linear interpolator keeps
        // the speed constant, with no easing pause between turns.
        ObjectAnimator anim = ObjectAnimator.ofFloat(iv, "rotation", 0f, 360f);
        anim.setDuration(DURATION);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.setInterpolator(new LinearInterpolator());
        anim.start();
    }

    /* 显示 进度 对话框下载apk */
    private static void showDownloadDialog(final Context context) {

        // The progress image in update_progress must hold a ClipDrawable, or the casts below throw
        // ClassCastException.
        downloadDialog = new Dialog(context, R.style.dialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.update_progress, null);
        ImageView iv_pross = (ImageView) view.findViewById(R.id.progress_img_line);
        clip = (ClipDrawable) iv_pross.getDrawable();
        tv_pro = (TextView) view.findViewById(R.id.tv_pro);
        clip = (ClipDrawable) iv_pross.getDrawable();
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        downloadDialog.setContentView(view);

        isShowProgress = true;//是否显示状态
        // Close stops the downloader and hides progress; for a forced update that is still newer
        // than the installed code it warns and, after 2000 ms, finishes every activity through
        // ActivityCollector.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateApk.destroy();
                isShowProgress = false;

                downloadDialog.dismiss();
                if (version.getApp_vlin().equals("1")) {//强制更新在点击取消 退出当前展示的页面
                    interceptFlag = true;
                    UpdateApkUtils.stopState = true;
                    if (curVersionCode < Integer.valueOf(version.getApp_ver())) {
                        ToastUtils.showToast(context, context.getResources().getString(R.string.check_update));
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                ActivityCollector.finishAll();
                            }
                        }, 2000);
                    }
                }
            }
        });
        // Back-key cancel sets interceptFlag and stops the downloader if one exists.
        downloadDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                interceptFlag = true;
                if (updateApk != null) {
                    updateApk.destroy();
                }
            }
        });
        // Touches outside the dialog do not cancel it, so only the close button or back key end
        // the download.
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.show();
        //正在下载
        if (isExistSDCard()) {
            savePath = APK_FILE_PATH;

            UpdateApkUtils.mkdirs(savePath);
            // A fixed file name, so each download writes to the same path.
            apkFilePath = savePath + File.separator + "serviceprovider.apk";
            updateApk(context);
        } else {
            mHandler.sendEmptyMessage(DOWN_NOSDCARD);
        }
    }

    public static boolean isExistSDCard() {
        if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            return true;
        } else
            return false;
    }

    /**
     * Compares the server version with the last one stored (default "0"); for example stored "14"
     * and server "15" deletes the save directory with delDir before the new download. The
     * downloader is built once and reused, so later calls keep the first url, path and handler it
     * received.
     */
    public static void updateApk(Context context) {
        //开启更新线程
        LogUtils.e(TAG + "开始更新apk");
        String mSavePath = savePath;
        String newestAppVersion = SPHelper.getNewestAppVersion(context, "0");

        // 有更新的版本时先清空旧的下载文件
        if (Integer.valueOf(version.getApp_ver()).intValue() > Integer.valueOf(newestAppVersion).intValue()) {
            File file = new File(mSavePath);
            File[] files = file.listFiles();
            if (files.length >= 1) {
                delDir(file);
            }

        }

        // Recording the server version means a later download of the same version keeps existing
        // files.
        SPHelper.setNewestAppVersion(context, version.getApp_ver());
        if (updateApk == null) {
            updateApk = new UpdateApkUtils(context, apkUrl, mSavePath, mHandler, progress);

        }
        // Clears the stop flag that the forced-update close button sets, so the new download can
        // run.
        UpdateApkUtils.stopState = false;
        updateApk.update();

    }

    /**
     * Deletes files directly and recurses into subfolders before removing them, then removes the
     * folder itself; delete results are ignored.
     */
    public static void delDir(File dir) {
        //如果保存文件夹下的文件是一个文件夹 则递归
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            for (File f : files) {
                //递归进行删除
                if (f.isFile()) {
                    f.delete();
                } else if (f.isDirectory()) {
                    delDir(f);
                    f.delete();
                }
            }
            dir.delete();
        } else if (dir.isFile()) {
            dir.delete();
        }
    }

    /* 安装apk */
    private static void installApk(Context context) {
        // Installs only if the file exists, parses as a package and carries the same signing
        // certificates as this app; otherwise it shows the apk_error toast.
        File apkfile = new File(apkFilePath);
        if (apkfile.exists()) {
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkFilePath, PackageManager.GET_ACTIVITIES);
            if (info == null || !isSignedLikeThisApp(context, apkFilePath))//无效apk
            {
                ToastUtils.showToast(context, context.getResources().getString(R.string.apk_error));
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                intent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                intent.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
            }
            context.startActivity(intent);
        }

        // A forced update (app_vlin "1") whose version is newer than the installed one ends the app.
        if (version.getApp_vlin().equals("1") && curVersionCode < Integer.valueOf(version.getApp_ver())) {
            ToastUtils.showToast(context, context.getResources().getString(R.string.check_update));
            ActivityCollector.finishAll();
        }
    }

    /* 安装apk */
    private static void installApk2(Context context) {
        // Does the same checks as installApk but shows no toast on failure, and asks for
        // confirmation through showInstallApk instead of launching the installer.
        File apkfile = new File(apkFilePath);
        if (apkfile.exists()) {
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkFilePath, PackageManager.GET_ACTIVITIES);
            if (info == null || !isSignedLikeThisApp(context, apkFilePath))//无效apk
            {
                return;
            }

            showInstallApk(context);
        }

    }

    /* 校验安装包签名与当前应用签名一致 */
    private static boolean isSignedLikeThisApp(Context context, String archivePath) {
        // Certificates are compared as sets, so order does not matter; if either side has no
        // certificates or the package lookup fails, the result is false.
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(archivePath, PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 检查应用程序是否已安装
     *
     * @param context
     * @param packageName 包名
     * @return
     */
    public static boolean checkPackage(Context context, String packageName) {
        // GET_UNINSTALLED_PACKAGES also counts packages that were uninstalled but kept their data.
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            context.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 卸载程序
     *
     * @param context
     * @param packageName
     */
    public static void uninstall(Context context, String packageName) {
        // ACTION_DELETE with a package: URI opens the system uninstall prompt for that package.
        Uri packageURI = Uri.parse("package:" + packageName);
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
        context.startActivity(uninstallIntent);

    }


    /**
     * 版本号比较
     *
     * @param version1 服务器最新app版本
     * @param version2 当前app版本
     *                 如果 version1 > version2 返回 1,如果 version1 = version2 返回 0,
     *                 如果 version1 < version2 返回 -1
     * @return
     */
    public static int versionCompare(String version1, String version2) {
        // 注意此处为正则匹配，不能用"."；
        if (TextUtils.isEmpty(version1) || TextUtils.isEmpty(version2)) {
            // An empty string on either side is treated as equal.
            return 0;
        }
        if (version1.equals(version2))
            return 0;
        String[] versionArr1 = version1.split("\\.");
        String[] versionArr2 = version2.split("\\.");
        int minLength = Math.min(versionArr1.length, versionArr2.length);// 取最小长度值

        // Parts are compared as numbers, so "1.10" against "1.9" gives 10 > 9 and returns 1; a
        // non-numeric part throws NumberFormatException.
        for (int i = 0; i < minLength; i++) {
            if (Integer.valueOf(versionArr1[i]) > Integer.valueOf(versionArr2[i])) {
                return 1;
            } else if (Integer.valueOf(versionArr1[i]).intValue() != Integer.valueOf(versionArr2[i]).intValue())
                return -1;
        }
        // Equal shared parts: the longer one is newer; for example "1.2.1" against "1.2" gives 1.
        return versionArr1.length > versionArr2.length ? 1 : -1;
    }


}
