/** Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit.modules.forward.base): a chat picked as forward target. */
package com.tencent.qcloud.tim.uikit.modules.forward.base;

import android.os.Parcel;
import android.os.Parcelable;

public class ConversationBean implements Parcelable {

    private final String conversationID;
    private final int isGroup;

    /** conversationID: the peer's user id or the group id; isGroup: 1 for a group. */
    public ConversationBean(String conversationID, int isGroup) {
        this.conversationID = conversationID;
        this.isGroup = isGroup;
    }

    public String getConversationID() {
        return conversationID;
    }

    public int getIsGroup() {
        return isGroup;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(conversationID);
        dest.writeInt(isGroup);
    }

    public static final Creator<ConversationBean> CREATOR = new Creator<ConversationBean>() {
        @Override
        public ConversationBean createFromParcel(Parcel in) {
            return new ConversationBean(in.readString(), in.readInt());
        }

        @Override
        public ConversationBean[] newArray(int size) {
            return new ConversationBean[size];
        }
    };
}
