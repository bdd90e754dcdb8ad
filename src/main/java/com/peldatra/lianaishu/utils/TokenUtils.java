package com.peldatra.lianaishu.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.qcloud.tuicore.TUILogin;
import com.xuexiang.xui.XUI;

/**
 * The login token, kept in SharedPreferences so it survives restarts.
 */
public class TokenUtils {
    private static final String KEY_TOKEN = "token";

    private static SharedPreferences sp() {
        return XUI.getContext().getSharedPreferences("token", Context.MODE_PRIVATE);
    }

    public static void setToken(String token) {
        sp().edit().putString(KEY_TOKEN, token).apply();
    }

    public static String getToken() {
        return sp().getString(KEY_TOKEN, null);
    }

    public static boolean hasToken() {
        String token = getToken();
        return token != null && !token.isEmpty();
    }

    /**
     * Forgets the token and logs out of IM. Navigation is left to the caller.
     */
    public static void handleLogoutSuccess() {
        sp().edit().remove(KEY_TOKEN).apply();
        TUILogin.logout();
    }
}
