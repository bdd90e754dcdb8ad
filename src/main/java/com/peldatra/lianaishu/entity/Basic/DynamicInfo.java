/*
 * Holds one dynamic post: its text, a list of pictures, two counts and two flags about the current
 * user. The class and its Resource entries are both Serializable, so a whole post with its
 * pictures can be passed between screens as one extra.
 */
package com.peldatra.lianaishu.entity.Basic;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/* 动态
 * */
public class DynamicInfo implements Serializable {
    int dynamic_id;//动态ID
    int user_data_id;//发布者用户ID
    String text;//文字内容
    /**
     * Starts as an empty list rather than null, so a post whose data has no resources field can be
     * iterated without a check; setResources(null) removes that guarantee.
     */
    List<Resource> resources = new ArrayList<>();//图片资源
    int comment;//评论数
    /**
     * Nothing here keeps this in step with is_praise; a like toggled on the client must change
     * both values.
     */
    int praise_number;//点赞数
    boolean is_praise;//我是否点赞
    boolean is_self;//是否自己发布

    /**
     * Static nested, so it holds no reference to a DynamicInfo and serializes on its own.
     */
    public static class Resource implements Serializable {
        String path;//图片地址 http://

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }

    public int getDynamic_id() {
        return dynamic_id;
    }

    public void setDynamic_id(int dynamic_id) {
        this.dynamic_id = dynamic_id;
    }

    public int getUser_data_id() {
        return user_data_id;
    }

    public void setUser_data_id(int user_data_id) {
        this.user_data_id = user_data_id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<Resource> getResources() {
        return resources;
    }

    public void setResources(List<Resource> resources) {
        this.resources = resources;
    }

    public int getComment() {
        return comment;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public int getPraise_number() {
        return praise_number;
    }

    public void setPraise_number(int praise_number) {
        this.praise_number = praise_number;
    }

    public boolean getIs_praise() {
        return is_praise;
    }

    public void setIs_praise(boolean is_praise) {
        this.is_praise = is_praise;
    }

    public boolean getIs_self() {
        return is_self;
    }

    public void setIs_self(boolean is_self) {
        this.is_self = is_self;
    }
}
