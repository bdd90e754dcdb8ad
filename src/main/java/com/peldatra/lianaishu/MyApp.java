/*
 * Sets up the application process: after the framework's own setup it initializes the XUI widget
 * library and pre-initializes the Umeng SDK when the package name matches.
 */
package com.peldatra.lianaishu;

import android.app.Application;

import com.umeng.commonsdk.UMConfigure;
import com.xuexiang.xui.XUI;

public class MyApp extends Application {


    @Override
    public void onCreate() {
        super.onCreate();

        this.getApplicationContext().getFilesDir().getAbsolutePath();
        //只在主进程中初始化
        if ("com.peldatra.lianaishu".equals(this.getApplicationContext().getPackageName())) {
            //初始化XUI
            XUI.init(this);
            //友盟预初始化
            UMConfigure.preInit(this,"YOUR_UMENG_APP_KEY","");
        }
    }

    /**
     * Always returns false.
     */
    public static boolean isDebug() {
        return false;
    }
}
