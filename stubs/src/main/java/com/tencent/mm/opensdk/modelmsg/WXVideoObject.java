/** Stand-in for WeChat OpenSDK (com.tencent.mm.opensdk.modelmsg): a shared video link. */
package com.tencent.mm.opensdk.modelmsg;

public class WXVideoObject implements IMediaObject {

    public String videoUrl;
    public String videoLowBandUrl;
}
