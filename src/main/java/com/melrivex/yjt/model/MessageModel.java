/*
 * Builds and sends the message module's HTTP requests: paged system-message and notice lists,
 * checks for newer messages, notice detail, and token-authenticated calls for the chat token, user
 * refresh, contacts and group saving. Each static method gathers its inputs into a JSON filter, a
 * query map or a serialized bean. It then hands them, with the caller's JsonCallback, to an
 * inherited HttpHelper request method, and results reach the caller only through that callback.
 * User id and token are read from AccountUtils at the moment of the call, so a call sends whatever
 * those return at that time.
 */
package com.melrivex.yjt.model;

import com.melrivex.yjt.bean.Contact;
import com.melrivex.yjt.callback.HttpHelper;
import com.melrivex.yjt.callback.JsonCallback;
import com.melrivex.yjt.util.AccountUtils;
import com.melrivex.yjt.util.GsonUtils;
import com.melrivex.yjt.util.Logger;
import com.melrivex.yjt.util.PrefUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息模块网络处理类
 */
public class MessageModel extends HttpHelper {

    /**
     * Log tag for the JSONException raised while a request body is being built.
     */
    private static final String TAG = MessageModel.class.getSimpleName();

    /**
     * 获取系统消息记录
     *
     * @param isDropDown 滚动方式, true-下拉,false-上拉
     * @param pageSize   请求数据量
     * @param sysid      当前系统消息ID
     * @param lis        接口回调处理
     */
    public static void getSysMessageList(boolean isDropDown, int pageSize, long sysid, JsonCallback lis) {
        // state encodes the scroll direction: true (pull-down) becomes 0, false (pull-up) becomes
        // 1.
        JSONObject filter = new JSONObject();
        try {
            filter.put("state", isDropDown ? 0 : 1);
            // The system-message id travels as text under the datetime key; e.g. sysid 1024 is
            // sent as "1024".
            filter.put("datetime", String.valueOf(sysid));
            filter.put("pagesize", pageSize);
            // wherestr carries the current user id in this list, unlike the news search, where it
            // holds the search text.
            filter.put("wherestr", AccountUtils.getUserId());
            postWithBody("http://service.aquaculture.example:8891/api/YSYPTMobileNews/PushMassageList", filter, lis);
        } catch (JSONException e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    /**
     * 获取通知消息
     *
     * @param isDropDown 滚动方式, true-下拉,false-上拉
     * @param pageSize   请求数据量
     * @param notcid     当前通知消息ID
     * @param lis        接口回调处理
     */
    public static void getNotificationList(boolean isDropDown, int pageSize, String notcid, JsonCallback lis) {
        // Same filter shape and key order as the system-message list; only the endpoint and the
        // id's type differ.
        JSONObject filter = new JSONObject();
        try {
            filter.put("state", isDropDown ? 0 : 1);
            // The notice id is already a String and is passed through unchanged.
            filter.put("datetime", notcid);
            filter.put("pagesize", pageSize);
            filter.put("wherestr", AccountUtils.getUserId());
            postWithBody("http://service.aquaculture.example:8891/api/YSYPTMobileNews/NoticeLise", filter, lis);
        } catch (JSONException e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    /**
     * 消息模块-检测是否有新系统消息
     *
     * @param lis 接口回调处理
     */
    public static void checkHasNewSysMessage(JsonCallback lis) {
        // Takes the last system-message id from preferences under SysMessageLastId instead of a
        // caller argument, so the caller does not choose the id here.
        long lastSysMessageId = PrefUtils.getLong("SysMessageLastId");
        Map<String, String> param = new HashMap<>();
        param.put("sysid", String.valueOf(lastSysMessageId));
        // The user id is turned into text because this parameter map holds only strings.
        param.put("uid", String.valueOf(AccountUtils.getUserId()));
        getWithParams("http://service.aquaculture.example:8891/api/YSYPTMobileNews/HasNewMassage", param, lis);
    }

    /**
     * 检测是否有新的系统消息
     *
     * @param sysid 本地最大的系统消息id
     * @param lis   接口回调处理
     */
    public static void checkNewestSysMessage(long sysid, JsonCallback lis) {
        // Same query shape as checkHasNewSysMessage, but the id comes from the caller and the
        // endpoint differs.
        Map<String, String> param = new HashMap<>();
        param.put("sysid", String.valueOf(sysid));
        param.put("uid", String.valueOf(AccountUtils.getUserId()));
        getWithParams("http://service.aquaculture.example:8891/api/YSYPTMobileNews/NewSysMessage", param, lis);
    }

    /**
     * 检测是否有新的通知消息
     *
     * @param nocid 本地最大的通知消息id
     * @param lis   接口回调处理
     */
    public static void checkNewestNotice(String nocid, JsonCallback lis) {
        Map<String, String> param = new HashMap<>();
        // The notice id goes under nocid rather than sysid and is sent as given.
        param.put("nocid", nocid);
        param.put("uid", String.valueOf(AccountUtils.getUserId()));
        getWithParams("http://service.aquaculture.example:8891/api/YSYPTMobileNews/NewNotice", param, lis);
    }

    /**
     * 获取通知消息详情
     *
     * @param id  通知消息ID
     * @param lis 接口回调处理
     */
    public static void getNotification(String id, JsonCallback lis) {
        get("http://service.aquaculture.example:8891/api/YSYPTMobileNews/Notice?id=" + id, lis);
    }

    /**
     * 获取融云token
     *
     * @param lis 更新回调
     */
    public static void getRongIMToken(JsonCallback lis) {
        // Token endpoints pass AccountUtils.getToken() as the last argument to getWithToken.
        getWithToken("http://service.aquaculture.example:8891/api/YSYPTMobileMessage/GetToken", lis, AccountUtils.getToken());
    }

    /**
     * 更新融云用户信息
     *
     * @param lis 更新回调
     */
    public static void refreshRongIMUserInfo(JsonCallback lis) {
        // No parameters besides the token are sent.
        getWithToken("http://service.aquaculture.example:8891/api/YSYPTMobileMessage/RefreshUser", lis, AccountUtils.getToken());
    }

    /**
     * 获取所有可能的联系人
     *
     * @param lis 更新回调
     */
    public static void getContacts(JsonCallback lis) {
        getWithToken("http://service.aquaculture.example:8891/api/YSYPTMobileMessage/contacts", lis, AccountUtils.getToken());
    }

    /**
     * 获取联系人信息
     *
     * @param userId 联系人id
     * @param lis    更新回调
     */
    public static void getContact(String userId, JsonCallback lis) {
        // userId is appended to the query string as given.
        getWithToken("http://service.aquaculture.example:8891/api/YSYPTMobileMessage/contact?id=" + userId, lis, AccountUtils.getToken());
    }

    /**
     * 保存群
     *
     * @param contact 待保存的群
     * @param lis     更新回调
     */
    public static void saveGroup(Contact contact, JsonCallback lis) {
        try {
            // The bean is serialized by Gson into a string and reparsed into a JSONObject, because
            // postWithBodyAndToken takes a JSONObject body; a malformed string raises
            // JSONException.
            JSONObject object = new JSONObject(GsonUtils.getJsonStr(contact));
            postWithBodyAndToken("http://service.aquaculture.example:8891/api/YSYPTMobileMessage/saveGroup", object, lis,
                    AccountUtils.getToken());
        } catch (JSONException e) {
            Logger.error(TAG, e.getMessage());
        }
    }
}
