/*
 * Serializable per-chat settings: preset private-chat replies plus an intimacy score, both read
 * and written through getters and setters.
 */
package com.peldatra.lianaishu.entity.Basic;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/* 用户聊天设置
 * */
public class ChatInfo implements Serializable {
    /**
     * Starts empty, so getQuick_reply returns a non-null list until a setter stores another list,
     * or null, by reference.
     */
    List<String> quick_reply=new ArrayList<>();//私聊预设回复数组
    float intimacy=0;//亲密度

    public List<String> getQuick_reply() {
        return quick_reply;
    }

    public void setQuick_reply(List<String> quick_reply) {
        this.quick_reply = quick_reply;
    }

    public float getIntimacy() {
        return intimacy;
    }

    public void setIntimacy(float intimacy) {
        this.intimacy = intimacy;
    }
}
