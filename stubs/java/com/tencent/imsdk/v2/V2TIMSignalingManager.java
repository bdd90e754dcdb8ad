// Stand-in for the Tencent IM SDK's V2TIMSignalingManager: no message carries call signalling here.
package com.tencent.imsdk.v2;

public class V2TIMSignalingManager {
    V2TIMSignalingManager() {
    }

    public V2TIMSignalingInfo getSignalingInfo(V2TIMMessage msg) {
        return null;
    }
}
