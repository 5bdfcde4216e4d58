/*
 * Runs the screen that starts or ends a service order: validateType ("on" or "off") picks the
 * labels, the face-check type and which timestamp key is saved. Submitting needs a passed face
 * check and takes at most one photo, while the location listener supplies the address text and
 * coordinates. With no photo the presenter is called directly; with one, the file is first
 * uploaded with OkHttp and the presenter is called from the response callback. The presenter
 * reports back through commitSuccess, which closes the screen and posts a refresh event. Location
 * starts in initUI, stops in onStop and resumes in onRestart or from the refresh icon.
 */
package com.midatro.module_home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.midatro.module_home.adapters.GridViewAdapter;
import com.midatro.module_home.authentication.AuthenticationHelper;
import com.midatro.module_home.authentication.AuthenticationInterface;
import com.library.base.MyApplication;
import com.library.base.bean.FileData;
import com.library.base.bean.FileEntity;
import com.library.base.mvp.BaseTakePhotoMvpActivity;
import com.library.base.service.LocationService;
import com.library.base.utils.SPHelper;
import com.library.base.utils.ToastUtils;
import com.library.base.widget.TopBar;
import com.sage.bigscalephotoviewanim.choose.ImageChooseUtils;
import com.sage.bigscalephotoviewanim.widget.ImageInfo;
import com.sage.imagechooser.api.ChosenImage;
import com.sage.imagechooser.api.ImageChooserManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.jessyan.autosize.utils.LogUtils;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.simple.eventbus.EventBus;

/**
 * Registered under this route path so it can be opened through ARouter; getBundleData reads
 * "sellerId", "order_no" and "validateType" from the bundle it is opened with.
 */
@Route(path = "/home/main/Star_Or_End_Service")
public class StartOrEndServiceActivity extends BaseTakePhotoMvpActivity<StartOrEndServicePresenter> implements StartOrEndServiceView {
    public static final int TAKE_PHOTO = 1;
    Context contexts;
    /**
     * Paths as picked or shot, before ImageChooseUtils.getResultPath; original_to_result rebuilds
     * list_paths from this list.
     */
    ArrayList<String> list_paths_original = new ArrayList<>();
    /**
     * Result paths shown by the grid and uploaded on submit; the adapter is built over this same
     * list, and a non-empty list stops another photo being taken.
     */
    ArrayList<String> list_paths = new ArrayList<>();
    ArrayList<ImageInfo> imgImageInfos = new ArrayList<>();
    String uploadUrl = "https://upload.example/upload/UploadServlet";
    TextView serviceAddressTv, clickSignIn;
    ImageView refreshAddressIm, image_1;
    RelativeLayout clickFaceVicLl;
    LinearLayout takePhotoLl;
    TextView takePhotoContext, adminDispatchTv, faceIdTv;
    GridView servicePhotoGv;
    GridViewAdapter adapter;
    /**
     * Set only by mListener; until a fix with an address arrives both stay 0.0 and are submitted
     * as the string "0.0".
     */
    double Latitude, Longitude;
    private int chooserType, role;
    private ImageChooserManager imageChooserManager;
    private String filePath;
    private Gson gson;
    /**
     * Rebuilt from each upload response as comma-separated URLs and sent as the fileUrl of the
     * submit.
     */
    private StringBuffer imgUrls = new StringBuffer();
    private int MEDIA_TYPE_PNG = 111;
    private Uri ImageUri;
    private boolean isPass = false;//是否通过人脸识别
    /**
     * Read from the launch bundle in getBundleData, except employeeId, which depends on the stored
     * role.
     */
    String orderNo, employeeId, validateType, sellerId;
    private LocationService locationService;

    @Override

    protected StartOrEndServicePresenter createPresenter() {
        return new StartOrEndServicePresenter();
    }


    @Override
    protected void getBundleData(Bundle bundle) {
        sellerId = bundle.getString("sellerId");
        orderNo = bundle.getString("order_no");
        // The role type is stored as a string; Integer.valueOf throws NumberFormatException if it
        // is not numeric, before any role branch runs.
        role = Integer.valueOf(SPHelper.getUserInfo(this).getRoleType());
        // Only roles 3 and 5 send the stored employee id; roles 1, 2, 4 and 6 send an empty
        // string, and any other role leaves employeeId null.
        if (role == 1) {
            employeeId = "";
        } else if (role == 2) {
            employeeId = "";
        } else if (role == 3) {
            employeeId = SPHelper.getUserInfo(this).getEmployeeId();
        } else if (role == 4) {
            employeeId = "";
        } else if (role == 5) {
            employeeId = SPHelper.getUserInfo(this).getEmployeeId();
        } else if (role == 6) {
            employeeId = "";
        }
        validateType = bundle.getString("validateType");
    }

    //激活定位
    private void startLocation() {
        // Uses the LocationService held by the application object; registering mListener again
        // after onStop is what resumes address updates.
        locationService = ((MyApplication) getApplication()).locationService;
        locationService.registerListener(mListener);
        // Default client options are applied on every start, so each call resets the options
        // before location starts.
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        locationService.start();// 定位SDK
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_starend_service;
    }

    /**
     * The title follows validateType; any value other than "on" or "off" leaves the bar's title as
     * it was.
     */
    @Override
    public void setTopBar(TopBar topBar) {
        /*开始服务*/
        if ("on".equals(validateType)) {
            topBar.setCenterText("开始服务");
        } else if ("off".equals(validateType)) {
            topBar.setCenterText("结束服务");
        }
    }

    @Override
    public void doBusiness(Context mContext) {


    }

    /**
     * Starts location before binding views, then wires the listeners and builds the grid adapter
     * last, over list_paths.
     */
    @Override
    public void initUI(Context context) {
        contexts = context;
        startLocation();
        serviceAddressTv = (TextView) findViewById(R.id.service_address_tv);
        clickSignIn = (TextView) findViewById(R.id.click_sign_in);
        refreshAddressIm = (ImageView) findViewById(R.id.refresh_address_im);
        clickFaceVicLl = (RelativeLayout) findViewById(R.id.click_face_vic_ll);
        takePhotoLl = (LinearLayout) findViewById(R.id.take_photo_ll);
        image_1 = (ImageView) findViewById(R.id.image_1);
        takePhotoContext = (TextView) findViewById(R.id.take_photo_context);
        adminDispatchTv = (TextView) findViewById(R.id.admin_dispatch_tv);
        servicePhotoGv = (GridView) findViewById(R.id.service_photo_gv);
        faceIdTv = (TextView) findViewById(R.id.face_id_tv);
        /*开始服务*/
        if ("on".equals(validateType)) {
            // Labels switch between sign-in and sign-out wording; any other validateType keeps the
            // layout's own text.
            adminDispatchTv.setText("开始服务");
            takePhotoContext.setText("服务前拍照");
            faceIdTv.setText("人脸签到");
            clickSignIn.setText("点击签到");
        } else if ("off".equals(validateType)) {
            takePhotoContext.setText("服务后拍照");
            adminDispatchTv.setText("结束服务");
            faceIdTv.setText("人脸签退");
            clickSignIn.setText("点击签退");
        }

        refreshAddressIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //刷新定位数据
                startLocation();// registers the listener again, which onStop removed
            }
        });

        clickFaceVicLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // TYPE_DEFAULT is kept only when validateType is neither "on" nor "off".
                int authType = AuthenticationHelper.TYPE_DEFAULT;
                if ("on".equals(validateType)) {
                    authType = AuthenticationHelper.TYPE_SIGN_IN;
                } else if ("off".equals(validateType)) {
                    authType = AuthenticationHelper.TYPE_SIGN_OUT;
                }
                // The callback sets isPass, which the submit button checks; success also disables
                // this row, so the check cannot be run again on this screen.
                AuthenticationHelper.getInstance().startAuthenticationForService(StartOrEndServiceActivity.this, authType, orderNo, new AuthenticationInterface() {
                    @Override
                    public void onAuthSuccess(String message) {
                        isPass = true;
                        clickSignIn.setText("已通过");
                        clickSignIn.setTextColor(getResources().getColor(R.color.auth_success));
                        clickFaceVicLl.setEnabled(false);
                    }

                    @Override
                    public void onAuthFailed(String message) {
                        isPass = false;
                        ToastUtils.showToast(contexts, message);
                    }
                });
            }
        });
        takePhotoLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only one photo is allowed: once list_paths holds an entry, the camera is not
                // opened again.
                if (list_paths.size() > 0) {
                    ToastUtils.showToast(contexts, "最多只能拍一张照片!");
                } else {
                    takePicture();
                }

            }
        });

        adminDispatchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Face authentication gates submission; without it nothing is uploaded or
                // submitted.
                if (!isPass) {
                    if ("on".equals(validateType)) {
                        ToastUtils.showToast(context, "请先人脸签到");
                    } else if ("off".equals(validateType)) {
                        ToastUtils.showToast(context, "请先人脸签退");
                    }
                    return;
                }
                // No photo: submit at once with an empty fileUrl. With a photo, sendMultipart
                // uploads first and submits from its response callback.
                if (list_paths == null || list_paths.size() == 0) {
                    mPresenter.starOrEndService(orderNo, employeeId, validateType, "", "" + Longitude, "" + Latitude, sellerId);
                    if ("on".equals(validateType)) {
                        // The time is saved as soon as the request is started, not after the
                        // server confirms it, as a decimal string of epoch milliseconds.
                        long time = System.currentTimeMillis();
                        SPHelper.putDefaultString(contexts, SPHelper.START_SERVICE_TIME, "" + time);
                    } else if ("off".equals(validateType)) {
                        long time = System.currentTimeMillis();
                        SPHelper.putDefaultString(contexts, SPHelper.END_SERVICE_TIME, "" + time);
                    }
                } else {
                    sendMultipart(list_paths);
                }

            }
        });
        // The adapter holds list_paths itself; original_to_result clears and refills that same
        // list before calling setListPic.
        adapter = new GridViewAdapter(StartOrEndServiceActivity.this, list_paths);
        servicePhotoGv.setAdapter(adapter);
    }

    /**
     * Uploads each path whose file exists as one multipart form and, on a usable response, submits
     * the service with the returned URLs; every failure path ends in uploadFailed with no submit.
     */
    private void sendMultipart(List<String> imageUrl) {
        //默认的cache文件夹
        File cacheDirectory = getExternalCacheDir();

        // A new client is built per call, with a 10 * 1024 * 1024 = 10,485,760-byte response cache
        // in the external cache directory.
        OkHttpClient mOkHttpClient_cache = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .cache(new Cache(cacheDirectory.getAbsoluteFile(), 10 * 1024 * 1024))
                //cache目录，缓存大小
                .build();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        List<File> imgFiles = new ArrayList<>();
        for (int i = 0; i < imageUrl.size(); i++) {
            File f = new File(imageUrl.get(i));
            imgFiles.add(f);
        }
        // j counts only files that exist, so part names stay consecutive: for paths [missing,
        // a.jpg] the single part is named "image0".
        for (int i = 0, j = 0; i < imgFiles.size(); i++) {
            File file = imgFiles.get(i);
            if (file.exists()) {
                LogUtils.d("imageName:" + file.getName());
                builder.addFormDataPart("image" + j++, file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
            }
        }
        MultipartBody mBody = builder.build();
        //上传
        Request request = new Request.Builder()
                .header("Authorization", "Client-ID " + "...")
                .url(uploadUrl)//上传服务器的路径

                .post(mBody)
                .build();
        Call call = mOkHttpClient_cache.newCall(request);
        // OkHttp runs these callbacks on a background thread, which is why failures are shown
        // through uploadFailed's runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The service is not submitted; the user is told and may submit again.
                LogUtils.d("InfoMSG" + e.getMessage());
                uploadFailed();

            }
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    gson = new Gson();
                    // Expects a JSON object whose "data" member holds an images list; "data" is
                    // serialized again and parsed as FileData, and any exception on the way lands
                    // in the catch below.
                    String json = response.body().string();
                    Map<String, Object> map = gson.fromJson(json, new TypeToken<Map<String, Object>>() {
                    }.getType());
                    FileData uploadState = gson.fromJson(gson.toJson(map.get("data")), FileData.class);
                    List<FileEntity> fileEntities = uploadState.getImages();
                    // A response without an images list ends here with no submit.
                    if (fileEntities == null) {
                        uploadFailed();
                        return;
                    }
                    // Cleared so a second upload on the same screen sends only its own URLs. Each
                    // URL has a trailing comma, e.g. "a.jpg,b.jpg,".
                    imgUrls.setLength(0);
                    for (int i = 0; i < fileEntities.size(); i++) {
                        imgUrls.append(fileEntities.get(i).getOUrl()).append(",");
                    }
                    // Called from the network thread; the presenter reports back through
                    // commitSuccess or a toast.
                    mPresenter.starOrEndService(orderNo, employeeId, validateType, imgUrls.toString(), "" + Longitude, "" + Latitude, sellerId);
                    if ("on".equals(validateType)) {
                        long time = System.currentTimeMillis();
                        SPHelper.putDefaultString(contexts, SPHelper.START_SERVICE_TIME, "" + time);
                    } else if ("off".equals(validateType)) {
                        long time = System.currentTimeMillis();
                        SPHelper.putDefaultString(contexts, SPHelper.END_SERVICE_TIME, "" + time);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    uploadFailed();
                }
            }

        });
    }

    /** Tells the user, on the main thread, that the photo upload failed. */
    private void uploadFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(contexts, "图片上传失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 11 with RESULT_OK is handled; its "data" extra replaces the original
        // paths instead of adding to them.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 11:
                        list_paths_original = data.getStringArrayListExtra("data");
                        original_to_result();
                        break;
                }
        }

    }


    @Override
    public void onImageChosen(final ChosenImage image) {
        // The original is kept unless it is at least 1 MiB; then the thumbnail is used if its path
        // is non-empty and its file is non-empty. E.g. a 2,000,000-byte original with a
        // 150,000-byte thumbnail adds the thumbnail path; with an empty thumbnail file the
        // original is kept.
        if (image != null) {
            String filePath = image.getFilePathOriginal();
            if (!TextUtils.isEmpty(filePath)) {
                File sourceF = new File(filePath);
                if (sourceF.length() >= 1024 * 1024) {
                    filePath = image.getFileThumbnail();
                    if (!TextUtils.isEmpty(filePath) && new File(filePath).length() > 0) {
                        sourceF = new File(filePath);
                    }
                }
                list_paths_original.add(sourceF.getAbsolutePath());
                original_to_result();
            } else
                ToastUtils.showToast(contexts, "获取图片失败");
        } else
            ToastUtils.showToast(contexts, "获取图片失败");
    }

    /**
     * Maps every original path through ImageChooseUtils.getResultPath into list_paths and
     * refreshes the grid.
     */
    private void original_to_result() {
        list_paths.clear();
        for (int i = 0; i < list_paths_original.size(); i++) {
            list_paths.add(ImageChooseUtils.getResultPath(list_paths_original.get(i)));
        }
        adapter.setListPic(list_paths);
    }

    @Override
    public void doOnRefresh() {

    }


    @Override
    public boolean isCanRefresh() {
        return false;
    }

    /**
     * Shows the address text: the new thread only posts setText to serviceAddressTv, so the view
     * changes on the UI thread whichever thread the listener called from.
     */
    public void logMsg(final String str) {

        try {

            new Thread(new Runnable() {

                @Override

                public void run() {

                    serviceAddressTv.post(new Runnable() {

                        @Override

                        public void run() {

                            serviceAddressTv.setText(str);

                        }

                    });
                }

            }).start();
        } catch (Exception e) {

            e.printStackTrace();

        }
    }


    //定位监听
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {


        @Override
        public void onReceiveLocation(final BDLocation location) {
            //获取定位类型、定位错误返回码，具体信息可参照类参考中BDLocation类中的说明
            if (null != location && location.getLocType() != BDLocation.TypeServerError) {
                // 非空判断
                if (!TextUtils.isEmpty(location.getAddrStr())) {
                    // Coordinates are taken only together with a non-empty address, so the shown
                    // address and the submitted coordinates come from the same fix; server errors
                    // and fixes without an address are ignored.
                    Latitude = location.getLatitude();
                    Longitude = location.getLongitude();
                    logMsg(location.getAddrStr());
                }
            }
        }
    };


    /**
     * Only logs the value; the submit flow in this class builds its own URL list in sendMultipart.
     */
    @Override

    public void setData(StringBuffer data) {
        LogUtils.d("imgUrls" + data);


    }

    /**
     * Closes the screen and posts "refresh" with the tag "starOrEndrefresh" through EventBus, for
     * subscribers registered on that tag.
     */
    @Override
    public void commitSuccess() {
        finish();
        EventBus.getDefault().post("refresh", "starOrEndrefresh");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from another screen (face check, camera): register the listener again.
        startLocation();
    }

    /**
     * Location stops whenever the screen is hidden; onRestart and the refresh icon call
     * startLocation to resume it.
     */
    @Override
    protected void onStop() {
        //退出activity将定位关闭
        locationService.unregisterListener(mListener);
        locationService.stop();
        super.onStop();
    }
}
