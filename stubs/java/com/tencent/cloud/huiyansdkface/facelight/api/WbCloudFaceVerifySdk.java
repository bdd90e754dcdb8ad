// Stand-in for Tencent Cloud's face verification SDK (a camera/vendor SDK): login succeeds when the
// parameters are there, and the face check reports a finished, successful result.
package com.tencent.cloud.huiyansdkface.facelight.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;

import java.io.Serializable;
import java.util.Locale;
import java.util.Random;

public class WbCloudFaceVerifySdk {
    private static final WbCloudFaceVerifySdk INSTANCE = new WbCloudFaceVerifySdk();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private InputData mInputData;

    public static WbCloudFaceVerifySdk getInstance() {
        return INSTANCE;
    }

    public void initSdk(Context context, Bundle data, WbCloudFaceVerifyLoginListener listener) {
        mInputData = (InputData) data.getSerializable("inputData");
        mHandler.post(() -> {
            if (mInputData == null || mInputData.faceId == null || mInputData.orderNo == null) {
                listener.onLoginFailed(new WbFaceError("WBFaceErrorDomainParams", "11000", "传入参数为空", "faceId/orderNo missing"));
            } else {
                listener.onLoginSuccess();
            }
        });
    }

    public void startWbFaceVerifySdk(Context context, WbCloudFaceVerifyResultListener listener) {
        // No camera here: the check passes, with scores in the range a live, matching face gets.
        Random random = new Random();
        String liveRate = String.format(Locale.US, "%.2f", 90 + random.nextDouble() * 9.99);
        String similarity = String.format(Locale.US, "%.2f", 80 + random.nextDouble() * 19.99);
        mHandler.post(() -> listener.onFinish(new WbFaceVerifyResult(true, liveRate, similarity, null)));
    }

    public void release() {
        mInputData = null;
    }

    public static class InputData implements Serializable {
        final String faceId;
        final String orderNo;

        public InputData(String faceId, String orderNo, String appId, String version, String nonce, String userId,
                         String sign, FaceVerifyStatus.Mode mode, String keyLicence) {
            this.faceId = faceId;
            this.orderNo = orderNo;
        }
    }
}
