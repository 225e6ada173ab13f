/*
 * Keeps one process-wide connection to the RongCloud IM SDK and opens its chat screens. Two
 * volatile flags gate the work: connect() starts at most one attempt at a time for a logged-in
 * user. It uses the stored token, or asks the server for one when that token is blank, and the SDK
 * and network callbacks reset the flags. The chat methods act only once connected;
 * startConversationList starts a connect instead.
 */
package com.melrivex.yjt.util;

import android.content.Context;

import com.melrivex.yjt.R;
import com.melrivex.yjt.model.MessageModel;
import com.melrivex.yjt.callback.JsonCallback;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class IMUtils {

    /**
     * Set when an attempt starts, and cleared on success, on an SDK error, on a network failure or
     * on an unusable server reply.
     */
    private static volatile boolean connecting;
    /**
     * Becomes true only in the SDK's onSuccess callback, and disconnect() or logout() set it back
     * to false.
     */
    private static volatile boolean connected;

    public static synchronized void connect() {
        // connecting is cleared by a successful connect or a failed attempt; while an attempt runs,
        // further calls start no new one.
        if (!connected && !connecting && AccountUtils.hasLoggedIn()) {
            connecting = true;
            // The stored token is tried first, and the server is asked for a token only when it is
            // blank.
            String token = AccountUtils.getIMToken();
            if (!StringUtils.isBlank(token)) {
                connect(token);
            } else {
                getTokenAndConnect();
            }
        }
    }

    private static synchronized void getTokenAndConnect() {
        // The callback can run after this synchronized method has returned, so it changes the
        // flags outside the lock, and volatile keeps those writes visible to other threads.
        MessageModel.getRongIMToken(new JsonCallback() {
            @Override
            public void onSuccess(JSONObject res) {
                int code = res.optInt("code");
                // Only code 200 with a non-blank token continues; any other reply clears
                // connecting without a toast, unlike onFailure.
                if (code == 200) {
                    String tokenFromServer = res.optString("token");
                    if (!StringUtils.isBlank(tokenFromServer)) {
                        // The new token is saved in preferences under "IMToken" before the connect
                        // attempt.
                        PrefUtils.putString("IMToken", tokenFromServer);
                        connect(tokenFromServer);
                        // Returning here leaves connecting true, because the connect(token)
                        // attempt now owns clearing it.
                        return;
                    }
                }
                connecting = false;
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.showToast(R.string.network_error);
                connecting = false;
            }
        });
    }

    private static synchronized void connect(String token) {
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                Logger.warning("RongCloud", "token incorrect");
                // connecting stays true while a new token is fetched, so connect() calls made in
                // the meantime do nothing.
                getTokenAndConnect();
            }

            @Override
            public void onSuccess(String userId) {
                connected = true;
                connecting = false;
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Logger.warning("RongCloud", errorCode.getMessage());
                connecting = false;
            }
        });
    }

    public static synchronized void disconnect() {
        if (connected) {
            // Clearing connected lets the next connect() start a new attempt; logout() below does
            // the same through the SDK's logout.
            RongIM.getInstance().disconnect();
            connected = false;
        }
    }

    public static synchronized void logout() {
        if (connected) {
            RongIM.getInstance().logout();
            connected = false;
        }
    }

    public static void startConversationList(Context context) {
        if (connected) {
            Map<String, Boolean> supportedConversation = new HashMap<>();
            // Only private and discussion conversations are listed, and the Boolean for each type
            // is passed to the SDK unchanged.
            supportedConversation.put(Conversation.ConversationType.PRIVATE.getName(), false);
            supportedConversation.put(Conversation.ConversationType.DISCUSSION.getName(), false);
            RongIM.getInstance().startConversationList(context, supportedConversation);
        } else {
            // When not connected, nothing is opened: a connect attempt starts, and the caller has
            // to call again once connected.
            connect();
        }
    }

    public static void startConversation(Context context, String userId, String title) {
        if (connected) {
            // Does nothing at all when not connected, and starts no connect attempt either.
            RongIM.getInstance().startConversation(context, Conversation.ConversationType.PRIVATE, userId, title);
        }
    }

    public static void createGroupChat(List<String> userIdList, String title, RongIMClient.CreateDiscussionCallback callback) {
        if (connected) {
            // When not connected, the discussion is not created and the callback is never invoked.
            RongIMClient.getInstance().createDiscussion(title, userIdList, callback);
        }
    }

    public static void startGroupChat(Context context, String groupId, String title) {
        if (connected) {
            // Like startConversation, this silently does nothing until connected.
            RongIM.getInstance().startDiscussionChat(context, groupId, title);
        }
    }

}
