/*
 * Stand-in for the RongCloud IM client (io.rong.imlib.RongIMClient), which cannot be had here.
 * It keeps the session, the discussions and each user's conversations in memory, with only the
 * members the app calls. A text sent lands in the recipients' conversations too, unread for them
 * until they open it. Callbacks are answered at once, on the caller's thread.
 */
package io.rong.imlib;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class RongIMClient {
    private static final RongIMClient instance = new RongIMClient();

    private String currentUserId;
    private final Map<String, Discussion> discussions = new LinkedHashMap<>();
    /** Each user's conversations by user id, kept across a logout as the service keeps them. */
    private final Map<String, Map<String, Conversation>> conversations = new HashMap<>();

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

    /** Ends the session; the user's conversations stay for a later login. */
    public synchronized void logout() {
        currentUserId = null;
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
        return conversationsOf(currentUserId).get(type.getName() + "/" + targetId);
    }

    /** The conversation, made when there is none yet. */
    public synchronized Conversation obtainConversation(Conversation.ConversationType type, String targetId) {
        return obtainConversation(currentUserId, type, targetId);
    }

    private Conversation obtainConversation(String userId, Conversation.ConversationType type, String targetId) {
        Map<String, Conversation> own = conversationsOf(userId);
        Conversation conversation = own.get(type.getName() + "/" + targetId);
        if (conversation == null) {
            conversation = new Conversation(type, targetId);
            own.put(type.getName() + "/" + targetId, conversation);
        }
        return conversation;
    }

    private Map<String, Conversation> conversationsOf(String userId) {
        Map<String, Conversation> own = conversations.get(userId);
        if (own == null) {
            own = new LinkedHashMap<>();
            conversations.put(userId, own);
        }
        return own;
    }

    /**
     * Adds the text, signed with the sender's name, to the connected user's conversation and to the
     * recipients' one with the sender: the target of a private conversation (titled with the
     * sender's name), or the other members of a discussion (titled with its name). It is unread for
     * each recipient until they open it.
     */
    public synchronized void sendTextMessage(Conversation.ConversationType type, String targetId, String senderName, String text) {
        String line = senderName + ": " + text;
        obtainConversation(type, targetId).getMessages().add(line);
        List<String> recipients = Collections.singletonList(targetId);
        String title = senderName;
        String theirTarget = currentUserId;
        if (type == Conversation.ConversationType.DISCUSSION) {
            Discussion discussion = discussions.get(targetId);
            if (discussion == null) return;
            recipients = discussion.getMemberIdList();
            title = discussion.getName();
            theirTarget = targetId;
        }
        for (String recipient : recipients) {
            if (recipient.equals(currentUserId)) continue;
            Conversation theirs = obtainConversation(recipient, type, theirTarget);
            if (theirs.getConversationTitle() == null) theirs.setConversationTitle(title);
            theirs.getMessages().add(line);
            theirs.setUnreadMessageCount(theirs.getUnreadMessageCount() + 1);
        }
    }

    /** The connected user's unread messages in conversations of the types; 0 when none is connected. */
    public synchronized int getUnreadCount(Conversation.ConversationType... types) {
        int count = 0;
        if (currentUserId != null) {
            for (Conversation c : conversationsOf(currentUserId).values()) {
                if (Arrays.asList(types).contains(c.getConversationType())) count += c.getUnreadMessageCount();
            }
        }
        return count;
    }

    /** Top conversations first, then the others in the order they were made. */
    public synchronized List<Conversation> getConversationList() {
        List<Conversation> list = new ArrayList<>();
        Map<String, Conversation> own = conversationsOf(currentUserId);
        for (Conversation c : own.values()) {
            if (c.isTop()) list.add(c);
        }
        for (Conversation c : own.values()) {
            if (!c.isTop()) list.add(c);
        }
        return list;
    }

    public synchronized boolean removeConversation(Conversation.ConversationType type, String targetId) {
        return conversationsOf(currentUserId).remove(type.getName() + "/" + targetId) != null;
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
