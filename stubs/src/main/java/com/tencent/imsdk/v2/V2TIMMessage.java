/** Stand-in for Tencent IM SDK V2 (com.tencent.imsdk.v2): one message (text or merged forward). */
package com.tencent.imsdk.v2;

import java.io.Serializable;

public class V2TIMMessage implements Serializable {

    String msgID;
    String sender;
    long timestamp;
    long seq;
    private final V2TIMTextElem textElem;
    private final V2TIMMergerElem mergerElem;

    V2TIMMessage(V2TIMTextElem textElem, V2TIMMergerElem mergerElem) {
        this.textElem = textElem;
        this.mergerElem = mergerElem;
    }

    public String getMsgID() {
        return msgID;
    }

    /** The sender's user id. */
    public String getSender() {
        return sender;
    }

    /** Send time in seconds. */
    public long getTimestamp() {
        return timestamp;
    }

    public boolean isSelf() {
        return sender != null && sender.equals(V2TIMManager.getInstance().getLoginUser());
    }

    public V2TIMTextElem getTextElem() {
        return textElem;
    }

    public V2TIMMergerElem getMergerElem() {
        return mergerElem;
    }
}
