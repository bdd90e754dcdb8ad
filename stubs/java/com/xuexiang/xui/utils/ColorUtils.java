// Stand-in for XUI's ColorUtils: blends two ARGB colors.
package com.xuexiang.xui.utils;

import android.graphics.Color;

public final class ColorUtils {
    /**
     * The color between fromColor (fraction 0) and toColor (fraction 1), channel by channel.
     */
    public static int computeColor(int fromColor, int toColor, float fraction) {
        fraction = Math.max(0f, Math.min(1f, fraction));
        return Color.argb(mix(Color.alpha(fromColor), Color.alpha(toColor), fraction),
                mix(Color.red(fromColor), Color.red(toColor), fraction),
                mix(Color.green(fromColor), Color.green(toColor), fraction),
                mix(Color.blue(fromColor), Color.blue(toColor), fraction));
    }

    private static int mix(int from, int to, float fraction) {
        return (int) (from + (to - from) * fraction);
    }
}
