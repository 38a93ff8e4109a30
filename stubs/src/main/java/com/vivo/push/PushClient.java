/** Stand-in for vivo push SDK (com.vivo.push): no vivo push service here; turning push on reports "not supported" (101). */
package com.vivo.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PushClient {

    private static final int NOT_SUPPORTED = 101;
    private static PushClient instance;

    private PushClient() {
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient();
        }
        return instance;
    }

    public boolean isSupport() {
        return false;
    }

    public void turnOnPush(IPushActionListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onStateChanged(NOT_SUPPORTED));
        }
    }

    /** No registration id is ever issued. */
    public String getRegId() {
        return null;
    }
}
