// Stand-in for XRouter: a path-to-activity table filled with addRoute; navigation starts the activity from the top activity.
package com.xuexiang.xrouter.launcher;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.xuexiang.xutil.XUtil;
import com.xuexiang.xutil.app.ActivityUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public final class XRouter {
    private static final XRouter INSTANCE = new XRouter();
    private final Map<String, Class<?>> mRoutes = new HashMap<>();

    private XRouter() {
    }

    /** Tracks the activities (through XUtil) so navigation starts from the foreground one. */
    public static void init(Application app) {
        XUtil.init(app);
    }

    public static XRouter getInstance() {
        return INSTANCE;
    }

    public void addRoute(String path, Class<?> activity) {
        mRoutes.put(path, activity);
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    public final class Postcard {
        private final String mPath;
        private final Intent mIntent = new Intent();

        Postcard(String path) {
            mPath = path;
        }

        public Postcard withSerializable(String key, Serializable value) {
            mIntent.putExtra(key, value);
            return this;
        }

        public void navigation() {
            Class<?> target = mRoutes.get(mPath);
            if (target == null) {
                Log.e("XRouter", "No route registered for " + mPath);
                return;
            }
            mIntent.setClass(XUtil.getContext(), target);
            ActivityUtils.startActivity(mIntent);
        }
    }
}
