// Stand-in for the Tencent IM SDK's V2TIMMessageManager: C2C messages kept by the stand-in server (Im/send, Im/history, ...).
package com.tencent.imsdk.v2;

import android.graphics.BitmapFactory;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMMessageManager {
    private final List<V2TIMAdvancedMsgListener> listeners = new CopyOnWriteArrayList<>();

    V2TIMMessageManager() {
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.add(listener);
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.remove(listener);
    }

    /** A message from someone else, found by polling (main thread). */
    void received(V2TIMMessage msg) {
        for (V2TIMAdvancedMsgListener listener : listeners) {
            listener.onRecvNewMessage(msg);
        }
    }

    public V2TIMMessage createTextMessage(String text) {
        V2TIMMessage msg = new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_TEXT);
        msg.textElem = new V2TIMTextElem(text);
        return msg;
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        V2TIMMessage msg = new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM);
        msg.customElem = new V2TIMCustomElem(data);
        return msg;
    }

    public V2TIMMessage createImageMessage(String imagePath) {
        V2TIMMessage msg = new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE);
        msg.imageElem = new V2TIMImageElem(imagePath);
        return msg;
    }

    /** duration in milliseconds. */
    public V2TIMMessage createSoundMessage(String soundPath, int duration) {
        V2TIMMessage msg = new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_SOUND);
        msg.soundElem = new V2TIMSoundElem(soundPath, duration);
        return msg;
    }

    /**
     * Sends msg to receiver (C2C only; the other arguments are ignored). An image or sound file is
     * uploaded first. On success msg carries the server's seq, time and URLs.
     */
    public void sendMessage(V2TIMMessage msg, String receiver, String groupID, int priority, boolean onlineUserOnly,
                            V2TIMOfflinePushInfo offlinePushInfo, V2TIMSendCallback<V2TIMMessage> callback) {
        msg.userID = receiver;
        msg.status = V2TIMMessage.V2TIM_MSG_STATUS_SENDING;
        Im.async(() -> {
            Map<String, Object> params = Im.params("from", Im.user, "to", receiver, "elem_type", msg.elemType,
                    "cloud_custom_data", msg.cloudCustomData);
            switch (msg.elemType) {
                case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                    params.put("text", msg.textElem.getText());
                    break;
                case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:
                    params.put("data", new String(msg.customElem.getData(), StandardCharsets.UTF_8));
                    break;
                case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                    BitmapFactory.Options bounds = new BitmapFactory.Options();
                    bounds.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(msg.imageElem.path, bounds);
                    params.put("url", Im.upload(msg.imageElem.path));
                    params.put("width", bounds.outWidth);
                    params.put("height", bounds.outHeight);
                    break;
                case V2TIMMessage.V2TIM_ELEM_TYPE_SOUND:
                    params.put("url", Im.upload(msg.soundElem.path));
                    params.put("duration", msg.soundElem.duration / 1000);
                    break;
            }
            return (JSONObject) Im.post("send", params);
        }, new V2TIMValueCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject stored) {
                Im.fill(msg, stored);
                callback.onSuccess(msg);
            }

            @Override
            public void onError(int code, String desc) {
                msg.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
                callback.onError(code, desc);
            }
        });
    }

    /** Up to option's count C2C messages with option's user, older than its last message (newest first). */
    public void getHistoryMessageList(V2TIMMessageListGetOption option, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        long beforeSeq = option.lastMsg == null ? 0 : option.lastMsg.seq;
        Im.async(() -> Im.messages((JSONArray) Im.post("history", Im.params("user_id", Im.user, "peer", option.userID,
                "count", option.count, "before_seq", beforeSeq))), callback);
    }

    public void clearC2CHistoryMessage(String userID, V2TIMCallback callback) {
        Im.async(() -> {
            Im.post("clearHistory", Im.params("user_id", Im.user, "peer", userID));
            Im.refresh(userID);
            return null;
        }, callback);
    }
}
