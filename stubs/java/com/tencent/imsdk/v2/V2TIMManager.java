// Stand-in for the Tencent IM SDK's V2TIMManager: the managers, and login/logout for TUILogin's stand-in.
package com.tencent.imsdk.v2;

public class V2TIMManager {
    private static final V2TIMMessageManager MESSAGE_MANAGER = new V2TIMMessageManager();
    private static final V2TIMConversationManager CONVERSATION_MANAGER = new V2TIMConversationManager();
    private static final V2TIMSignalingManager SIGNALING_MANAGER = new V2TIMSignalingManager();

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGE_MANAGER;
    }

    public static V2TIMConversationManager getConversationManager() {
        return CONVERSATION_MANAGER;
    }

    public static V2TIMSignalingManager getSignalingManager() {
        return SIGNALING_MANAGER;
    }

    /** Logs userID in on the stand-in server, then polls it for new messages about once a second. */
    public static void login(String userID, String userSig, V2TIMCallback callback) {
        Im.async(() -> {
            Im.post("login", Im.params("user_id", userID, "user_sig", userSig));
            Im.startPolling(userID);
            return null;
        }, callback);
    }

    /** Stops polling and forgets the user. */
    public static void logout() {
        Im.stopPolling();
    }
}
