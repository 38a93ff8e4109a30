/** Stand-in for Tencent COS XML SDK (com.tencent.cos.xml.exception): an error answer of the storage service. */
package com.tencent.cos.xml.exception;

import com.tencent.qcloud.core.common.QCloudServiceException;

public class CosXmlServiceException extends QCloudServiceException {

    public CosXmlServiceException(String message) {
        super(message);
    }
}
