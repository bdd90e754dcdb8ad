// Stand-in for the Tencent IM SDK's V2TIMMessageReceipt (the listener's type only; no receipts are made).
package com.tencent.imsdk.v2;

public class V2TIMMessageReceipt {
    String userID;

    public String getUserID() {
        return userID;
    }
}
