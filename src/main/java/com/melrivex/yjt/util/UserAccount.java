/*
 * Keeps the signed-in user's session in PrefUtils: the login check, saving and updating profile
 * fields from server JSON, refreshing them, and logging out. A user counts as logged in while the
 * stored UserID is positive. saveUserInfo writing a positive ID therefore starts a session, and
 * clearUserInfo writing 0 ends it. refreshUserInfo fetches the profile with the stored token and
 * passes it to checkTokenValid, which saves it or logs out when the token is missing.
 */
package com.melrivex.yjt.util;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.melrivex.yjt.LoginActivity;
import com.melrivex.yjt._Application;
import com.melrivex.yjt.api.MessageApi;
import com.melrivex.yjt.api.UserApi;
import com.melrivex.yjt.callback.JsonCallback;

import org.json.JSONObject;

public class UserAccount {
    public static boolean isLoggedIn() {
        // clearUserInfo writes 0, so a cleared account reads as logged out.
        return PrefUtils.getLong("UserID") > 0;
    }

    /**
     * Runs the task at once when logged in. Otherwise it opens the login screen, and the task is
     * dropped, not queued.
     */
    public static void requireLogin(Context context, Runnable task) {
        if (isLoggedIn()) {
            task.run();
        } else {
            IntentUtils.startActivityWithAnim(context, new Intent(context, LoginActivity.class));
        }
    }

    public static void resetListener() {
        MessageApi.loadContacts(null);
    }

    public static void refreshUserInfo(final Runnable task) {
        // The task runs after any response that reaches onSuccess, even when Successed is false.
        // On a transport failure it doesn't run, and the error is only logged.
        UserApi.getUserInfo(getTokenId(), new JsonCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                if (response.optBoolean("Successed")) {
                    checkTokenValid(response.optJSONObject("Object"));
                }
                task.run();
            }

            @Override
            public void onFailure(String error) {
                Logger.error("Account", error);
            }
        });
    }

    // 刷新Token信息
    public static boolean checkTokenValid(JSONObject userInfo) {
        // A profile without a token ends the session. Otherwise saveUserInfo decides the result,
        // so a non-positive UserID returns false without logging out.
        if (StringUtils.isEmpty(userInfo.optString("TokenID"))) {
            logout();
            return false;
        }
        return saveUserInfo(userInfo);
    }

    /**
     * Local state is cleared whether or not the push unbind succeeds. The broadcast is sent last, so
     * receivers see the prefs already cleared. If the unbind fails, a warning is logged as well.
     */
    public static void logout() {
        PushServiceFactory.getCloudPushService().unbindAccount(new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                finishLogout();
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Logger.warning("Account", errorCode);
                finishLogout();
            }
        });
    }

    /**
     * The IM connection is closed before the prefs are cleared.
     */
    private static void finishLogout() {
        RongCloudManager.disconnect();
        clearUserInfo();
        LocalBroadcastManager.getInstance(_Application.getInstance()).sendBroadcast(new Intent("com.melrivex.yjt.loggedOut"));
    }

    /**
     * Profile fields come from the nested UserInfo object, but TokenID and UserRole come from the
     * outer object. Returns false and writes nothing when UserInfo is missing or its UserID is not
     * positive. A missing UserSex is stored as -1, the same unset value that clearUserInfo writes.
     */
    public static boolean saveUserInfo(JSONObject object) {
        JSONObject userInfo = object.optJSONObject("UserInfo");
        if (userInfo != null) {
            long userID = userInfo.optLong("UserID");
            if (userID <= 0) {
                return false;
            }
            String userNO = userInfo.optString("UserNO");
            String userName = userInfo.optString("UserName");
            int userSex = userInfo.optInt("UserSex", -1);
            String headImg = userInfo.optString("HeadImg");
            String tokenID = object.optString("TokenID");

            PrefUtils.putLong("UserID", userID);
            PrefUtils.putString("UserNO", userNO);
            PrefUtils.putString("HeadImg", headImg);
            PrefUtils.putString("UserName", userName);
            PrefUtils.putInt("UserSex", userSex);
            PrefUtils.putString("TokenID", tokenID);
            PrefUtils.putString("UserRole", object.optString("UserRole"));
            return true;
        }
        return false;
    }

    /**
     * Partial update from a flat profile object. Name and head image are written only when
     * non-empty and sex only when it is 0 or more, so absent fields keep their stored values.
     * UserID is only checked, never stored, and the token is left alone. MessageApi.refreshUsers
     * is then called and its result ignored.
     */
    public static boolean updateUserInfo(JSONObject object) {
        if (object != null) {
            long userID = object.optLong("UserID");
            if (userID <= 0) {
                return false;
            }
            String userName = object.optString("UserName");
            int userSex = object.optInt("UserSex", -1);
            String headImg = object.optString("HeadImg");

            if (!StringUtils.isEmpty(headImg)) {
                PrefUtils.putString("HeadImg", headImg);
            }
            if (!StringUtils.isEmpty(userName)) {
                PrefUtils.putString("UserName", userName);
            }
            if (userSex >= 0) {
                PrefUtils.putInt("UserSex", userSex);
            }
            MessageApi.refreshUsers(new JsonCallback() {
                @Override
                public void onSuccess(JSONObject response) {

                }

                @Override
                public void onFailure(String error) {

                }
            });
            return true;
        }
        return false;
    }

    /**
     * Writing 0 for UserID makes isLoggedIn false, and UserSex goes back to -1. Company,
     * message-sync markers and the IM token are cleared too, though saveUserInfo never writes
     * them.
     */
    public static void clearUserInfo() {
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

    public static long getUserId() {
        return PrefUtils.getLong("UserID");
    }

    public static String getTokenId() {
        return PrefUtils.getString("TokenID");
    }

    public static String getImToken() {
        return PrefUtils.getString("IMToken");
    }

    public static String getHeadImg() {
        return PrefUtils.getString("HeadImg");
    }

    public static String getUserName() {
        return PrefUtils.getString("UserName");
    }
}
