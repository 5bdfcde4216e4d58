/*
 * Runs a liveness face check and turns its result into a sign-in, sign-out or quick-order
 * verification. doBusiness reads the type from the AuthenticationHelper singleton, asks for
 * storage and camera permissions, initialises the face SDK and starts recognition with this
 * activity as its listener. When onFinish reports success, the saved alive* images are uploaded as
 * one multipart POST, the returned image URLs are joined with commas, and startService passes them
 * to the ApiModel call chosen by the type. Each path ends in the helper's AuthenticationInterface
 * through authSuccess or finishAuth, in a retry dialog from againAuthDialog, or, for some SDK
 * codes, in a plain finish.
 */
package com.midatro.module_home.authentication;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;

import com.syrirex.face.AEFaceInterface;
import com.syrirex.face.AEFacePack;
import com.syrirex.sdk.AEFaceAlive;
import com.allen.library.observer.DataObserver;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.midatro.module_home.R;
import com.library.base.api.ApiModel;
import com.library.base.base.BaseActivity;
import com.library.base.bean.FileData;
import com.library.base.bean.FileEntity;
import com.library.base.bean.LoginInfo;
import com.library.base.permission.PermissionListener;
import com.library.base.utils.SPHelper;
import com.library.base.widget.TopBar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.jessyan.autosize.utils.LogUtils;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class AuthenticationActivity extends BaseActivity implements AEFaceInterface {
    /**
     * Number of liveness motions requested from the SDK; parseFaceData also loops this many times
     * over the keys of its "alive" object.
     */
    public static final int AliveNum = 1;
    public static final String CAMERA = Manifest.permission.CAMERA;
    /**
     * Folder scanned after a successful check; only entries whose names start with "alive" are
     * uploaded from it.
     */
    public static final String ALIVE_FACE_PATH = Environment.getExternalStorageDirectory()+"/eye_midatro_model/face/";
    public static final String WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private CustomUploadView waitDialog;
    private NoticeDialog noticeDialog = null;
    private Context mContext = null;
    /**
     * Endpoint that sendMultipart posts the face images to.
     */
    String uploadUrl = "https://upload.example/upload/UploadServlet";

    @Override
    public int bindLayout() {
        return R.layout.activity_authentication;
    }

    @Override
    public void setTopBar(TopBar topBar) {
        hideTopBar();
    }

    @Override
    public void initUI(Context context) {
        mContext = this;
    }

    @Override
    protected void getBundleData(Bundle extras) {

    }

    @Override
    public void doOnRefresh() {

    }

    @Override
    public boolean isCanRefresh() {
        return false;
    }

    @Override
    public void doBusiness(Context context) {
        // TYPE_DEFAULT means no type was set, so there is nothing to verify; the activity exits
        // before asking for permissions.
        if (AuthenticationHelper.getInstance().getAuthenticationType() == AuthenticationHelper.TYPE_DEFAULT) {
            finishAuth(getString(R.string.empty_type));
            return;
        }
        requestPermission();
    }

    private void requestPermission() {
        requestRuntimePermission(new String[]{WRITE_EXTERNAL_STORAGE, CAMERA}, new PermissionListener() {
            @Override
            public void onGranted() {
                // The SDK is initialised only after both permissions are granted, and before
                // startRecog sets its listener and parameters.
                AEFacePack.getInstance().AEYE_Init(mContext);
                startRecog();
            }

            @Override
            public void onDenied(List<String> deniedPermission) {
                finishAuth(getString(R.string.empty_permission));
            }
        });
    }

    private void startRecog() {
        // 判断内存是否过小
        if (!AEFacePack.getInstance().AEYE_EnvCheck(this, 200 * 1024 * 1024)) {
            finishAuth(getResources().getString(R.string.run_out_of_memory));
            return;
        }
        Bundle bd = new Bundle();
        bd.putInt("AliveFirstMotion", AEFaceAlive.POSE_EYE_BLINK);// 第一个动作
        bd.putInt("AliveMotionNum", AliveNum); // 活体动作数量
        bd.putInt("AliveFixMotionSwitch", 0);// 固定动作开关  0关闭，1打开
        bd.putInt("ModelOverTime", 30);// 模块超时时间
        bd.putInt("AliveSwitch", 1);  // 活体开关  0关，1开
        bd.putInt("VoiceSwitch", 1); // 声音开关  0关 1开
        bd.putInt("ContinueSuccessDetectNum", 5); // 连续成功检测次数
        bd.putInt("QualitySwitch", 1); // 是否需要质量 0关，1开
        bd.putInt("SingleAliveMotionTime", 10); // 单个活体动作时间
        bd.putInt("ContinueFailDetectNum", 2); // 连续失败检测次数
        bd.putInt("ShowBackButton", 1); // 显示返回按钮
        bd.putString("toptitle", getResources().getString(R.string.face_auth));
        // Listener and parameters are set before AEYE_BeginRecog, so the callbacks below and the
        // bundle values apply to this run.
        AEFacePack.getInstance().AEYE_SetListener(this);
        AEFacePack.getInstance().AEYE_SetParameter(bd);// bundle设置参数
        AEFacePack.getInstance().AEYE_BeginRecog(this);
    }

    @Override
    public void onStart(int code, String mess) {

    }

    @Override
    public void onProcess(int code, String mess) {

    }

    @Override
    public void onFinish(int resultCode, String errorMsg) {
        // Result 0 starts the upload, -1 offers a retry, and -4 and -10 exit through finishAuth
        // with the timeout and camera messages; -9 and every other code finish without calling the
        // helper's listener.
        switch (resultCode) {
            case 0:
                upLoadAliveFace();
                break;
            case -9:
                this.finish();
                break;
            case -1:
                againAuthDialog(getString(R.string.fail_auth),getString(R.string.fail_alive));
                break;
            case -4:
                finishAuth(getString(R.string.time_out));
                break;
            case -10:
                finishAuth(getString(R.string.empty_camera));
                break;
            default:
                this.finish();
                break;
        }
    }

    /**
     * 上传人脸信息
     */
    private void upLoadAliveFace() {
        // The wait dialog is shown only once the folder exists; if it holds no alive* file,
        // finishAuth closes the dialog again.
        if(FileUtils.isDir(ALIVE_FACE_PATH)){
            //服务器加载提示
            showWaitDialog();
            List<String> fileList = getFilePathList(ALIVE_FACE_PATH);
            if(null != fileList && fileList.size()>0){
                sendMultipart(fileList);
            }else{
                finishAuth(getString(R.string.fail_face));
            }
        }else{
            finishAuth(getString(R.string.fail_face));
        }
    }

    /**
     * Returns the absolute paths of entries whose names start with "alive", in listFiles order; a
     * missing folder, or one listFiles returns null for, gives an empty list rather than null.
     */
    public static List<String> getFilePathList(String path) {
        List<String> strList = new ArrayList<String>();
        File fileAll = new File(path);
        File[] files = fileAll.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                String name = files[i].getName();
                if (name.startsWith("alive")) {
                    String absolutePath = files[i].getAbsolutePath();
                    System.out.println("---" + absolutePath);
                    strList.add(absolutePath);
                }
            }
        }
        return strList;
    }

    /**
     * 校验人脸信息并走下一步操作
     * @param faceData 人脸数据 JSON
     */
    private void parseFaceData(String faceData){
        showWaitDialog();
        JSONObject jsonObject;
        StringBuilder stringBuilder = new StringBuilder();
        try {
            jsonObject = new JSONObject(faceData);
            JSONObject aliveObject = jsonObject.getJSONObject("alive");
            for(int i = 0;i < AliveNum;i++){
                stringBuilder.append(aliveObject.getString(i+""));
                if(i != 0){
                    stringBuilder.append(",");
                }
            }
            startService(stringBuilder.toString());
        }catch (Exception e){
            e.printStackTrace();
            finishAuth(getString(R.string.fail_face));
        }
    }

    /**
     * 上传人脸信息
     */
    private void startService(String faceJson) {
        ApiModel model = new ApiModel();
        LoginInfo userInfo = SPHelper.getUserInfo(this);
        // The type picks the call: sign-in sends "on" and sign-out sends "off" with the order
        // number, while quick order sends the name and card number stored in the helper.
        switch (AuthenticationHelper.getInstance().getAuthenticationType()) {
            case AuthenticationHelper.TYPE_SIGN_IN:
                serviceSignIn(model,userInfo,"on",faceJson);
                break;
            case AuthenticationHelper.TYPE_SIGN_OUT:
                serviceSignIn(model,userInfo,"off",faceJson);
                break;
            case AuthenticationHelper.TYPE_QUICK_ORDER:
                quickOrderFaceAuth(model,userInfo,faceJson);
                break;
            case AuthenticationHelper.TYPE_DEFAULT:
            default:
                finishAuth(getString(R.string.empty_type));
                break;
        }
    }

    private void serviceSignIn(ApiModel model,LoginInfo userInfo,String type,String signat){
        // The joined image URLs go in as the signature argument, with the order number stored by
        // startAuthenticationForService and the seller and employee ids from the saved login info.
        model.serviceSignIn(AuthenticationHelper.getInstance().getOrderNo(), userInfo.getSellerId(), userInfo.getEmployeeId(),
                type ,signat , new DataObserver<String>() {
                    @Override
                    protected void onError(String errorMsg) {
                        authFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(String successMsg) {
                        authSuccess(successMsg);
                    }
                });
    }

    private void quickOrderFaceAuth(ApiModel model,LoginInfo userInfo,String faceJson){
        String name = AuthenticationHelper.getInstance().getName();
        String cardNo = AuthenticationHelper.getInstance().getCardNo();
        model.quickOrderFaceAuth(userInfo.getSellerId(), name, cardNo, faceJson, new DataObserver<String>() {
            @Override
            protected void onError(String errorMsg) {
                authFailed(errorMsg);
            }

            @Override
            protected void onSuccess(String successMsg) {
                // Quick order reports a fixed success text, while sign-in and sign-out pass on the
                // server's message.
                authSuccess("认证成功");
            }
        });
    }

    private void authSuccess(String str) {
        closeWaitDialog();
        // The listener is notified before finish, so the caller gets the result while this screen
        // is closing.
        AuthenticationHelper.getInstance().getAuthenticationInterface().onAuthSuccess(str);
        finish();
    }

    private void authFailed(String error) {
        closeWaitDialog();
        // A server error doesn't end the flow: the user may retry or cancel, and only cancel
        // passes the error on to the listener.
        againAuthDialog(getString(R.string.fail_auth),error);
    }

    /**
     * 退出认证
     *
     * @param error 错误信息
     */
    private void finishAuth(final String error) {
        // The upload's callbacks call this on their own thread; the dialog, the caller's toast and
        // finish run on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeWaitDialog();
                AuthenticationHelper.getInstance().getAuthenticationInterface().onAuthFailed(error);
                finish();
            }
        });
    }


    /**
     *  显示正在加载的 Dialog
     */
    private void showWaitDialog(){
        // Each call builds a new CustomUploadView, because dismiss drops its Dialog and that
        // instance can't be shown again.
        waitDialog = new CustomUploadView(this);
        waitDialog.show();
    }

    private void closeWaitDialog(){
        // Only a showing dialog is dismissed and dropped, so a second call, or a call with no
        // dialog, does nothing.
        if(waitDialog != null && waitDialog.isShowing()){
            waitDialog.dismiss();
            waitDialog = null;
        }
    }

    private void againAuthDialog(String title,String error){
        // No dialog is built once the activity is finishing, so none is attached to a window that
        // is going away.
        if (this.isFinishing()) {
            return;
        }
        try {
            // An earlier notice dialog is cancelled first, so only one is open at a time.
            if (noticeDialog != null && noticeDialog.isShowing()) {
                noticeDialog.cancelDialog();
            }

            noticeDialog = null;
            noticeDialog = new NoticeDialog(this, true, new DialogListener() {

                @Override
                public void onSubmit() {
                    // Retry closes this instance and starts a new one; the helper singleton still
                    // holds the type, order data and listener, so the new instance runs the same
                    // flow from doBusiness.
                    AuthenticationActivity.this.finish();
                    startActivity(AuthenticationActivity.class);
                }

                @Override
                public void onCancel() {
                    finishAuth(error);
                }

            });

            noticeDialog.setTitle(title);
            noticeDialog.setContent(error);
            noticeDialog.showDialog();

        } catch (Exception e) {
            e.printStackTrace();
            // If the dialog can't be built or shown, the activity closes without notifying the
            // listener.
            AuthenticationActivity.this.finish();
        }
    }

    public void cancelNoticeDlg() {
        if (this.isFinishing()) {
            return;
        }
        try {
            if (noticeDialog != null) {
                noticeDialog.cancelDialog();
                noticeDialog.setOnClickListener(null);
            }

            noticeDialog = null;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both dialogs are released on destroy, which also covers the retry path, where this
        // instance finishes while a new one starts.
        closeWaitDialog();
        cancelNoticeDlg();
    }

    private void sendMultipart(List<String> fileList){

        // The response cache lives in the app's external cache folder and is capped at 10 * 1024 *
        // 1024 = 10,485,760 bytes.
        File cache = getExternalCacheDir();
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .cache(new Cache(cache.getAbsoluteFile(), 10 * 1024 * 1024))
                .build();

        MultipartBody.Builder buildeR = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        List<File> files = new ArrayList<>();
        //加入文件
        for(int i = 0;i < fileList.size();i++){
            File file = new File(fileList.get(i));
            files.add(file);
        }
        // k counts only files that still exist, so part names stay consecutive: with three paths
        // where the second is gone, the parts are image0 and image1.
        int k = 0;

        for(File file : files){
            if (file.exists()) {
                LogUtils.d("imageName:" + file.getName());
                buildeR.addFormDataPart("image" + k, file.getName(),
                        RequestBody.create(MediaType.parse("multipart/form-data"), file));
                k++;
            }
        }
        //创建RequestBody
        MultipartBody body = buildeR.build();
        final Request request = new Request.Builder()
                .header("Authorization","Client-ID ...")
                .url(uploadUrl)
                .post(body)
                .build();
        Call call = client.newCall(request);
        // enqueue runs the request off the main thread and calls back on an OkHttp worker thread;
        // a failure ends through finishAuth with a fixed message.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d("InfoMSG" + e.getMessage());
                finishAuth("人脸图片上传失败");
            }

            @Override
            public void onResponse(Call call, final Response response) {
                try {
                    Gson gson = new Gson();
                    // The body is read as a generic map, and its "data" entry is serialised again
                    // so Gson can bind it to FileData; any parse error ends in the catch below.
                    Map<String,Object> map = gson.fromJson(response.body().string(), new TypeToken<Map<String, Object>>(){}.getType());
                    FileData fileData = gson.fromJson(gson.toJson(map.get("data")), FileData.class);
                    List<FileEntity> list = fileData.getImages();
                    StringBuffer buffer = new StringBuffer();
                    if(list == null){
                        finishAuth("人脸图片上传失败");
                        return;
                    }
                    // URLs are joined with commas and no trailing comma: ["a", "b"] gives "a,b",
                    // and an empty list gives an empty string.
                    for(int i = 0;i < list.size();i++){
                        buffer.append(list.get(i).getOUrl());
                        if(i < list.size()-1){
                            buffer.append(",");
                        }
                    }
                    startService(buffer.toString());
                }catch (Exception e){
                    e.printStackTrace();
                    finishAuth("人脸图片上传失败");
                }
            }
        });
    }

    @Override
    public void onPrompt(int resultCode, String prompt) {

    }
}
