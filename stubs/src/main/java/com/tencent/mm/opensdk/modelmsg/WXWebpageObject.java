/** Stand-in for WeChat OpenSDK (com.tencent.mm.opensdk.modelmsg): a shared web page. */
package com.tencent.mm.opensdk.modelmsg;

public class WXWebpageObject implements IMediaObject {

    public String webpageUrl;
}
