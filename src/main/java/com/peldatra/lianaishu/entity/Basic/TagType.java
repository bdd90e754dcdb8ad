/*
 * Holds one tag category: its id and name. Unlike Tag it is not Serializable, so it cannot go into
 * an extra as it is.
 */
package com.peldatra.lianaishu.entity.Basic;

/* 标签分类
 * */
public class TagType {
    int tag_type_id;//分类ID
    String name;//分类名

    public int getTag_type_id() {
        return tag_type_id;
    }

    public void setTag_type_id(int tag_type_id) {
        this.tag_type_id = tag_type_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
