// Stand-in for XUI's ResUtils: resources read through the context given to XUI.init.
package com.xuexiang.xui.utils;

import com.xuexiang.xui.XUI;

public final class ResUtils {
    public static String[] getStringArray(int resId) {
        return XUI.getContext().getResources().getStringArray(resId);
    }
}
