/*
 * Keeps an update init hook that does nothing with the application passed in.
 */
package com.peldatra.lianaishu.utils.Sdkinit;

import android.app.Application;

/**
 * 版本更新初始化：无需配置，检查更新由 Utils.checkUpdate 向服务器查询。
 */
public class XUpdateInit {

    public static void init(Application application) {
    }
}
