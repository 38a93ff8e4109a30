/*
 * Supplies session credentials to the COS SDK's lifecycle provider: the temporary id, key and
 * token given to the constructor are wrapped into a new credential whenever the base class asks
 * for fresh ones, stamped with the current time and a fixed lifetime.
 */
package com.design.decorate.net.cos;

import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;
import com.tencent.qcloud.core.common.QCloudClientException;

public class MySessionCredentialProvider extends BasicLifecycleCredentialProvider {

    private String tmpSecretId = "COS_SECRETID";
    private String tmpSecretKey = "COS_SECRETKEY";
    private String sessionToken = "COS_SESSIONTOKEN";

    /**
     * The constructor arguments replace the field initial values, so those values are never used
     * by fetchNewCredentials.
     */
    public MySessionCredentialProvider(String secretId, String secretKey, String token) {
        this.tmpSecretId = secretId;
        this.tmpSecretKey = secretKey;
        this.sessionToken = token;
    }

    /**
     * 用构造时传入的临时密钥生成凭证，起始时间为当前时间
     */
    @Override
    protected QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException {
        // Credential times are whole epoch seconds, so milliseconds are divided down: 5,000,123 ms
        // becomes 5000 s.
        long currentTime = System.currentTimeMillis() / 1000;
        long expiredTime = currentTime + 300 * 60; // 有效期设置为5小时
        return new SessionQCloudCredentials(tmpSecretId, tmpSecretKey, sessionToken, currentTime, expiredTime);
    }
}
