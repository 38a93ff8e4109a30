/** Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit.base): result of a TUIKit call, on the main thread. */
package com.tencent.qcloud.tim.uikit.base;

public interface IUIKitCallBack {

    void onSuccess(Object data);

    void onError(String module, int errCode, String errMsg);
}
