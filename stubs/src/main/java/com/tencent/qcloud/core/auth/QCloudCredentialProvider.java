/** Stand-in for Tencent QCloud foundation (com.tencent.qcloud.core.auth): the source of signing credentials. */
package com.tencent.qcloud.core.auth;

import com.tencent.qcloud.core.common.QCloudClientException;

public interface QCloudCredentialProvider {

    QCloudCredentials getCredentials() throws QCloudClientException;
}
