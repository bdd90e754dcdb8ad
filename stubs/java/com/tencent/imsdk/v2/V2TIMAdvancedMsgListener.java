// Stand-in for the Tencent IM SDK's V2TIMAdvancedMsgListener.
package com.tencent.imsdk.v2;

import java.util.List;

public abstract class V2TIMAdvancedMsgListener {
    public void onRecvNewMessage(V2TIMMessage msg) {
    }

    /** Never called: the stand-in server keeps no read receipts. */
    public void onRecvC2CReadReceipt(List<V2TIMMessageReceipt> receiptList) {
    }
}
