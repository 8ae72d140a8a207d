package com.syvavan.tv.netUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * 自定义拦截器：读取请求体，计时并缓冲响应体
 */

public class CustomInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        readBody(request);
        long t1 = System.nanoTime();

        Response response = chain.proceed(request);
        long t2 = System.nanoTime();
        double time = (t2 - t1) / 1e6;

        ResponseBody responseBody = response.body();
        if (responseBody != null) {
            BufferedSource source = responseBody.source();
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.buffer();

            buffer.clone().readUtf8();
        }

        return response;
    }

    private String readBody(Request request) {
        String result = "did not work";
        try {
            Request copy = request.newBuilder().build();
            RequestBody requestBody = copy.body();
            Buffer buffer = new Buffer();
            if (requestBody == null) {
                result = "NULL";
            } else {
                requestBody.writeTo(buffer);
                result = buffer.readUtf8();
            }
        } catch (IOException e) {
            // ignored
        }
        return result;
    }
}
