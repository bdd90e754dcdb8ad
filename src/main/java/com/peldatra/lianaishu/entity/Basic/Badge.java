/*
 * Holds three new-item counts for the badges: likes, visitors and dynamic interactions. Each count
 * is an int that reads 0 when the server did not set it.
 */
package com.peldatra.lianaishu.entity.Basic;

/* 角标数量
 * */
public class Badge {
    int like;//喜欢我的新增数
    int browse;//访客新增数
    int dynamic;//动态互动新增数

    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public int getBrowse() {
        return browse;
    }

    public void setBrowse(int browse) {
        this.browse = browse;
    }

    public int getDynamic() {
        return dynamic;
    }

    public void setDynamic(int dynamic) {
        this.dynamic = dynamic;
    }
}
