/*
 * Holds one personal tag: a name and an icon URL. It is Serializable, so tags can be passed in
 * Intent extras.
 */
package com.peldatra.lianaishu.entity.Basic;

import java.io.Serializable;

/* 个人标签
 * */
public class Tag implements Serializable {
    String name;//标签名
    String image_url;//标签图标

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }
}
