/*
 * Wrappers around the IM SDK's conversation settings. They pin a conversation to the top or mute
 * its notifications, and show a failure toast when the SDK reports an error.
 */
package com.melrivex.yjt.util;

import android.text.TextUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class ConversationUtils {
    public static void setTop(Conversation.ConversationType type, String targetId, boolean isTop) {
        // Does nothing when the target id is empty or no IM instance exists. Success needs no
        // action, so only errors reach the user.
        if (!TextUtils.isEmpty(targetId) && RongIM.getInstance() != null)
            RongIM.getInstance().setConversationToTop(type, targetId, isTop, new RongIMClient.ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    ToastUtils.showToast("设置失败");
                }
            });
    }

    /**
     * mute maps to DO_NOT_DISTURB and unmute to NOTIFY. The success callback gets the new status,
     * and neither value leads to further action here.
     */
    public static void setMuted(Conversation.ConversationType type, String targetId, boolean mute) {
        Conversation.ConversationNotificationStatus status = mute ?
            Conversation.ConversationNotificationStatus.DO_NOT_DISTURB : Conversation.ConversationNotificationStatus.NOTIFY;
        RongIM.getInstance().setConversationNotificationStatus(type, targetId, status,
            new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                @Override
                public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                    // ConversationNotificationStatus 已经变成新的状态。
                    if (conversationNotificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
                        return;
                    }
                }
                @Override
                public void onError(RongIMClient.ErrorCode e) {
                    ToastUtils.showToast("设置失败");
                }
            });
        }
}
