// Stand-in for the Tencent IM SDK's V2TIMSoundElem (duration in milliseconds, as the app passes and reads it).
package com.tencent.imsdk.v2;

public class V2TIMSoundElem {
    final String path;
    String url;
    int duration;

    V2TIMSoundElem(String path, int duration) {
        this.path = path;
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    /** Gives the stored file's URL, or the local file while it is not uploaded. */
    public void getUrl(V2TIMValueCallback<String> callback) {
        callback.onSuccess(url != null ? url : path);
    }
}
