// Stand-in for XUI's XToastUtils: a short Android toast on the context given to XUI.init.
package com.xuexiang.xui.utils;

import android.widget.Toast;

import com.xuexiang.xui.XUI;

public final class XToastUtils {
    public static void toast(CharSequence message) {
        if (message == null || XUI.getContext() == null) {
            return;
        }
        Toast.makeText(XUI.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
