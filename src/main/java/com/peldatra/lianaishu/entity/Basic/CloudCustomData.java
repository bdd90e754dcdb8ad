/*
 * Carries the custom data kept with a private chat: tip routers for the user's own side and the
 * other side, intimacy, lock and GIF flags, and the last message's text and color. All state sits
 * in fields accessed through getter and setter pairs, and the class is not Serializable.
 */
package com.peldatra.lianaishu.entity.Basic;

import java.util.List;

public class CloudCustomData {
    /**
     * Both router lists start null, so check them before iterating.
     */
    List<Router> self_tips_routers;//私聊贴片路由
    List<Router> other_tips_routers;//私聊贴片路由
    float intimacy =0;//亲密度
    /**
     * Boxed and set to false, but setLocking and setGif accept null, which throws if the value is
     * later unboxed.
     */
    Boolean locking=false;//锁定
    Boolean gif=false;//GIF表情
    /**
     * Empty string rather than null, so a chat with no message still yields a printable value.
     */
    String last_msg_text="";//最后一条消息
    String last_msg_text_color="";//最后一条消息颜色

    public List<Router> getSelf_tips_routers() {
        return self_tips_routers;
    }

    public void setSelf_tips_routers(List<Router> self_tips_routers) {
        this.self_tips_routers = self_tips_routers;
    }

    public List<Router> getOther_tips_routers() {
        return other_tips_routers;
    }

    public void setOther_tips_routers(List<Router> other_tips_routers) {
        this.other_tips_routers = other_tips_routers;
    }

    public float getIntimacy() {
        return intimacy;
    }

    public void setIntimacy(float intimacy) {
        this.intimacy = intimacy;
    }

    public Boolean getLocking() {
        return locking;
    }

    public void setLocking(Boolean locking) {
        this.locking = locking;
    }

    public Boolean getGif() {
        return gif;
    }

    public void setGif(Boolean gif) {
        this.gif = gif;
    }

    public String getLast_msg_text() {
        return last_msg_text;
    }

    public void setLast_msg_text(String last_msg_text) {
        this.last_msg_text = last_msg_text;
    }

    public String getLast_msg_text_color() {
        return last_msg_text_color;
    }

    public void setLast_msg_text_color(String last_msg_text_color) {
        this.last_msg_text_color = last_msg_text_color;
    }
}
