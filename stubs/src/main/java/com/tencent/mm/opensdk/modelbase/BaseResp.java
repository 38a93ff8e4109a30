/** Stand-in for WeChat OpenSDK (com.tencent.mm.opensdk.modelbase): WeChat's answer, carried in an Intent's extras. */
package com.tencent.mm.opensdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {

    /**
     * The real ErrCode also holds ERR_COMM, ERR_SENT_FAILED and ERR_BAN.
     */
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
        int ERR_UNSUPPORT = -5;
    }

    public int errCode;
    public String errStr;
    public String transaction;

    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt("wxresp.type", getType());
        bundle.putInt("wxresp.errCode", errCode);
        bundle.putString("wxresp.errStr", errStr);
        bundle.putString("wxresp.transaction", transaction);
    }

    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt("wxresp.errCode");
        errStr = bundle.getString("wxresp.errStr");
        transaction = bundle.getString("wxresp.transaction");
    }
}
