/*
 * Wraps the messaging, contact and notice endpoints. Most calls build a query string and send it
 * through getWithToken with the current UserAccount token. saveGroup serialises a Contact with
 * JsonUtils and posts it with the token, while the paged list calls post a JSON body through
 * postWithBody. hasNewMessages reads a stored id from PrefUtils. Only loadContacts handles the
 * response itself: it checks the status, parses the list inside a TaskExecutor task, rewrites the
 * current user's local contact table, then reports through ContactsCallback.
 */
package com.melrivex.yjt.api;

import com.google.gson.reflect.TypeToken;
import com.melrivex.yjt.bean.Contact;
import com.melrivex.yjt.callback.HttpHelper;
import com.melrivex.yjt.callback.JsonCallback;
import com.melrivex.yjt.dao.SqliteDAO;
import com.melrivex.yjt.util.JsonArrayUtils;
import com.melrivex.yjt.util.JsonUtils;
import com.melrivex.yjt.util.ListUtils;
import com.melrivex.yjt.util.Logger;
import com.melrivex.yjt.util.PrefUtils;
import com.melrivex.yjt.util.StringUtils;
import com.melrivex.yjt.util.TaskExecutor;
import com.melrivex.yjt.util.UserAccount;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 即时通信相关API
 */
public class MessageApi extends HttpHelper {
    /**
     * Tag passed to Logger.error when a request body cannot be built.
     */
    private static final String logTag = MessageApi.class.getSimpleName();

    /**
     * 获取通讯录的回调
     */
    public static interface ContactsCallback {
        /**
         * Called from inside the task handed to TaskExecutor, after the local table has been
         * rewritten.
         */
        void onContacts(List<Contact> contacts);

        /**
         * Called for a transport failure or for a response whose status is not 200.
         */
        void onFailure();
    }

    /**
     * 从服务器获取通讯录
     *
     * @param contactsCallback
     */
    public static void loadContacts(final ContactsCallback contactsCallback) {
        getWithToken("http://webapi.example:8891/api/YSYPTMobileMessage/contacts", new JsonCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                // The status is read from the response body; optInt yields 0 when the key is
                // missing, so a body without a status is treated as a failure.
                if (json.optInt("status") != 200) {
                    if (contactsCallback != null) {
                        contactsCallback.onFailure();
                    }
                    return;
                }

                final JSONArray jsonContacts = json.optJSONArray("data");
                // A response with status 200 but no data array ends here without calling either
                // callback method.
                if (jsonContacts == null) {
                    return;
                }

                // Parsing and database writes run in a task handed to TaskExecutor rather than
                // inside onSuccess.
                TaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The anonymous TypeToken subclass keeps the generic List<Contact> type
                        // available to the JSON parser.
                        List<Contact> contacts = JsonUtils.fromJson(jsonContacts.toString(), new TypeToken<List<Contact>>() {
                        });

                        // 用服务器返回的通讯录替换当前用户的本地联系人表
                        SqliteDAO.getInstance().deleteAll("contact_" + UserAccount.getUserId());
                        // Each user has an own table, named after the user id, for example user 7
                        // uses "contact_7"; all rows are deleted first, so the table ends up
                        // holding exactly the server's list.
                        for (Contact contact : contacts) {
                            SqliteDAO.getInstance().insert(contact, "contact_" + UserAccount.getUserId());
                        }

                        // The callback receives the same parsed objects that were just inserted.
                        if (contactsCallback != null) {
                            contactsCallback.onContacts(contacts);
                        }
                    }
                });
            }

            @Override
            public void onFailure(String error) {
                if (contactsCallback != null) {
                    contactsCallback.onFailure();
                }
            }
        }, UserAccount.getTokenId());
    }

    /**
     * 添加申请添加好友
     *
     * @param id
     * @param msg
     * @param callback
     */
    public static void addFriend(String id, String msg, final JsonCallback callback) {
        // The message is optional: an empty msg drops the msg parameter entirely instead of
        // sending it blank.
        getWithToken("http://webapi.example:8891/api/YSYPTMobileMessage/addFriend" + "?id=" + encodeParam(id) + (StringUtils.isEmpty(msg) ? "" : "&msg=" + encodeParam(msg)),
                callback, UserAccount.getTokenId());
    }

    /**
     * 同意添加好友请求
     *
     * @param requestId
     * @param callback
     */
    public static void approveFriend(final long requestId, final JsonCallback callback) {
        // The numeric request id is appended directly, without encoding.
        getWithToken("http://webapi.example:8891/api/YSYPTMobileMessage/approveFriendRequest" + "?id=" + requestId,
                callback, UserAccount.getTokenId());
    }

    /**
     * 获取添加好友的请求列表
     *
     * @param startTime 开始时间
     * @param callback
     */
    public static void getFriendRequests(String startTime, final JsonCallback callback) {
        // The start time is sent under the parameter name id; when it is empty, no query string is
        // added.
        getWithToken("http://webapi.example:8891/api/YSYPTMobileMessage/getFriendRequestList" + (StringUtils.isEmpty(startTime) ? "" : "?id=" + encodeParam(startTime)),
                callback, UserAccount.getTokenId());
    }

    /**
     * Sends nothing beyond the token.
     */
    public static void refreshUsers(final JsonCallback jsonCallback) {
        getWithToken("http://webapi.example:8891/api/YSYPTMobileMessage/RefreshUser", jsonCallback, UserAccount.getTokenId());
    }

    /**
     * Like refreshUsers, the only input is the current token.
     */
    public static void getToken(final JsonCallback jsonCallback) {
        getWithToken("http://webapi.example:8891/api/YSYPTMobileMessage/GetToken", jsonCallback, UserAccount.getTokenId());
    }

    /**
     * 获取用户对象
     *
     * @param userId
     * @param jsonCallback
     */
    public static void getUser(String userId, final JsonCallback jsonCallback) {
        getWithToken("http://webapi.example:8891/api/YSYPTMobileMessage/user" + "?id=" + encodeParam(userId), jsonCallback, UserAccount.getTokenId());
    }

    /**
     * 根据条件获取用户列表
     *
     * @param condition
     * @param jsonCallback
     */
    public static void getUserByCondition(String condition, final JsonCallback jsonCallback) {
        getWithToken("http://webapi.example:8891/api/YSYPTMobileMessage/userByCondition" + "?condition=" + encodeParam(condition), jsonCallback, UserAccount.getTokenId());
    }

    /**
     * 获取联系人对象
     *
     * @param contactId
     * @param jsonCallback
     */
    public static void getContact(String contactId, final JsonCallback jsonCallback) {
        getWithToken("http://webapi.example:8891/api/YSYPTMobileMessage/contact" + "?id=" + encodeParam(contactId), jsonCallback, UserAccount.getTokenId());
    }

    /**
     * 更新好友的备注
     *
     * @param id
     * @param remark
     * @param jsonCallback
     */
    public static void updateContactRemark(String id, String remark, final JsonCallback jsonCallback) {
        // Both the contact id and the new remark are passed through encodeParam.
        getWithToken("http://webapi.example:8891/api/YSYPTMobileMessage/updateContactRemark" + "?id=" + encodeParam(id) + "&remark=" + encodeParam(remark), jsonCallback, UserAccount.getTokenId());
    }

    /**
     * 保存群组
     * @param contact,群组实体
     * @param jsonCallback
     */
    public static void saveGroup(Contact contact,final JsonCallback jsonCallback) {

        try {
            // The Contact is turned into a JSON string by JsonUtils and parsed back into a
            // JSONObject; if that throws, the error is logged, no request is sent and the callback
            // is not called.
            postWithBodyAndToken("http://webapi.example:8891/api/YSYPTMobileMessage/saveGroup",new JSONObject(JsonUtils.toJson(contact)),jsonCallback,UserAccount.getTokenId());
        } catch (JSONException e) {
            Logger.error(logTag,e.getMessage());
        }
    }


    /**
     * 根据用户ID列表，获取对象列表
     *
     * @param userIds
     * @param jsonCallback
     */
    public static void getUsers(List<String> userIds, final JsonCallback jsonCallback) {
        // ListUtils joins the ids with commas, for example ["3","5"] becomes ids=3,5.
        getWithToken("http://webapi.example:8891/api/YSYPTMobileMessage/users" + "?ids=" + ListUtils.joinWithComma(userIds), jsonCallback, UserAccount.getTokenId());
    }

    /**
     * state is 0 to ask only for unread items and 1 otherwise. The long lastItemId is sent as a
     * string under datetime, wherestr carries the current user id, and the body is posted without
     * a token.
     */
    public static void getPushMessageList(boolean onlyUnreadData, int itemCount, long lastItemId, JsonCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("state", onlyUnreadData ? 0 : 1);
            json.put("datetime", lastItemId + "");
            json.put("pagesize", itemCount);
            json.put("wherestr", UserAccount.getUserId());
            postWithBody("http://webapi.example:8891/api/YSYPTMobileNews/PushMassageList", json, callback);
        } catch (JSONException e) {
            Logger.error(logTag, e.getMessage());
        }
    }

    /**
     * 获取通知公告的列表
     *
     * @param onlyUnreadData
     * @param itemCount
     * @param lastItemId
     * @param jsonCallback
     */
    public static void getNoticeList(boolean onlyUnreadData, int itemCount, String lastItemId, final JsonCallback jsonCallback) {
        // Same body as getPushMessageList, but lastItemId is already a string and is passed as it
        // is.
        JSONObject json = new JSONObject();
        try {
            json.put("state", onlyUnreadData ? 0 : 1);
            json.put("datetime", lastItemId);
            json.put("pagesize", itemCount);
            json.put("wherestr", UserAccount.getUserId());
            postWithBody("http://webapi.example:8891/api/YSYPTMobileNews/NoticeLise", json, jsonCallback);
        } catch (JSONException e) {
            Logger.error(logTag, e.getMessage());
        }
    }

    /**
     * 查询是否有新的消息
     *
     * @param jsonCallback
     */
    public static void hasNewMessages(final JsonCallback jsonCallback) {
        // Reads the last system message id stored under "SysMessageLastId"; nothing in this class
        // writes that key.
        long sysMsgLastId = PrefUtils.getLong("SysMessageLastId");
        Map<String, String> params = new HashMap<>();
        params.put("sysid", String.valueOf(sysMsgLastId));
        params.put("uid", String.valueOf(UserAccount.getUserId()));
        // Both values go as string query parameters through getWithParams, with no token.
        getWithParams("http://webapi.example:8891/api/YSYPTMobileNews/HasNewMassage", params, jsonCallback);
    }

    /**
     * 根据公告的id，异步获取公告对象
     *
     * @param id
     * @param jsonCallback
     */
    public static void getNotice(String id, final JsonCallback jsonCallback) {
        get("http://webapi.example:8891/api/YSYPTMobileNews/Notice" + "?id=" + encodeParam(id), jsonCallback);
    }

    /**
     * 退出群组
     *
     * @param id 群组id
     * @param jsonCallback 异步任务回调函数
     */
    public static void quitGroup(String id, final JsonCallback jsonCallback) {
        // The group id is encoded and sent with the token.
        getWithToken("http://webapi.example:8891/api/YSYPTMobileMessage/quitGroup"  + "?id=" + encodeParam(id), jsonCallback, UserAccount.getTokenId());
    }

}
