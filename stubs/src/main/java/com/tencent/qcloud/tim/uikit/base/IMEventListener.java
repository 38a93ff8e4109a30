/**
 * Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit.base): IM events for the app; this in-process IM never
 * forces a user offline or expires a signature.
 */
package com.tencent.qcloud.tim.uikit.base;

public abstract class IMEventListener {

    public void onForceOffline() {
    }

    public void onUserSigExpired() {
    }
}
