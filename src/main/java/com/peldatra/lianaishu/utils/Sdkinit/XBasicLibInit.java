package com.peldatra.lianaishu.utils.Sdkinit;

import android.app.Application;

import com.peldatra.lianaishu.activity.UserDataInfoActivity;
import com.xuexiang.xrouter.launcher.XRouter;
import com.xuexiang.xutil.XUtil;

/**
 * 基础库初始化（用户同意隐私政策后执行）
 */
public class XBasicLibInit {

    public static void init(Application application) {
        XUtil.init(application);
        XRouter.init(application);
        // UserDataInfoActivity carries no @Router annotation, so its path is registered here.
        XRouter.getInstance().addRoute("/peldatra/lianaishu/UserDataInfoActivity", UserDataInfoActivity.class);
    }
}
