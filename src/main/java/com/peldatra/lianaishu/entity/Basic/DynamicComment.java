/*
 * Holds one comment on a dynamic post: its id, text and time, as sent by the server. It is
 * Serializable, so it can be passed in an Intent extra or a Bundle.
 */
package com.peldatra.lianaishu.entity.Basic;

import java.io.Serializable;

/* 动态评论
 * */
public class DynamicComment implements Serializable {
    int dynamic_comment_id;//评论ID
    String text;//评论内容
    /**
     * Kept as the server's string; nothing here parses or formats it.
     */
    String create_time;//评论时间

    public int getDynamic_comment_id() {
        return dynamic_comment_id;
    }

    public void setDynamic_comment_id(int dynamic_comment_id) {
        this.dynamic_comment_id = dynamic_comment_id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
