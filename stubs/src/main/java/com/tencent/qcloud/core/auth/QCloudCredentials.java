/** Stand-in for Tencent QCloud foundation (com.tencent.qcloud.core.auth): a key pair. */
package com.tencent.qcloud.core.auth;

public interface QCloudCredentials {

    String getSecretId();
}
