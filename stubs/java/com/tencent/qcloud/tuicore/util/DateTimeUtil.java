// Stand-in for TUICore's DateTimeUtil: call durations as "mm:ss" or "hh:mm:ss".
package com.tencent.qcloud.tuicore.util;

import java.util.Locale;

public final class DateTimeUtil {
    private DateTimeUtil() {
    }

    public static String formatSecondsTo00(int timeSeconds) {
        int hours = timeSeconds / 3600;
        int minutes = timeSeconds / 60 % 60;
        int seconds = timeSeconds % 60;
        return hours > 0
                ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
