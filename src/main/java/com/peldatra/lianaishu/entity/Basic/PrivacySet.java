/*
 * Serializable set of privacy switches for hiding city, distance, grade, gifts and contact
 * details, with one boxed Boolean per switch and a getter and setter for each.
 */
package com.peldatra.lianaishu.entity.Basic;

import java.io.Serializable;

public class PrivacySet implements Serializable {
    /**
     * No initializer, so every switch reads null until set; code that writes if (getHide_city())
     * throws NullPointerException in that state, while Boolean.TRUE.equals(getHide_city()) treats
     * null as false.
     */
    Boolean hide_city;//隐藏城市
    Boolean hide_distancea;//隐藏距离
    Boolean hide_grade;//隐藏等级
    Boolean hide_gift;//隐藏礼物
    Boolean hide_contact;//隐藏联系方式

    public Boolean getHide_distancea() {
        return hide_distancea;
    }

    public void setHide_distancea(Boolean hide_distancea) {
        this.hide_distancea = hide_distancea;
    }

    public Boolean getHide_city() {
        return hide_city;
    }

    public void setHide_city(Boolean hide_city) {
        this.hide_city = hide_city;
    }

    public Boolean getHide_contact() {
        return hide_contact;
    }

    public void setHide_contact(Boolean hide_contact) {
        this.hide_contact = hide_contact;
    }

    public Boolean getHide_grade() {
        return hide_grade;
    }

    public void setHide_grade(Boolean hide_grade) {
        this.hide_grade = hide_grade;
    }

    public Boolean getHide_gift() {
        return hide_gift;
    }

    public void setHide_gift(Boolean hide_gift) {
        this.hide_gift = hide_gift;
    }
}
