// Stand-in for the Tencent IM SDK's V2TIMConversationManager: C2C conversations kept by the stand-in server.
package com.tencent.imsdk.v2;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMConversationManager {
    private final List<V2TIMConversationListener> listeners = new CopyOnWriteArrayList<>();
    /** Conversation ids the listeners or a list page have already seen. */
    private final Set<String> known = ConcurrentHashMap.newKeySet();

    V2TIMConversationManager() {
    }

    public void addConversationListener(V2TIMConversationListener listener) {
        listeners.add(listener);
    }

    public void removeConversationListener(V2TIMConversationListener listener) {
        listeners.remove(listener);
    }

    /** A conversation the server has just given again (main thread): new or changed for the listeners. */
    void changed(V2TIMConversation conversation) {
        boolean isNew = !known.contains(conversation.conversationID);
        // An empty conversation nobody has seen (as getConversation creates) is not news.
        if (isNew && conversation.lastMessage == null) return;
        known.add(conversation.conversationID);
        List<V2TIMConversation> list = Collections.singletonList(conversation);
        for (V2TIMConversationListener listener : listeners) {
            if (isNew) {
                listener.onNewConversation(list);
            } else {
                listener.onConversationChanged(list);
            }
        }
    }

    /** One page: nextSeq is the offset (0 first). */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        Im.async(() -> {
            JSONObject page = (JSONObject) Im.post("conversations", Im.params("user_id", Im.user, "next_seq", nextSeq, "count", count));
            JSONArray array = page.getJSONArray("list");
            List<V2TIMConversation> list = new ArrayList<>();
            for (int i = 0; array != null && i < array.size(); i++) {
                V2TIMConversation conversation = Im.conversation(array.getJSONObject(i));
                known.add(conversation.conversationID);
                list.add(conversation);
            }
            return new V2TIMConversationResult(list, page.getLongValue("next_seq"), page.getBooleanValue("finished"));
        }, callback);
    }

    public void getConversation(String conversationID, V2TIMValueCallback<V2TIMConversation> callback) {
        Im.async(() -> Im.conversation((JSONObject) Im.post("conversation", Im.params("user_id", Im.user, "peer", Im.peer(conversationID)))), callback);
    }

    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        Im.async(() -> Im.post("deleteConversation", Im.params("user_id", Im.user, "peer", Im.peer(conversationID))), new V2TIMCallback() {
            @Override
            public void onSuccess() {
                known.remove(conversationID);
                for (V2TIMConversationListener listener : listeners) {
                    listener.onConversationDeleted(Collections.singletonList(conversationID));
                }
                callback.onSuccess();
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }
        });
    }

    public void pinConversation(String conversationID, boolean isPinned, V2TIMCallback callback) {
        String peer = Im.peer(conversationID);
        Im.async(() -> {
            Im.post("pin", Im.params("user_id", Im.user, "peer", peer, "pinned", isPinned));
            Im.refresh(peer);
            return null;
        }, callback);
    }

    /** Marks the whole conversation read (the time and seq arguments are ignored). */
    public void cleanConversationUnreadMessageCount(String conversationID, long cleanTimestamp, long cleanSequence, V2TIMCallback callback) {
        String peer = Im.peer(conversationID);
        Im.async(() -> {
            Im.post("markRead", Im.params("user_id", Im.user, "peer", peer));
            Im.refresh(peer);
            return null;
        }, callback);
    }
}
