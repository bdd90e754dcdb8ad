package com.peldatra.lianaishu.utils.AppStatusManager;

/**
 * App status: -1 until the splash screen has run (e.g. after the process was killed), then 1.
 */
public class AppStatusManager {
    private static AppStatusManager instance;
    private int mAppStatus = -1;

    public static synchronized AppStatusManager getInstance() {
        if (instance == null) {
            instance = new AppStatusManager();
        }
        return instance;
    }

    public int getmAppStatus() {
        return mAppStatus;
    }

    public void setmAppStatus(int appStatus) {
        mAppStatus = appStatus;
    }
}
