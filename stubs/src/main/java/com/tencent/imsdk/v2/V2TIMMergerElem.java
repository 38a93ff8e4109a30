/** Stand-in for Tencent IM SDK V2 (com.tencent.imsdk.v2): a merged-forward message (a chat record of several messages). */
package com.tencent.imsdk.v2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class V2TIMMergerElem implements Serializable {

    private final ArrayList<V2TIMMessage> messages;
    private final String title;
    private final ArrayList<String> abstractList;

    V2TIMMergerElem(List<V2TIMMessage> messages, String title, List<String> abstractList) {
        this.messages = new ArrayList<>(messages);
        this.title = title;
        this.abstractList = abstractList == null ? new ArrayList<>() : new ArrayList<>(abstractList);
    }

    public String getTitle() {
        return title;
    }

    public List<String> getAbstractList() {
        return new ArrayList<>(abstractList);
    }

    /** Hands the merged messages (oldest first) to the callback on the main thread. */
    public void downloadMergerMessage(V2TIMValueCallback<List<V2TIMMessage>> callback) {
        List<V2TIMMessage> copy = new ArrayList<>(messages);
        V2TIMManager.post(() -> callback.onSuccess(copy));
    }
}
