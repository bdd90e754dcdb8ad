/*
 * Three boolean flags in the private "setting" preferences file, read through one lazily created
 * instance. Every setter writes with apply, so the change reaches disk asynchronously while later
 * reads see it at once.
 */
package com.peldatra.lianaishu.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.xuexiang.xui.XUI;

/**
 * App settings kept in SharedPreferences.
 */
public class SettingSPUtils {
    private static SettingSPUtils instance;
    private final SharedPreferences sp;

    private SettingSPUtils() {
        // Uses XUI's context, so XUI must be initialized before the first getInstance.
        sp = XUI.getContext().getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    public static synchronized SettingSPUtils getInstance() {
        if (instance == null) {
            instance = new SettingSPUtils();
        }
        return instance;
    }

    //是否第一次打开（未同意隐私政策）
    public boolean isFirstOpen() {
        // Reads true until setIsFirstOpen(false) has been stored.
        return sp.getBoolean("is_first_open", true);
    }

    public void setIsFirstOpen(boolean isFirstOpen) {
        sp.edit().putBoolean("is_first_open", isFirstOpen).apply();
    }

    //缘分匹配引导图是否已显示过
    public boolean isFateMatchingTips() {
        return sp.getBoolean("fate_matching_tips", false);
    }

    public void setFateMatchingTips(boolean shown) {
        sp.edit().putBoolean("fate_matching_tips", shown).apply();
    }

    //新消息免打扰
    public boolean isMute() {
        return sp.getBoolean("is_mute", false);
    }

    public void setMute(boolean mute) {
        sp.edit().putBoolean("is_mute", mute).apply();
    }
}
