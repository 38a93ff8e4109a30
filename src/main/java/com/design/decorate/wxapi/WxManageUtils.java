/*
 * Holds one shared IWXAPI handle for the WeChat open SDK, built from the application context and a
 * fixed app id string. regToWeiXin always creates a new handle with signature checking on and
 * registers the app id with WeChat; isWeiXinAppInstall and getWxApi create a handle without that
 * flag only when none exists yet, so regToWeiXin should run first when registration matters.
 */
package com.design.decorate.wxapi;

import android.widget.Toast;

import com.design.decorate.R;
import com.design.decorate.global.ContextUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxManageUtils {
    private static WxManageUtils instance;
    private IWXAPI wxapi;

    public static WxManageUtils getInstance() {
        if (instance == null) {
            synchronized (WxManageUtils.class) {
                if (instance == null) {
                    instance = new WxManageUtils();
                }
            }
        }
        return instance;
    }

    public void regToWeiXin() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        wxapi = WXAPIFactory.createWXAPI(ContextUtils.getContext(), "YOUR_WECHAT_APP_ID", true);
        // 将应用的appId注册到微信
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
    }

    public boolean isWeiXinAppInstall() {
        if (wxapi == null) {
            wxapi = WXAPIFactory.createWXAPI(ContextUtils.getContext(), "YOUR_WECHAT_APP_ID");
        }
        if (wxapi.isWXAppInstalled()) {
            return true;
        }
        // The user also sees a short toast before false is returned.
        Toast.makeText(ContextUtils.getContext(), R.string.no_install_wx, Toast.LENGTH_SHORT).show();
        return false;
    }

    public IWXAPI getWxApi() {
        if (wxapi == null) {
            wxapi = WXAPIFactory.createWXAPI(ContextUtils.getContext(), "YOUR_WECHAT_APP_ID");
        }
        return wxapi;
    }
}
