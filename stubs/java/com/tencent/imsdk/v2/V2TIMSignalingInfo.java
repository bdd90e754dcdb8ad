// Stand-in for the Tencent IM SDK's V2TIMSignalingInfo (the app sends no call signalling).
package com.tencent.imsdk.v2;

public class V2TIMSignalingInfo {
}
