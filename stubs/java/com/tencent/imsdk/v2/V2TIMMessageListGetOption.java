// Stand-in for the Tencent IM SDK's V2TIMMessageListGetOption (C2C, older messages only).
package com.tencent.imsdk.v2;

public class V2TIMMessageListGetOption {
    String userID;
    int count;
    V2TIMMessage lastMsg;

    /** Only older messages are fetched, whatever the type. */
    public void setGetType(int getType) {
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLastMsg(V2TIMMessage lastMsg) {
        this.lastMsg = lastMsg;
    }
}
