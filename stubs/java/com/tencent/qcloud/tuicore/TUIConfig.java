// Stand-in for TUICore's TUIConfig: where voice recordings are kept.
package com.tencent.qcloud.tuicore;

import com.xuexiang.xutil.XUtil;

import java.io.File;

public final class TUIConfig {
    private TUIConfig() {
    }

    /** A "record" folder in the app's files dir, created if missing; ends with a separator. */
    public static String getRecordDir() {
        File dir = new File(XUtil.getContext().getFilesDir(), "record");
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}
