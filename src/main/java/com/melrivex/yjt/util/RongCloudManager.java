/*
 * Keeps one IM connection for the logged-in user and opens chats through it. Two volatile flags,
 * connecting and connected, track progress, so connect starts at most one attempt at a time, using
 * the stored token or fetching one first. A chat requested while disconnected is saved in
 * pendingChat and runs once onConnected marks the link up. disconnect clears that chat and both
 * flags, and a success that arrives after disconnect is logged out instead of kept.
 */
package com.melrivex.yjt.util;

import android.content.Context;

import com.melrivex.yjt.R;
import com.melrivex.yjt.api.MessageApi;
import com.melrivex.yjt.callback.JsonCallback;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RongCloudManager {
    private static volatile boolean connected = false;
    private static volatile boolean connecting = false;
    /** A chat asked for before the connection was up; it opens once connected. */
    private static volatile Runnable pendingChat;

    public static synchronized void connect() {
        if (!connected && !connecting && UserAccount.isLoggedIn()) {
            connecting = true;
            String imToken = UserAccount.getImToken();
            if (!StringUtils.isEmpty(imToken)) {
                connectWithToken(imToken);
            } else {
                requestToken();
            }
        }
    }

    private static synchronized void connectWithToken(String imToken) {
        RongIM.connect(imToken, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                Logger.warning("RongCloud", "token incorrect");
                requestToken();
            }

            @Override
            public void onSuccess(String userId) {
                onConnected(userId);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Logger.warning("RongCloud", errorCode.getMessage());
                // Clearing only connecting lets a later connect call try again.
                connecting = false;
            }

            public void onConnected(String userId) {
                // connecting is false here when disconnect ran during the attempt, so the new
                // session is logged out rather than kept.
                if (!connecting) {
                    RongIM.getInstance().logout();
                    return;
                }
                connected = true;
                connecting = false;
                // The pending chat is cleared before it runs, so it opens only once. Its call sees
                // connected already true and opens the conversation directly.
                Runnable chat = pendingChat;
                pendingChat = null;
                if (chat != null) {
                    chat.run();
                }
            }
        });
    }

    private static synchronized void requestToken() {
        MessageApi.getToken(new JsonCallback() {
            @Override
            public void onFailure(String msg) {
                ToastUtils.showToast(R.string.network_error);
                connecting = false;
            }

            @Override
            public void onSuccess(JSONObject response) {
                if (response.optInt("code") == 200) {
                    String imToken = response.optString("token");
                    if (!StringUtils.isEmpty(imToken)) {
                        // The token is saved under "IMToken" first, and the connection is made
                        // only if disconnect has not cleared connecting in the meantime.
                        PrefUtils.putString("IMToken", imToken);
                        if (connecting) {
                            connectWithToken(imToken);
                        }
                        return;
                    }
                }
                // A non-200 code or an empty token ends the attempt, so connect can be called
                // again.
                connecting = false;
            }
        });
    }

    public static void openConversationList(Context context) {
        if (connected) {
            Map<String, Boolean> map = new HashMap<>();
            map.put(Conversation.ConversationType.PRIVATE.getName(), false);    // 不聚合
            map.put(Conversation.ConversationType.DISCUSSION.getName(), false); // 不聚合
            RongIM.getInstance().startConversationList(context, map);
        } else {
            // Only starts connecting. The conversation list does not open by itself once the
            // connection is up, so the user must ask again.
            connect();
        }
    }

    /**
     * While disconnected the chat waits for the connection (the latest one asked for) and, unlike
     * openConversationList, this does not start connecting.
     */
    public static void startPrivateChat(Context context, String targetId, String title) {
        if (connected) {
            RongIM.getInstance().startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title);
        } else {
            pendingChat = new Runnable() {
                @Override
                public void run() {
                    startPrivateChat(context, targetId, title);
                }
            };
        }
    }

    public static void startDiscussionChat(Context context, String targetId, String title) {
        if (connected) {
            RongIM.getInstance().startDiscussionChat(context, targetId, title);
        } else {
            pendingChat = new Runnable() {
                @Override
                public void run() {
                    startDiscussionChat(context, targetId, title);
                }
            };
        }
    }

    public static void createDiscussion(List<String> userIds, String name, RongIMClient.CreateDiscussionCallback callback) {
        if (connected) {
            // While disconnected nothing is created and the callback is never called.
            RongIMClient.getInstance().createDiscussion(name, userIds, callback);
        }
    }

    public static synchronized void disconnect() {
        // The pending chat is dropped even when no connection is in progress.
        pendingChat = null;
        if (connected || connecting) {
            RongIM.getInstance().logout();
            connected = false;
            connecting = false;
        }
    }
}
