// Stand-in for XUtil's XUtil: keeps the Application and, through lifecycle callbacks, the app's activities.
package com.xuexiang.xutil;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class XUtil {
    private static Application sApp;
    private static final List<Activity> sActivities = new ArrayList<>();

    private XUtil() {
    }

    public static void init(Application app) {
        if (sApp != null) {
            return;
        }
        sApp = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle b) {
                sActivities.remove(a);
                sActivities.add(a);
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
                // The resumed activity is the foreground one: keep it last.
                sActivities.remove(a);
                sActivities.add(a);
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                sActivities.remove(a);
            }
        });
    }

    public static Application getContext() {
        if (sApp == null) {
            // Before init, this stub throws IllegalStateException, where XUtil throws
            // ExceptionInInitializerError.
            throw new IllegalStateException("XUtil.init(Application) has not been called");
        }
        return sApp;
    }

    /** The most recently resumed activity that is still alive, or null. */
    public static Activity getTopActivity() {
        for (int i = sActivities.size() - 1; i >= 0; i--) {
            Activity a = sActivities.get(i);
            if (!a.isFinishing()) {
                return a;
            }
        }
        return null;
    }
}
