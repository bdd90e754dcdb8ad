// Stand-in for TUIChat's CallModel: a call event read from a message (custom data {"businessID":"av_call",...}).
package com.tencent.qcloud.tuikit.tuichat.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.nio.charset.StandardCharsets;

public class CallModel {
    /** 1 dialing, 2 cancel, 3 reject, 4 timeout, 5 hang up, 6 line busy, 7 accept. */
    public int action;
    /** Length of the ended call, in seconds. */
    public int duration;

    /** The call event carried by the message, or null when it carries none. */
    public static CallModel convert2VideoCallData(V2TIMMessage msg) {
        if (msg == null || msg.getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM || msg.getCustomElem().getData() == null) {
            return null;
        }
        try {
            JSONObject json = JSON.parseObject(new String(msg.getCustomElem().getData(), StandardCharsets.UTF_8));
            if (json == null || !"av_call".equals(json.getString("businessID"))) {
                return null;
            }
            CallModel model = new CallModel();
            model.action = json.getIntValue("action");
            model.duration = json.getIntValue("call_end");
            return model;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
