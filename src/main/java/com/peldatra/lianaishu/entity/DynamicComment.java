/*
 * Extends the basic comment with the commenter's user data, the replied-to user's data and child
 * comments of this same extended type, so comments form a tree.
 */
package com.peldatra.lianaishu.entity;

import com.peldatra.lianaishu.entity.Basic.UserData;

import java.util.List;

public class DynamicComment extends com.peldatra.lianaishu.entity.Basic.DynamicComment {
    UserData user_data_info;
    UserData reply_user_data_info;
    /**
     * Each child can hold its own son_comment list, so walking the tree needs recursion or a
     * stack; the list is null when absent.
     */
    List<DynamicComment> son_comment;

    public UserData getUser_data_info() {
        return user_data_info;
    }

    public void setUser_data_info(UserData user_data_info) {
        this.user_data_info = user_data_info;
    }

    public UserData getReply_user_data_info() {
        return reply_user_data_info;
    }

    public void setReply_user_data_info(UserData reply_user_data_info) {
        this.reply_user_data_info = reply_user_data_info;
    }

    public List<DynamicComment> getSon_comment() {
        return son_comment;
    }

    public void setSon_comment(List<DynamicComment> son_comment) {
        this.son_comment = son_comment;
    }
}
