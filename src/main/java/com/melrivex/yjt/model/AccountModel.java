/*
 * Static account requests for login, verification codes, registration, user info, profile edits
 * and password changes. Each builds a fixed server URL and hands it, with a JsonCallback, to the
 * inherited get or postWithBody helper.
 */
package com.melrivex.yjt.model;

import com.alibaba.sdk.android.ams.common.util.Md5Util;
import com.melrivex.yjt.callback.HttpHelper;
import com.melrivex.yjt.callback.JsonCallback;
import com.melrivex.yjt.util.StringUtils;

import org.json.JSONObject;

/**
 * Model of Account Manager
 */
public class AccountModel extends HttpHelper {
    /**
     * The account name and password pass through encodeParam before being joined into the query
     * string; the other methods here join their values directly.
     */
    public static void loginByAcc(String acc, String pwd, JsonCallback lis) {
        get("http://webapi.example:8891/api/ysypt/user/login?acc=" + encodeParam(acc) + "&pwd=" + encodeParam(pwd), lis);
    }

    public static void loginByMobile(String mobile, String code, JsonCallback lis) {
        get("http://webapi.example:8891/api/ysypt/user/phone/login?no=" + mobile + "&code=" + code, lis);
    }

    public static void getCodeByMobile(String mobile, String type, JsonCallback lis) {
        get("http://webapi.example:8891/api/ysypt/user/phone?no=" + mobile + "&type=" + type, lis);
    }

    public static void verifyCode(String mobile, String code, String type, JsonCallback lis) {
        get("http://webapi.example:8891/api/ysypt/user/phone/verify?no=" + mobile + "&code=" + code + "&type=" + type, lis);
    }

    public static void getUserInfo(String token, JsonCallback listener) {
        get("http://webapi.example:8891/api/ysypt/user/info?token=" + token, listener);
    }

    public static void register(String mobile, String code, JsonCallback lis) {
        get("http://webapi.example:8891/api/ysypt/user/register?no=" + mobile + "&code=" + code, lis);
    }

    /**
     * The only account call that sends a JSON body; all the profile fields come from obj.
     */
    public static void editUser(JSONObject obj, JsonCallback lis) {
        postWithBody("http://webapi.example:8891/api/User/Put", obj, lis);
    }

    /**
     * Sends nothing when either value is blank, and in that case listener is never called; the new
     * password is sent as its md5_16 digest.
     */
    public static void changePassword(String no, String newPwd, JsonCallback listener) {
        if (!StringUtils.isBlank(no) && !StringUtils.isBlank(newPwd)) {
            get("http://webapi.example:8891/api/ysypt/user/pwd/edit?no=" + no + "&pwd=" + Md5Util.getInstance().md5_16(newPwd), listener);
        }
    }

    /**
     * Needs a positive id and both passwords non-blank, otherwise nothing is sent; the old
     * password goes as an md5_32 digest and the new one as md5_16.
     */
    public static void changePassword(long id, String oldPwd, String newPwd, JsonCallback listener) {
        if (id > 0 && !StringUtils.isBlank(oldPwd) && !StringUtils.isBlank(newPwd)) {
            get("http://webapi.example:8891/api/ysypt/user/pwd/edit?id=" + String.valueOf(id) + "&old=" + Md5Util.getInstance().md5_32(oldPwd)
                    + "&pwd=" + Md5Util.getInstance().md5_16(newPwd), listener);
        }
    }
}
