/** Stand-in for Huawei HMS base (com.huawei.hms.common): a failed HMS call with its status code. */
package com.huawei.hms.common;

public class ApiException extends Exception {

    public ApiException(int statusCode, String message) {
        super(statusCode + ": " + message);
    }
}
