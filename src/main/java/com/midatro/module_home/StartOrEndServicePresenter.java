/*
 * Forwards the screen's requests to ApiModel and reports the results to the attached view.
 * starOrEndService submits the order, employee, type, file URLs and coordinates, then calls
 * commitSuccess or shows the error text. upLoadPic posts multipart parts to a given URL, parses
 * the same "data"/images response shape the activity parses, and passes the collected URLs to
 * setData. Every callback checks mView for null, since the view may be detached when a response
 * arrives.
 */
package com.midatro.module_home;

import android.text.TextUtils;

import com.allen.library.observer.DataObserver;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.base.api.ApiModel;
import com.library.base.bean.FileData;
import com.library.base.bean.FileEntity;
import com.library.base.mvp.BaseMvpPresenter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

class StartOrEndServicePresenter extends BaseMvpPresenter<StartOrEndServiceView> {
    ApiModel apiModel;
    Gson gson;

    /**
     * Kept across upLoadPic calls: each returned URL is appended with a trailing semicolon, e.g.
     * "a.jpg;b.jpg;", and the whole buffer is passed to setData.
     */
    private StringBuffer imgUrls = new StringBuffer();

    public StartOrEndServicePresenter() {
        apiModel = new ApiModel();
    }


    public void starOrEndService(String orderNo, String employeeId, String validateType,String fileUrl,String longitude,String latitude,String sellerId) {
        apiModel.starOrEndService(orderNo, employeeId, validateType,fileUrl,longitude,latitude,sellerId,new DataObserver<String>() {
            @Override
            protected void onError(String errorMsg) {
                // Empty error messages are dropped, so no blank toast is shown.
                if (mView != null && !TextUtils.isEmpty(errorMsg))
                    mView.showToast(errorMsg);
            }

            @Override
            protected void onSuccess(String data) {
                if (mView != null)
                    mView.commitSuccess();
            }
        });
    }

    public void upLoadPic(String requestUrl, List<MultipartBody.Part> partList) {
        gson = new Gson();
        apiModel.upLoadPic(requestUrl, partList, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                String json;
                try {
                    json = value.string();
                } catch (IOException e) {
                    if (mView != null)
                        mView.showToast(e.getMessage());
                    return;
                }
                Map<String, Object> map = gson.fromJson(json, new TypeToken<Map<String, Object>>() {
                }.getType());
                FileData uploadState = gson.fromJson(gson.toJson(map.get("data")), FileData.class);
                List<FileEntity> fileEntities = uploadState.getImages();
                if (fileEntities == null) return;
                for (int i = 0; i < fileEntities.size(); i++) {
                    imgUrls.append(fileEntities.get(i).getOUrl()).append(";");
                }
                if (mView != null)
                    mView.setData(imgUrls);
            }

            @Override
            public void onError(Throwable e) {
                if (mView != null)
                    mView.showToast(e.getMessage());
            }

            @Override
            public void onComplete() {


            }
        });
    }

}
