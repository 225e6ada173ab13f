/*
 * Keeps the signed-in account in preferences through PrefUtils. Server replies are copied into
 * fixed keys, getters read them back, and a stored UserID above zero is what marks the user as
 * logged in. Logout is asynchronous: the push account is unbound first, and only its callback logs
 * out of IM, clears the stored keys and sends the local loggedOut broadcast. Profile refreshes
 * fetch with the stored token and feed the reply back into the save path, and contacts are cached
 * in a per-user SQLite table on a background thread.
 */
package com.melrivex.yjt.util;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.google.gson.reflect.TypeToken;
import com.melrivex.yjt._Application;
import com.melrivex.yjt.bean.Contact;
import com.melrivex.yjt.dao.SqliteDAO;
import com.melrivex.yjt.model.AccountModel;
import com.melrivex.yjt.model.MessageModel;
import com.melrivex.yjt.callback.JsonCallback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 账户相关工具类
 */

public class AccountUtils {
    private static final String TAG = "Account";

    /**
     * 保存用户信息
     */
    public static boolean saveUserInfo(JSONObject result) {
        boolean accountOK = false;
        // result must be non-null. The profile fields come from the nested UserInfo object, while
        // TokenID and UserRole are read from the top level of result.
        JSONObject objUserInfo = result.optJSONObject("UserInfo");
        if (objUserInfo != null) {

            //获取用户信息
            long userId = objUserInfo.optLong("UserID");
            // optLong gives 0 when UserID is missing or not numeric, so such a reply saves nothing
            // and returns false.
            if (userId > 0) {
                String userNo = objUserInfo.optString("UserNO");
                String userName = objUserInfo.optString("UserName");
                // -1 stands for an unknown sex, the same value cleanUserInfo writes.
                int userSex = objUserInfo.optInt("UserSex", -1);
                String headPicUrl = objUserInfo.optString("HeadImg");
                String token = result.optString("TokenID");

                //保存用户信息
                PrefUtils.putLong("UserID", userId);
                PrefUtils.putString("UserNO", userNo);
                PrefUtils.putString("HeadImg", headPicUrl);
                PrefUtils.putString("UserName", userName);
                PrefUtils.putInt("UserSex", userSex);
                PrefUtils.putString("TokenID", token);
                PrefUtils.putString("UserRole", result.optString("UserRole"));

                accountOK = true;
            }
        }

        return accountOK;
    }

    /**
     * 清除用户信息
     */
    public static void cleanUserInfo() {
        // Resets every key saveUserInfo writes, plus the company, message-sync and IM token keys;
        // UserID goes back to 0, so hasLoggedIn turns false.
        PrefUtils.putString("CompanyName", null);
        PrefUtils.putString("CompanyID", null);
        PrefUtils.putLong("UserID", 0);
        PrefUtils.putString("UserNO", null);
        PrefUtils.putString("HeadImg", null);
        PrefUtils.putString("UserName", null);
        PrefUtils.putInt("UserSex", -1);
        PrefUtils.putString("TokenID", null);
        PrefUtils.putString("SysMessageLastId", null);
        PrefUtils.putString("MessageLastDate", null);
        PrefUtils.putString("NewTechLastDate", null);
        PrefUtils.putString("UserRole", null);
        PrefUtils.putString("IMToken", null);
    }

    /**
     * 基本用户资料更新
     *
     * @param result 后台返回的数据
     */
    public static boolean updateBasicUserInfo(JSONObject result) {
        boolean updateOK = false;

        // Only a non-blank name or avatar and a sex of 0 or more overwrite stored values, so a
        // partial reply keeps the rest; for example, a reply without UserSex yields -1 and leaves
        // the stored sex alone.
        if (result != null && result.optLong("UserID") > 0) {
            String userName = result.optString("UserName");
            int userSex = result.optInt("UserSex", -1);
            String headPicUrl = result.optString("HeadImg");
            if (!StringUtils.isBlank(headPicUrl))
                PrefUtils.putString("HeadImg", headPicUrl);
            if (!StringUtils.isBlank(userName))
                PrefUtils.putString("UserName", userName);
            if (userSex >= 0)
                PrefUtils.putInt("UserSex", userSex);

            //更新用户的融云信息
            MessageModel.refreshRongIMUserInfo(new JsonCallback() {
                @Override
                public void onSuccess(JSONObject result) {

                }

                @Override
                public void onFailure(String err) {

                }
            });

            updateOK = true;
        }

        return updateOK;
    }

    /**
     * 完整的用户资料更新
     *
     * @param result 后台返回的数据
     */
    public static boolean updateUserInfo(JSONObject result) {
        boolean updateOK;

        String tokenFromServer = result.optString("TokenID");
        // A blank TokenID is taken to mean the session has ended: the user is logged out and false
        // is returned. Otherwise saveUserInfo decides, and it can still return false when UserInfo
        // or a positive UserID is missing. result must be non-null.
        if (StringUtils.isBlank(tokenFromServer)) {
            logout();
            updateOK = false;
        }
        //如果返回Token不为空，更新用户资料
        else {
            //保存用户信息
            updateOK = saveUserInfo(result);
        }

        return updateOK;
    }

    /**
     * 用户是否已登录
     */
    public static boolean hasLoggedIn() {
        // Relies on cleanUserInfo writing 0 and on saveUserInfo writing only positive ids.
        return PrefUtils.getLong("UserID") > 0;
    }

    /**
     * 获取用户名
     */
    public static String getUserName() {
        return PrefUtils.getString("UserName");
    }

    /**
     * 获取用户ID
     */
    public static long getUserId() {
        return PrefUtils.getLong("UserID");
    }

    /**
     * 获取Token
     */
    public static String getToken() {
        return PrefUtils.getString("TokenID");
    }

    /**
     * 获取IM Token
     */
    public static String getIMToken() {
        return PrefUtils.getString("IMToken");
    }


    /**
     * 获取用户头像
     */
    public static String getUserAvatar() {
        return PrefUtils.getString("HeadImg");
    }

    /**
     * 登出
     */
    public static void logout() {
        //解绑阿里云推送
        PushServiceFactory.getCloudPushService().unbindAccount(new CommonCallback() {
            // Local account data is cleared and the logged-out broadcast is sent whether or not push
            // unbinding succeeds. On failure a warning is logged as well.
            @Override
            public void onSuccess(String response) {
                finishLogout();
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Logger.warning(TAG, errorCode);
                finishLogout();
            }
        });
    }

    /**
     * Order matters: IM is logged out and the keys are cleared before the broadcast, so receivers
     * of loggedOut already see hasLoggedIn as false. Because this runs from the push callback, the
     * stored keys are still present right after logout() returns.
     */
    private static void finishLogout() {
        //解绑融云
        IMUtils.logout();
        //清除账号相关信息
        AccountUtils.cleanUserInfo();
        //注销成功后发送广播
        //发送本地广播
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(_Application.getInstance());
        Intent localIntent = new Intent("com.melrivex.yjt.loggedOut");
        localBroadcastManager.sendBroadcast(localIntent);
    }

    /**
     * 更新用户信息
     */
    public static void updateUserInfo() {
        // Uses the token already stored. The reply's Object payload goes to
        // updateUserInfo(JSONObject), which logs out when that payload has a blank TokenID;
        // replies without Successed set are ignored.
        String token = getToken();
        //获取用户信息
        AccountModel.getUserInfo(token, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                if (result.optBoolean("Successed")) {
                    AccountUtils.updateUserInfo(result.optJSONObject("Object"));
                }
            }

            @Override
            public void onFailure(String err) {
                Logger.error(TAG, err);
            }
        });
    }

    /**
     * 获取用户的联系人列表
     */
    public static void loadUserContactInfo() {
        MessageModel.getContacts(new JsonCallback() {
            @Override
            public void onSuccess(final JSONObject result) {
                // Only a status of 200 with a non-empty data array touches the cache, so a failed
                // or empty reply keeps the previous contacts.
                if (result.optInt("status") == 200) {
                    final JSONArray array = result.optJSONArray("data");
                    if (!JsonArrayUtils.isEmpty(array)) {
                        ThreadPoolUtils.execute(new Runnable() {
                            @Override
                            public void run() {
                                // Parsing and the database writes run on the thread pool, not on
                                // the thread that delivers the callback.
                                List<Contact> dataContactList =
                                        GsonUtils.getEntity(array.toString(), new TypeToken<List<Contact>>() {
                                        });

                                // The table is named per user, for example contact_42 for user 42.
                                // Deleting every row before inserting replaces the cached list
                                // instead of piling up duplicates, and the user id is read again
                                // for each statement.
                                SqliteDAO.getInstance().deleteAll("contact_" + AccountUtils.getUserId());
                                for (Contact dataContact : dataContactList) {
                                    SqliteDAO.getInstance().insert(dataContact, "contact_" + AccountUtils.getUserId());
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(String err) {

            }
        });
    }
}
