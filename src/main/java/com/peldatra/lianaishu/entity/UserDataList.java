/*
 * Holds one entry of a user list: two UserData records, an update time and a last-browse time kept
 * as strings, a tag string and an int like_type. Every member is a plain field with a getter and
 * setter, with no derivation or checks.
 */
package com.peldatra.lianaishu.entity;

import com.peldatra.lianaishu.entity.Basic.UserData;

public class UserDataList {
    UserData user_data_info;
    UserData be_user_data_info;
    /**
     * Both times stay strings and are never parsed here, so their format is whatever the filler
     * supplies.
     */
    String update_time;
    String last_browse_time;
    String tag;
    /**
     * Reads 0 when never set.
     */
    int like_type;

    public UserData getUser_data_info() {
        return user_data_info;
    }

    public void setUser_data_info(UserData user_data_info) {
        this.user_data_info = user_data_info;
    }

    public UserData getBe_user_data_info() {
        return be_user_data_info;
    }

    public void setBe_user_data_info(UserData be_user_data_info) {
        this.be_user_data_info = be_user_data_info;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getLast_browse_time() {
        return last_browse_time;
    }

    public void setLast_browse_time(String last_browse_time) {
        this.last_browse_time = last_browse_time;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getLike_type() {
        return like_type;
    }

    public void setLike_type(int like_type) {
        this.like_type = like_type;
    }
}
