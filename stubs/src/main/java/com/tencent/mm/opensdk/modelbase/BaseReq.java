/** Stand-in for WeChat OpenSDK (com.tencent.mm.opensdk.modelbase): a request from the app to WeChat. */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {

    public String transaction;

    public abstract int getType();
}
