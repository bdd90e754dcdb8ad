/*
 * Holds the privacy toggles kept inside a user profile: hiding distance, hiding online status and
 * stealth mode. Unlike PrivacySet these are primitive booleans, so they start false and cannot be
 * null.
 */
package com.peldatra.lianaishu.entity.Basic;

import java.io.Serializable;

public class UserDataSet implements Serializable {
    boolean hide_distance;//是否隐藏距离
    boolean hide_online_status;//是否隐藏在线状态
    boolean stealth_mode;//是否隐身模式

    public boolean getStealth_mode() {
        return stealth_mode;
    }

    public void setStealth_mode(boolean stealth_mode) {
        this.stealth_mode = stealth_mode;
    }

    public boolean getHide_online_status() {
        return hide_online_status;
    }

    public void setHide_online_status(boolean hide_online_status) {
        this.hide_online_status = hide_online_status;
    }

    public boolean getHide_distance() {
        return hide_distance;
    }

    public void setHide_distance(boolean hide_distance) {
        this.hide_distance = hide_distance;
    }
}
