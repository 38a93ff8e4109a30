/** Stand-in for Tencent COS XML SDK (com.tencent.cos.xml.model): result of a request. */
package com.tencent.cos.xml.model;

public class CosXmlResult {

    /** The URL the stored object is served under. */
    public String accessUrl;
}
