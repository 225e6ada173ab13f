package com.melrivex.yjt.model;

import com.alibaba.sdk.android.ams.common.util.Md5Util;
import com.melrivex.yjt.network.AbstractModel;
import com.melrivex.yjt.network.JSONDataListener;
import com.melrivex.yjt.util.StringUtils;

import org.json.JSONObject;

/**
 * Model of Account Manager
 */
public class AccountModel extends AbstractModel {
    public static void loginByAcc(String acc, String pwd, JSONDataListener lis) {
        get_data("http://webapi.example:8891/api/ysypt/user/login?acc=" + acc + "&pwd=" + pwd, lis);
    }

    public static void loginByMobile(String mobile, String code, JSONDataListener lis) {
        get_data("http://webapi.example:8891/api/ysypt/user/phone/login?no=" + mobile + "&code=" + code, lis);
    }

    public static void getCodeByMobile(String mobile, String type, JSONDataListener lis) {
        get_data("http://webapi.example:8891/api/ysypt/user/phone?no=" + mobile + "&type=" + type, lis);
    }

    public static void verifyCode(String mobile, String code, String type, JSONDataListener lis) {
        get_data("http://webapi.example:8891/api/ysypt/user/phone/verify?no=" + mobile + "&code=" + code + "&type=" + type, lis);
    }

    public static void getUserInfo(String token, JSONDataListener listener) {
        get_data("http://webapi.example:8891/api/ysypt/user/info?token=" + token, listener);
    }

    public static void register(String mobile, String code, JSONDataListener lis) {
        get_data("http://webapi.example:8891/api/ysypt/user/register?no=" + mobile + "&code=" + code, lis);
    }

    public static void editUser(JSONObject obj, JSONDataListener lis) {
        post_data("http://webapi.example:8891/api/User/Put", obj, lis);
    }

    public static void changePassword(String no, String newPwd, JSONDataListener listener) {
        if (!StringUtils.isBlank(no) && !StringUtils.isBlank(newPwd)) {
            get_data("http://webapi.example:8891/api/ysypt/user/pwd/edit?no=" + no + "&pwd=" + Md5Util.getInstance().md5_32(newPwd), listener);
        }
    }

    public static void changePassword(long id, String oldPwd, String newPwd, JSONDataListener listener) {
        if (id > 0 && !StringUtils.isBlank(oldPwd) && !StringUtils.isBlank(newPwd)) {
            get_data("http://webapi.example:8891/api/ysypt/user/pwd/edit?id=" + String.valueOf(id) + "&old=" + Md5Util.getInstance().md5_32(oldPwd)
                    + "&pwd=" + Md5Util.getInstance().md5_16(newPwd), listener);
        }
    }
}
