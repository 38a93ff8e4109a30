/**
 * Stand-in for Tencent IM SDK V2 (com.tencent.imsdk.v2): the IM service kept in the app's process. Login records
 * the user (non-empty user id and user signature); each user's chats are kept in memory: a C2C message is stored in
 * the sender's chat with the receiver and in the receiver's chat with the sender (unread there). Callbacks and
 * listeners run on the main thread.
 */
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Chats live only in this process's memory, so messages reach only users of the same process and
 * are gone when it ends; the real SDK sends them through Tencent's IM servers and keeps them.
 */
public class V2TIMManager {

    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMETERS = 6017;

    private static final V2TIMManager INSTANCE = new V2TIMManager();

    private final V2TIMConversationManager conversationManager = new V2TIMConversationManager();
    private final V2TIMMessageManager messageManager = new V2TIMMessageManager();
    final List<V2TIMConversationListener> conversationListeners = new CopyOnWriteArrayList<>();
    /** Chats by owner user id, then by conversation id. */
    private final Map<String, Map<String, V2TIMConversation>> store = new HashMap<>();
    private String loginUser;
    private int loginStatus = V2TIM_STATUS_LOGOUT;
    private long seq;

    private V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Any non-empty signature is accepted and no initSDK call is needed first; the real SDK checks
     * the signature with its server.
     */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (userID == null || userID.isEmpty() || userSig == null || userSig.isEmpty()) {
            post(() -> {
                if (callback != null) callback.onError(ERR_INVALID_PARAMETERS, "userID and userSig are required");
            });
            return;
        }
        synchronized (this) {
            loginStatus = V2TIM_STATUS_LOGINING;
        }
        post(() -> {
            synchronized (this) {
                loginUser = userID;
                loginStatus = V2TIM_STATUS_LOGINED;
            }
            if (callback != null) callback.onSuccess();
        });
    }

    public void logout(V2TIMCallback callback) {
        synchronized (this) {
            loginUser = null;
            loginStatus = V2TIM_STATUS_LOGOUT;
        }
        post(() -> {
            if (callback != null) callback.onSuccess();
        });
    }

    public synchronized int getLoginStatus() {
        return loginStatus;
    }

    /** The logged-in user id, or null. */
    public synchronized String getLoginUser() {
        return loginUser;
    }

    public V2TIMConversationManager getConversationManager() {
        return conversationManager;
    }

    public V2TIMMessageManager getMessageManager() {
        return messageManager;
    }

    synchronized V2TIMConversation find(String owner, String conversationID) {
        Map<String, V2TIMConversation> chats = store.get(owner);
        return chats == null ? null : chats.get(conversationID);
    }

    /** The owner's chats that hold messages, newest first. */
    synchronized List<V2TIMConversation> conversations(String owner) {
        List<V2TIMConversation> list = new ArrayList<>();
        Map<String, V2TIMConversation> chats = store.get(owner);
        if (chats != null) {
            for (V2TIMConversation c : chats.values()) {
                if (!c.messages.isEmpty()) list.add(c);
            }
        }
        list.sort((a, b) -> Long.compare(b.getLastMessage().seq, a.getLastMessage().seq));
        return list;
    }

    /** Stores message from the logged-in user; returns null or the reason it was refused. */
    String send(V2TIMMessage message, String receiver, String groupID) {
        String sender;
        boolean group = groupID != null && !groupID.isEmpty();
        synchronized (this) {
            sender = loginUser;
            if (sender == null) return "not logged in";
            if (!group && (receiver == null || receiver.isEmpty())) return "receiver or groupID is required";
            message.msgID = UUID.randomUUID().toString();
            message.sender = sender;
            message.timestamp = System.currentTimeMillis() / 1000;
            message.seq = ++seq;
            // A group message is stored only in the sender's own group chat, so other members
            // never see it, unlike the real SDK, which delivers it to the group.
            add(sender, group ? V2TIMConversation.V2TIM_GROUP : V2TIMConversation.V2TIM_C2C, group ? groupID : receiver, message, false);
            if (!group && !receiver.equals(sender)) {
                add(receiver, V2TIMConversation.V2TIM_C2C, sender, message, true);
            }
        }
        return null;
    }

    private void add(String owner, int type, String peer, V2TIMMessage message, boolean unread) {
        Map<String, V2TIMConversation> chats = store.computeIfAbsent(owner, k -> new LinkedHashMap<>());
        String id = V2TIMConversation.idOf(type, peer);
        V2TIMConversation chat = chats.get(id);
        boolean isNew = chat == null || chat.messages.isEmpty();
        if (chat == null) {
            chat = new V2TIMConversation(type, peer);
            chats.put(id, chat);
        }
        chat.messages.add(message);
        if (unread) chat.unreadCount++;
        if (owner.equals(loginUser)) notifyChanged(chat, isNew);
    }

    void notifyChanged(V2TIMConversation chat, boolean isNew) {
        List<V2TIMConversation> changed = Collections.singletonList(chat);
        post(() -> {
            for (V2TIMConversationListener l : conversationListeners) {
                if (isNew) l.onNewConversation(changed);
                else l.onConversationChanged(changed);
            }
        });
    }
}
