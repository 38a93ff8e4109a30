/** Stand-in for WeChat OpenSDK (com.tencent.mm.opensdk.modelmsg): the content of a shared message. */
package com.tencent.mm.opensdk.modelmsg;

public interface IMediaObject {
}
