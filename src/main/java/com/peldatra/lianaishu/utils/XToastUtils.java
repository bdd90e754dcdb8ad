package com.peldatra.lianaishu.utils;

/**
 * Short toast through XUI's XToastUtils; a null message shows nothing.
 */
public class XToastUtils {
    public static void toast(CharSequence msg) {
        if (msg != null) {
            com.xuexiang.xui.utils.XToastUtils.toast(msg);
        }
    }
}
