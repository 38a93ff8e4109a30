/** Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit.modules.chat.base): which chat to show (travels in Intents). */
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import com.tencent.imsdk.v2.V2TIMConversation;

import java.io.Serializable;

public class ChatInfo implements Serializable {

    private int type = V2TIMConversation.V2TIM_C2C;
    private String id;
    private String chatName;

    /** V2TIMConversation.V2TIM_C2C or V2TIM_GROUP. */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** Only plain groups here: the group type changes nothing. */
    public void setGroupType(String groupType) {
    }

    /** The peer's user id (C2C) or the group id. */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }
}
