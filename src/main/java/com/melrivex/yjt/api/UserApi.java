package com.melrivex.yjt.api;

import com.alibaba.sdk.android.ams.common.util.Md5Util;
import com.melrivex.yjt.callback.HttpHelper;
import com.melrivex.yjt.callback.JsonCallback;
import com.melrivex.yjt.util.StringUtils;

import org.json.JSONObject;

/**
 * 用户相关api
 */
public class UserApi extends HttpHelper {

    /**
     * 用户登录
     *
     * @param account  账号
     * @param password 密码
     * @param callback 回调
     */
    public static void login(String account, String password, JsonCallback callback) {
        get("http://server.example:8891/api/ysypt/user/login?acc=" + encodeParam(account) + "&pwd=" + encodeParam(password), callback);
    }

    /**
     * 用户注册
     *
     * @param phoneNo  手机号
     * @param code     验证码
     * @param callback 回调
     */
    public static void register(String phoneNo, String code, JsonCallback callback) {
        get("http://server.example:8891/api/ysypt/user/register?no=" + phoneNo + "&code=" + code, callback);
    }

    /**
     * 发送手机验证码
     *
     * @param phoneNo  手机号码
     * @param type     类型
     * @param callback 回调
     */
    public static void sendPhoneCode(String phoneNo, String type, JsonCallback callback) {
        get("http://server.example:8891/api/ysypt/user/phone?no=" + phoneNo + "&type=" + type, callback);
    }

    /**
     * 手机登陆
     *
     * @param phoneNo  手机号码
     * @param code     验证码
     * @param callback 回调
     */
    public static void phoneLogin(String phoneNo, String code, JsonCallback callback) {
        get("http://server.example:8891/api/ysypt/user/phone/login?no=" + phoneNo + "&code=" + code, callback);
    }

    /**
     * 保存用户信息
     *
     * @param info     用户信息
     * @param callback 回调
     */
    public static void saveUser(JSONObject info, JsonCallback callback) {
        postWithBody("http://server.example:8891/api/User/Put", info, callback);
    }

    /**
     * 提交验证码
     *
     * @param phoneNo  手机号码
     * @param code     验证码
     * @param type     类型
     * @param callback 回调
     */
    public static void verifyPhone(String phoneNo, String code, String type, JsonCallback callback) {
        get("http://server.example:8891/api/ysypt/user/phone/verify?no=" + phoneNo + "&code=" + code + "&type=" + type, callback);
    }

    /**
     * 重置密码
     *
     * @param phoneNo  手机号码
     * @param password 新密码
     * @param callback 回调
     */
    public static void resetPassword(String phoneNo, String password, JsonCallback callback) {
        if (StringUtils.isEmpty(phoneNo) || StringUtils.isEmpty(password))
            return;
        get("http://server.example:8891/api/ysypt/user/pwd/edit?no=" + phoneNo + "&pwd=" + Md5Util.getInstance().md5_32(password), callback);
    }

    /**
     * 修改密码
     *
     * @param userId      用户id
     * @param pwd         原密码
     * @param newPwd      新密码
     * @param callback    回调
     */
    public static void changePassword(long userId, String pwd, String newPwd, JsonCallback callback) {
        if (userId <= 0 || StringUtils.isEmpty(pwd) || StringUtils.isEmpty(newPwd))
            return;
        get("http://server.example:8891/api/ysypt/user/pwd/edit?id=" + String.valueOf(userId) + "&old=" + Md5Util.getInstance().md5_32(pwd) + "&pwd=" + Md5Util.getInstance().md5_16(newPwd), callback);
    }

    /**
     * 根据token获取用户信息
     *
     * @param token  用户token
     * @param callback 回调
     */
    public static void getUserInfo(String token, JsonCallback callback) {
        get("http://server.example:8891/api/ysypt/user/info?token=" + token, callback);
    }
}
