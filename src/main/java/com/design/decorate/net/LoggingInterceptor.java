/*
 * Times each request and reads the whole response body into a string. When debug mode is on, it
 * logs the URL, the body and the elapsed time, then returns a rebuilt response.
 */
package com.design.decorate.net;

import com.design.decorate.global.AppConfig;
import com.design.decorate.utils.LogUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class LoggingInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long t1 = System.nanoTime();
        Response response = chain.proceed(request);
        ResponseBody body = response.body();
        // Reading the body consumes its stream, so the response is rebuilt below with the same
        // content type and the buffered bytes; returning the original would hand callers an
        // exhausted body.
        String content = response.body().string();
        Response newResponse = response.newBuilder()
                .body(ResponseBody.create(body.contentType(), content.getBytes()))
                .build();
        if (AppConfig.getDebugStatue()) {
            long t2 = System.nanoTime();
            // Nanoseconds divided by 1e6 give milliseconds, e.g. 2,500,000 ns logs as 2.5, and the
            // figure includes reading the body.
            LogUtils.i(new StringBuffer()
                    .append("请求数据: " + response.request().url()).append("\n\n")
                    .append("返回数据: " + content).append("\n\n")
                    .append("耗时: " + (t2 - t1) / 1e6d + "毫秒 " + request.url())
                    .toString());
        }

        return newResponse;
    }
}
