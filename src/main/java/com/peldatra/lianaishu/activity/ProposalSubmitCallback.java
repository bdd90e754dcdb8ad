/*
 * Handles the reply to a feedback submission. On success it shows the server's message and closes
 * the screen it holds. On error it shows only the message and leaves the screen open, so the user
 * can try again.
 */
package com.peldatra.lianaishu.activity;

import com.peldatra.lianaishu.utils.XToastUtils;
import com.tencent.qcloud.tuicore.util.Callback1;
import com.tencent.qcloud.tuicore.util.Response1;

class ProposalSubmitCallback implements Callback1 {
    final ProposalActivity activity;

    ProposalSubmitCallback(ProposalActivity ctx) {
        activity = ctx;
    }

    @Override
    public void onSuccess(Response1 res) {
        XToastUtils.toast(res.msg);
        activity.finish();
    }

    @Override
    public void onError(String errorMsg) {
        XToastUtils.toast(errorMsg);
    }
}
