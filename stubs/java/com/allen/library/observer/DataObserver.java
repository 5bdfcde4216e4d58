// Stand-in for com.allen.library.observer.DataObserver, which no registry serves: the observer of
// the app server's answers (BaseData), written from the app's callers.
package com.allen.library.observer;

import android.util.Log;

import com.allen.library.bean.BaseData;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.SocketTimeoutException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * Hands the answer's result to onSuccess when respCode is 0, and its respMsg to onError otherwise;
 * a failed request reaches onError with a readable message.
 */
public abstract class DataObserver<T> implements Observer<BaseData<T>> {

    protected abstract void onError(String errorMsg);

    protected abstract void onSuccess(T data);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseData<T> data) {
        doOnNext(data);
    }

    public void doOnNext(BaseData<T> data) {
        if (data.getData().respCode == 0) {
            onSuccess(data.getData().result);
        } else {
            onError(data.getData().respMsg);
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.w("DataObserver", "request failed", e);
        String message;
        if (e instanceof HttpException) {
            message = "服务器错误(" + ((HttpException) e).code() + ")";
        } else if (e instanceof SocketTimeoutException) {
            message = "网络连接超时";
        } else if (e instanceof IOException) {
            message = "网络连接失败";
        } else if (e instanceof JsonParseException) {
            message = "数据解析错误";
        } else {
            message = String.valueOf(e.getMessage());
        }
        onError(message);
    }

    @Override
    public void onComplete() {
    }
}
