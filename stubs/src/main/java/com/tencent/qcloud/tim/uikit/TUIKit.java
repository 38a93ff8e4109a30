/**
 * Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit): entry point over the in-process IM service
 * (com.tencent.imsdk.v2.V2TIMManager). login needs init first; unInit also ends the login. Callbacks run on the main
 * thread. The in-process IM never forces a user offline or expires a signature, so IM event listeners are never called.
 */
package com.tencent.qcloud.tim.uikit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

public class TUIKit {

    private static final String MODULE = "TUIKit";
    private static final int ERR_SDK_NOT_INITIALIZED = 6013;

    private static boolean initialized;

    /** sdkAppID and configs (may be null) are not needed by the in-process service. */
    public static synchronized void init(Context context, int sdkAppID, TUIKitConfigs configs) {
        initialized = true;
    }

    public static synchronized void unInit() {
        initialized = false;
        if (V2TIMManager.getInstance().getLoginStatus() != V2TIMManager.V2TIM_STATUS_LOGOUT) {
            V2TIMManager.getInstance().logout(null);
        }
    }

    /** Logs userid in; onSuccess gets the user id. */
    public static void login(String userid, String usersig, IUIKitCallBack callback) {
        if (!initialized) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (callback != null) callback.onError(MODULE, ERR_SDK_NOT_INITIALIZED, "TUIKit is not initialised");
            });
            return;
        }
        V2TIMManager.getInstance().login(userid, usersig, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) callback.onSuccess(userid);
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) callback.onError(MODULE, code, desc);
            }
        });
    }

    /** Ends the login; onSuccess gets "". */
    public static void logout(IUIKitCallBack callback) {
        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) callback.onSuccess("");
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) callback.onError(MODULE, code, desc);
            }
        });
    }

    public static void addIMEventListener(IMEventListener listener) {
    }

    public static void removeIMEventListener(IMEventListener listener) {
    }
}
