/*
 * Holds the payload of a gift chat message: the gift's name, its picture URL and the count.
 */
package com.peldatra.lianaishu.entity.Basic;

/* 自定义消息：礼物
 * */
public class GiftElem {
    String gift_name;//礼物名
    String gift_url;//礼物图片
    /**
     * Reads 0 when the message carries no number. Unlike the entity classes, GiftElem is not
     * Serializable, so it cannot go into an Intent extra as it is.
     */
    int number;//数量

    public String getGift_name() {
        return gift_name;
    }

    public void setGift_name(String gift_name) {
        this.gift_name = gift_name;
    }

    public String getGift_url() {
        return gift_url;
    }

    public void setGift_url(String gift_url) {
        this.gift_url = gift_url;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
