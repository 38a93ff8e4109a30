/** Stand-in for Tencent QCloud foundation (com.tencent.qcloud.core.auth): credentials with a validity window. */
package com.tencent.qcloud.core.auth;

public interface QCloudLifecycleCredentials extends QCloudCredentials {

    /** True while the current time (seconds) lies in the validity window. */
    boolean isValid();
}
