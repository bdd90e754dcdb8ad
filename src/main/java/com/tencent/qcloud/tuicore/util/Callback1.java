package com.tencent.qcloud.tuicore.util;

/**
 * 接口请求回调：code 为 0 时 onSuccess，其余情况（含网络异常）onError。
 */
public interface Callback1 {
    void onSuccess(Response1 response);

    void onError(String msg);
}
