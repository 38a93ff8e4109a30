/*
 * An OkHttp interceptor that reads the token from SPUtils again on every request, so a login or
 * logout takes effect on the next call without rebuilding the client.
 */
package com.design.decorate.net;

import android.text.TextUtils;

import com.design.decorate.utils.SPUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the stored login token with every request as the header "token".
 */
public class ParamsInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String token = SPUtils.getString("token");
        // An empty token sends the request unchanged, and header() replaces any token header
        // already present.
        if (!TextUtils.isEmpty(token)) {
            request = request.newBuilder().header("token", token).build();
        }
        return chain.proceed(request);
    }
}
