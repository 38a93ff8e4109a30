/** Stand-in for OPPO (HeyTap) push SDK (com.heytap.msp.push): no OPPO push service here; register issues no id and calls nothing back. */
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

public class HeytapPushManager {

    private HeytapPushManager() {
    }

    public static void init(Context context, boolean debug) {
    }

    /** As on a phone without the OPPO push service: nothing is registered and no callback comes. */
    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
    }
}
