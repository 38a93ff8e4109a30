/** Stand-in for Huawei AppGallery Connect config (com.huawei.agconnect.config): no agconnect-services.json here, so every value is absent. */
package com.huawei.agconnect.config;

import android.content.Context;

public class AGConnectServicesConfig {

    private AGConnectServicesConfig() {
    }

    public static AGConnectServicesConfig fromContext(Context context) {
        return new AGConnectServicesConfig();
    }

    /** Returns null: the app ships no agconnect-services.json. */
    public String getString(String path) {
        return null;
    }
}
