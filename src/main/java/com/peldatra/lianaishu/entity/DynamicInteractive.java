/*
 * Describes one interaction with a post: the post's basic info, a user's data, a related comment,
 * and a Correlation holding text plus a replied-to comment. The post and comment fields use the
 * basic entity types, not the extended ones in this package. As a result, the nested post and
 * comments carry none of the extended classes' attached user data.
 */
package com.peldatra.lianaishu.entity;

import com.peldatra.lianaishu.entity.Basic.UserData;

import java.io.Serializable;

public class DynamicInteractive extends com.peldatra.lianaishu.entity.Basic.DynamicInteractive {
    /**
     * This is the basic DynamicInfo, so no user_info or user_data_info comes with the post here.
     */
    com.peldatra.lianaishu.entity.Basic.DynamicInfo dynamic_info;
    UserData user_data_info;
    com.peldatra.lianaishu.entity.Basic.DynamicComment relation_info;
    Correlation correlation;

    /**
     * Correlation is a non-static inner class, so building one with new needs an enclosing
     * DynamicInteractive instance.
     */
    public class Correlation implements Serializable{
        String text;
        /**
         * Also the basic comment type, so it carries no attached user data or child comments.
         */
        com.peldatra.lianaishu.entity.Basic.DynamicComment reply_info;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public com.peldatra.lianaishu.entity.Basic.DynamicComment getReply_info() {
            return reply_info;
        }

        public void setReply_info(com.peldatra.lianaishu.entity.Basic.DynamicComment reply_info) {
            this.reply_info = reply_info;
        }
    }

    public com.peldatra.lianaishu.entity.Basic.DynamicInfo getDynamic_info() {
        return dynamic_info;
    }

    public void setDynamic_info(com.peldatra.lianaishu.entity.Basic.DynamicInfo dynamic_info) {
        this.dynamic_info = dynamic_info;
    }

    public UserData getUser_data_info() {
        return user_data_info;
    }

    public void setUser_data_info(UserData user_data_info) {
        this.user_data_info = user_data_info;
    }

    public com.peldatra.lianaishu.entity.Basic.DynamicComment getRelation_info() {
        return relation_info;
    }

    public void setRelation_info(com.peldatra.lianaishu.entity.Basic.DynamicComment relation_info) {
        this.relation_info = relation_info;
    }

    public Correlation getCorrelation() {
        return correlation;
    }

    public void setCorrelation(Correlation correlation) {
        this.correlation = correlation;
    }
}
