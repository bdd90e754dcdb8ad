// Stand-in for XUtil's ActivityUtils: starts activities from the top activity, else from the application in a new task.
package com.xuexiang.xutil.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.xuexiang.xutil.XUtil;

import java.util.Map;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    private static Context context() {
        Activity top = XUtil.getTopActivity();
        return top != null ? top : XUtil.getContext();
    }

    public static void startActivity(Class<?> cls) {
        startActivity(new Intent(context(), cls));
    }

    public static void startActivity(Class<?> cls, String key, Object value) {
        Intent intent = new Intent(context(), cls);
        IntentUtils.putExtra(intent, key, value);
        startActivity(intent);
    }

    public static void startActivity(Class<?> cls, Map<String, Object> params) {
        Intent intent = new Intent(context(), cls);
        for (Map.Entry<String, Object> e : params.entrySet()) {
            IntentUtils.putExtra(intent, e.getKey(), e.getValue());
        }
        startActivity(intent);
    }

    public static void startActivity(Intent intent) {
        Context ctx = context();
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, Class<?> cls, int requestCode) {
        activity.startActivityForResult(new Intent(activity, cls), requestCode);
    }
}
