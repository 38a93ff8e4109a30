/** Stand-in for Huawei HMS push token (com.huawei.hms.aaid): there is no HMS Core here, so no token is issued. */
package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hms.common.ApiException;

public class HmsInstanceId {

    /** HMS Core is not installed on the device. */
    private static final int HMS_NOT_AVAILABLE = 907135000;

    private HmsInstanceId() {
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    public String getToken(String appId, String scope) throws ApiException {
        throw new ApiException(HMS_NOT_AVAILABLE, "HMS Core is not available");
    }
}
