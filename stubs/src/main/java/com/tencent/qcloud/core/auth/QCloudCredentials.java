/** Stand-in for Tencent QCloud foundation (com.tencent.qcloud.core.auth): a key pair (the stand-in server signs nothing, so nothing reads it). */
package com.tencent.qcloud.core.auth;

public interface QCloudCredentials {
}
