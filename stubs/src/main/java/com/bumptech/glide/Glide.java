/**
 * Stand-in for Glide 4 (com.bumptech.glide): the entry point. Sources are fetched and decoded on a small pool of
 * daemon threads (http(s) through OkHttp), results are set on the main thread.
 */
package com.bumptech.glide;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

public class Glide {

    static final OkHttpClient CLIENT = new OkHttpClient();
    static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "glide-source");
        t.setDaemon(true);
        return t;
    });

    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}
