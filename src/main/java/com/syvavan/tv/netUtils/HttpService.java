package com.syvavan.tv.netUtils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Builds the Retrofit instance of each request: one shared OkHttp client with CustomInterceptor,
 * fastjson converters, and callbacks delivered on the main thread (on a device and under
 * Robolectric alike), so listeners may touch views.
 */
public class HttpService {
    private static HttpService instance = new HttpService();

    private final OkHttpClient client;

    private final Executor mainThreadExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            new Handler(Looper.getMainLooper()).post(command);
        }
    };

    private HttpService() {
        client = new OkHttpClient.Builder()
                .addInterceptor(new CustomInterceptor())
                .build();
    }

    public static HttpService getInstance() {
        return instance;
    }

    /**
     * baseUrl must end in "/"; a null or malformed one throws, which ApiClient turns into the
     * callback's onComplete.
     */
    public Retrofit getRetrofit(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(FastJsonConverterFactory.create())
                .callbackExecutor(mainThreadExecutor)
                .build();
    }
}
