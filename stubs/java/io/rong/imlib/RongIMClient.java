/*
 * Stand-in for the RongCloud IM client (io.rong.imlib.RongIMClient), which cannot be had here.
 * It keeps the session, the discussions and the conversations in memory, with only the members
 * the app calls. Callbacks are answered at once, on the caller's thread.
 */
package io.rong.imlib;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class RongIMClient {
    private static final RongIMClient instance = new RongIMClient();

    private String currentUserId;
    private final Map<String, Discussion> discussions = new LinkedHashMap<>();
    private final Map<String, Conversation> conversations = new LinkedHashMap<>();

    public static RongIMClient getInstance() {
        return instance;
    }

    /**
     * A non-empty token is accepted. The user id it reports is the token's text before the first
     * ':' (the whole token when it has none).
     */
    public static void connect(String token, ConnectCallback callback) {
        if (token == null || token.trim().isEmpty()) {
            callback.onTokenIncorrect();
            return;
        }
        int colon = token.indexOf(':');
        instance.currentUserId = colon < 0 ? token : token.substring(0, colon);
        callback.onSuccess(instance.currentUserId);
    }

    public synchronized void disconnect() {
        currentUserId = null;
    }

    /** Ends the session and forgets the user's conversations. */
    public synchronized void logout() {
        currentUserId = null;
        conversations.clear();
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public synchronized void createDiscussion(String name, List<String> userIdList, CreateDiscussionCallback callback) {
        if (currentUserId == null) {
            callback.onError(ErrorCode.NOT_CONNECTED);
            return;
        }
        String id = UUID.randomUUID().toString();
        Discussion discussion = new Discussion(name, currentUserId);
        discussion.getMemberIdList().add(currentUserId);
        addMembers(discussion, userIdList);
        discussions.put(id, discussion);
        callback.onSuccess(id);
    }

    public synchronized void getDiscussion(String discussionId, ResultCallback<Discussion> callback) {
        Discussion discussion = discussions.get(discussionId);
        if (discussion == null) {
            callback.onError(ErrorCode.NOT_IN_DISCUSSION);
        } else {
            callback.onSuccess(discussion);
        }
    }

    public synchronized void addMemberToDiscussion(String discussionId, List<String> userIdList, OperationCallback callback) {
        Discussion discussion = discussions.get(discussionId);
        if (discussion == null || !discussion.getMemberIdList().contains(currentUserId)) {
            fail(callback, ErrorCode.NOT_IN_DISCUSSION);
            return;
        }
        addMembers(discussion, userIdList);
        succeed(callback);
    }

    /** Only the creator may remove a member. */
    public synchronized void removeMemberFromDiscussion(String discussionId, String userId, OperationCallback callback) {
        Discussion discussion = discussions.get(discussionId);
        if (discussion == null || currentUserId == null || !currentUserId.equals(discussion.getCreatorId())) {
            fail(callback, ErrorCode.NOT_IN_DISCUSSION);
            return;
        }
        discussion.getMemberIdList().remove(userId);
        succeed(callback);
    }

    public synchronized void quitDiscussion(String discussionId, OperationCallback callback) {
        Discussion discussion = discussions.get(discussionId);
        if (discussion == null || !discussion.getMemberIdList().remove(currentUserId)) {
            fail(callback, ErrorCode.NOT_IN_DISCUSSION);
            return;
        }
        succeed(callback);
    }

    public void cleanRemoteHistoryMessages(Conversation.ConversationType type, String targetId, long recordTime, OperationCallback callback) {
        clearMessages(type, targetId);
        succeed(callback);
    }

    // ---- conversations, kept for RongIM and the stand-in screens ----

    /** The conversation, or null when there is none. */
    public synchronized Conversation getConversation(Conversation.ConversationType type, String targetId) {
        return conversations.get(type.getName() + "/" + targetId);
    }

    /** The conversation, made when there is none yet. */
    public synchronized Conversation obtainConversation(Conversation.ConversationType type, String targetId) {
        Conversation conversation = getConversation(type, targetId);
        if (conversation == null) {
            conversation = new Conversation(type, targetId);
            conversations.put(type.getName() + "/" + targetId, conversation);
        }
        return conversation;
    }

    /** Top conversations first, then the others in the order they were made. */
    public synchronized List<Conversation> getConversationList() {
        List<Conversation> list = new ArrayList<>();
        for (Conversation c : conversations.values()) {
            if (c.isTop()) list.add(c);
        }
        for (Conversation c : conversations.values()) {
            if (!c.isTop()) list.add(c);
        }
        return list;
    }

    public synchronized boolean removeConversation(Conversation.ConversationType type, String targetId) {
        return conversations.remove(type.getName() + "/" + targetId) != null;
    }

    public synchronized boolean clearMessages(Conversation.ConversationType type, String targetId) {
        Conversation conversation = getConversation(type, targetId);
        if (conversation != null) {
            conversation.getMessages().clear();
        }
        return true;
    }

    private static void addMembers(Discussion discussion, List<String> userIdList) {
        for (String id : userIdList) {
            if (!discussion.getMemberIdList().contains(id)) discussion.getMemberIdList().add(id);
        }
    }

    private static void succeed(OperationCallback callback) {
        if (callback != null) callback.onSuccess();
    }

    private static void fail(OperationCallback callback, ErrorCode code) {
        if (callback != null) callback.onError(code);
    }

    public enum ErrorCode {
        NOT_CONNECTED("not connected"),
        NOT_IN_DISCUSSION("not in the discussion");

        private final String message;

        ErrorCode(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public static abstract class CreateDiscussionCallback extends ResultCallback<String> {
    }

    public static abstract class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }
}
