// Stand-in for Umeng share's UMShareAPI, a sign-in service that can't be reached here: authorising a
// platform answers with generated ids (openid/unionid), the same ones for a platform during the process.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    // Umeng's common library (UMConfigure.init) takes a share SDK without this field for one too old for it.
    private static boolean isZyb;
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private static final Map<SHARE_MEDIA, Map<String, String>> ACCOUNTS = new EnumMap<>(SHARE_MEDIA.class);
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        Map<String, String> account = ACCOUNTS.get(platform);
        if (account == null) {
            String id = UUID.randomUUID().toString().replace("-", "");
            account = new HashMap<>();
            account.put("openid", id);
            account.put("uid", id);
            account.put("unionid", UUID.randomUUID().toString().replace("-", ""));
            account.put("name", platform.name().toLowerCase() + "_" + id.substring(0, 6));
            ACCOUNTS.put(platform, account);
        }
        Map<String, String> data = new HashMap<>(account);
        mHandler.post(() -> listener.onComplete(platform, 0, data));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
