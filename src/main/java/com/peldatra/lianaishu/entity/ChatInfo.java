/*
 * Extends the basic chat record with the other user's data, an int type and a pinned flag.
 */
package com.peldatra.lianaishu.entity;

import com.peldatra.lianaishu.entity.Basic.UserData;

public class ChatInfo extends com.peldatra.lianaishu.entity.Basic.ChatInfo{

    UserData user_data_info;
    int type;
    Boolean pinned;

    public UserData getUser_data_info() {
        return user_data_info;
    }

    public void setUser_data_info(UserData user_data_info) {
        this.user_data_info = user_data_info;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns null when pinned was never set, so unboxing the result to boolean throws.
     */
    public Boolean isPinned() {
        return pinned;
    }

    public void setPinned(Boolean pinned) {
        this.pinned = pinned;
    }
}
