/*
 * Hands out Retrofit service proxies for API interfaces, all built on one shared OkHttpClient with
 * Gson conversion and RxJava2 call adapters. Both getters first look the interface class up in a
 * static map, and build a new Retrofit only on a miss, storing the result for later calls. The two
 * builders differ only in the base URL: one uses Env.getDomain(), the other the caller's argument.
 */
package com.design.decorate.net;

import com.design.decorate.global.Env;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiManager {

    //超时时间:单位s
    private static final int READ_TIME_OUT_SECONDS = 15;
    private static final int CONNECT_TIME_OUT_SECONDS = 15;

    /**
     * Cache keyed by interface class alone, so each interface gets one proxy for the life of the
     * process.
     */
    private static Map<Class, Object> apiServiceMap = new HashMap<>();
    /**
     * Built once and shared by every Retrofit instance here, so the timeouts, the retry setting
     * and both interceptors apply to all services.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(CONNECT_TIME_OUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(READ_TIME_OUT_SECONDS, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .addInterceptor(new ParamsInterceptor())
            .addInterceptor(new LogInterceptor())
            .build();

    public static <T> T getService(Class<T> service) {
        if (apiServiceMap.get(service) != null) {
            return (T) apiServiceMap.get(service);
        }
        T t = createService(service);
        apiServiceMap.put(service, t);
        return t;
    }

    /**
     * The lookup ignores baseUrl, so a class that is already cached returns the proxy built first,
     * whatever URL that one used.
     */
    public static <T> T getServiceWithBaseUrl(Class<T> service, String baseUrl) {
        if (apiServiceMap.get(service) != null) {
            return (T) apiServiceMap.get(service);
        }
        T t = createServiceWithBaseUrl(service, baseUrl);
        apiServiceMap.put(service, t);
        return t;
    }

    private static <T> T createService(Class<T> service) {
        Retrofit retrofit = new Retrofit
                .Builder()
                .baseUrl(Env.getDomain())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build();
        return retrofit.create(service);
    }

    private static <T> T createServiceWithBaseUrl(Class<T> service, String baseUrl) {
        Retrofit retrofit = new Retrofit
                .Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build();
        return retrofit.create(service);
    }

}
