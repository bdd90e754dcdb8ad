// Stand-in for Umeng share's PlatformConfig (sign-in service stand-in): keeps the platform keys.
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public final class PlatformConfig {
    static final Map<String, String> CONFIG = new HashMap<>();

    private PlatformConfig() {
    }

    public static void setWeixin(String appId, String appSecret) {
        CONFIG.put("wx_app_id", appId);
        CONFIG.put("wx_app_secret", appSecret);
    }

    public static void setWXFileProvider(String authority) {
        CONFIG.put("wx_file_provider", authority);
    }

    public static void setQQZone(String appId, String appKey) {
        CONFIG.put("qq_app_id", appId);
        CONFIG.put("qq_app_key", appKey);
    }

    public static void setQQFileProvider(String authority) {
        CONFIG.put("qq_file_provider", authority);
    }
}
