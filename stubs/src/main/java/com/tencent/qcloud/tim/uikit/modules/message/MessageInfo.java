/** Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit.modules.message): a message as the chat views show it. */
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.v2.V2TIMMergerElem;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.io.Serializable;

public class MessageInfo implements Serializable {

    private final V2TIMMessage timMessage;

    public MessageInfo(V2TIMMessage timMessage) {
        this.timMessage = timMessage;
    }

    public V2TIMMessage getTimMessage() {
        return timMessage;
    }

    public String getId() {
        return timMessage.getMsgID();
    }

    public String getFromUser() {
        return timMessage.getSender();
    }

    public boolean isSelf() {
        return timMessage.isSelf();
    }

    /** The text shown for the message: its text, or "[聊天记录] title" and the abstract lines of a merged forward. */
    public Object getExtra() {
        V2TIMMergerElem merger = timMessage.getMergerElem();
        if (merger == null) {
            return timMessage.getTextElem() == null ? "" : timMessage.getTextElem().getText();
        }
        StringBuilder text = new StringBuilder("[聊天记录] ").append(merger.getTitle());
        for (String line : merger.getAbstractList()) {
            text.append('\n').append(line);
        }
        return text.toString();
    }
}
