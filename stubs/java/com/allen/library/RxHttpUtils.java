// Stand-in for RxHttpUtils (com.allen.library), which no registry serves: only the members the
// app calls, built on Retrofit 2, OkHttp 3 and RxJava 2.
package com.allen.library;

import android.util.Log;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Creates Retrofit service interfaces: createApi for the app's own server (base URL set once by
 * init), getSInstance for a one-off client with its own base URL.
 */
public class RxHttpUtils {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static String sBaseUrl;
    private static Retrofit sRetrofit;

    /** Sets the base URL of the app's server, used by createApi. */
    public static synchronized void init(String baseUrl) {
        sBaseUrl = baseUrl;
        sRetrofit = null;
    }

    public static synchronized <K> K createApi(Class<K> cls) {
        if (sRetrofit == null) {
            sRetrofit = retrofit(sBaseUrl, CLIENT);
        }
        return sRetrofit.create(cls);
    }

    public static SingleRxHttp getSInstance() {
        return new SingleRxHttp();
    }

    static Retrofit retrofit(String baseUrl, OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /** A client with its own base URL and logging switch. */
    public static class SingleRxHttp {

        private String baseUrl;
        private boolean log;

        public SingleRxHttp baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public SingleRxHttp log(boolean log) {
            this.log = log;
            return this;
        }

        public <K> K createSApi(Class<K> cls) {
            OkHttpClient client = CLIENT;
            if (log) {
                client = CLIENT.newBuilder().addInterceptor(chain -> {
                    Log.d("RxHttpUtils", "--> " + chain.request().method() + " " + chain.request().url());
                    Response response = chain.proceed(chain.request());
                    Log.d("RxHttpUtils", "<-- " + response.code() + " " + response.request().url());
                    return response;
                }).build();
            }
            return retrofit(baseUrl, client).create(cls);
        }
    }
}
