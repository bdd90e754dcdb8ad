/*
 * Extends the basic post record by attaching both a User record and a UserData record, each null
 * unless filled.
 */
package com.peldatra.lianaishu.entity;

import com.peldatra.lianaishu.entity.Basic.User;
import com.peldatra.lianaishu.entity.Basic.UserData;

public class DynamicInfo extends com.peldatra.lianaishu.entity.Basic.DynamicInfo{
    UserData user_data_info;
    User user_info;

    public User getUser_info() {
        return user_info;
    }

    public void setUser_info(User user_info) {
        this.user_info = user_info;
    }

    public UserData getUser_data_info() {
        return user_data_info;
    }

    public void setUser_data_info(UserData user_data_info) {
        this.user_data_info = user_data_info;
    }
}
