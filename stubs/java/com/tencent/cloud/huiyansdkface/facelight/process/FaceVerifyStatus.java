// Stand-in for Tencent Cloud face verification's FaceVerifyStatus (device/vendor SDK stand-in).
package com.tencent.cloud.huiyansdkface.facelight.process;

public class FaceVerifyStatus {
    public enum Mode {
        GRADE
    }
}
