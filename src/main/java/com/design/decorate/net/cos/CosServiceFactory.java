package com.design.decorate.net.cos;

import android.content.Context;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.qcloud.core.auth.ShortTimeCredentialProvider;

/**
 * Builds the object store client for a region from the key pair the server hands out.
 */
public class CosServiceFactory {

    /**
     * Signing keys made from the pair stay valid this many seconds.
     */
    private static final long KEY_DURATION = 600;

    public static CosXmlService getCosXmlService(Context context, String region, String secretId,
                                                 String secretKey, boolean isHttps) {
        CosXmlServiceConfig config = new CosXmlServiceConfig.Builder()
                .setRegion(region)
                .isHttps(isHttps)
                .builder();
        return new CosXmlService(context, config,
                new ShortTimeCredentialProvider(secretId, secretKey, KEY_DURATION));
    }
}
