/** Stand-in for Tencent QCloud foundation (com.tencent.qcloud.core.auth): credentials from a fixed key pair, valid for a while. */
package com.tencent.qcloud.core.auth;

import com.tencent.qcloud.core.common.QCloudClientException;

public class ShortTimeCredentialProvider extends BasicLifecycleCredentialProvider {

    private final String secretId;
    private final String secretKey;
    private final long duration;

    public ShortTimeCredentialProvider(String secretId, String secretKey, long keyDuration) {
        this.secretId = secretId;
        this.secretKey = secretKey;
        this.duration = keyDuration;
    }

    @Override
    protected QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException {
        if (secretId == null || secretId.isEmpty() || secretKey == null || secretKey.isEmpty()) {
            throw new QCloudClientException("secretId and secretKey are required");
        }
        long now = System.currentTimeMillis() / 1000;
        // Unlike the COS SDK, which derives a signing key from secretKey and the key time, this
        // stub derives no key.
        return new SessionQCloudCredentials(secretId, secretKey, null, now, now + duration);
    }
}
