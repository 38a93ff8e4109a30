/** Stand-in for Tencent QCloud foundation (com.tencent.qcloud.core.common): an error answered by the service. */
package com.tencent.qcloud.core.common;

public class QCloudServiceException extends Exception {

    public QCloudServiceException(String message) {
        super(message);
    }
}
