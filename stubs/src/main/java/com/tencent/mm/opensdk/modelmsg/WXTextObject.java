/** Stand-in for WeChat OpenSDK (com.tencent.mm.opensdk.modelmsg): shared text. */
package com.tencent.mm.opensdk.modelmsg;

public class WXTextObject implements IMediaObject {

    public String text;
}
