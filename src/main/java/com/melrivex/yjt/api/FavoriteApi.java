/*
 * Wraps the favorites endpoints of the remote service as static helpers that build a request and
 * hand it to the inherited HttpHelper methods, together with the current token from
 * UserAccount.getTokenId(). checkFavorite and deleteFavorites put their arguments straight into
 * the query string. addFavorite and listFavorites gather their parameters in a map that is passed
 * to getWithParamsAndToken. Each method passes the caller's JsonCallback on unchanged, so any
 * result reaches the caller only through that callback.
 */
package com.melrivex.yjt.api;

import com.melrivex.yjt.callback.HttpHelper;
import com.melrivex.yjt.callback.JsonCallback;
import com.melrivex.yjt.util.StringUtils;
import com.melrivex.yjt.util.UserAccount;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * 记录类模块接口
 */
public class FavoriteApi extends HttpHelper {

    /**
     * 查询是否已收藏
     *
     * @param type 收藏类型
     * @param id   收藏id
     */
    public static void checkFavorite(int type, String id, JsonCallback callback) {
        // The id and the numeric type are appended exactly as given, so a call such as (1, "42")
        // asks for article=42&type=1.
        getWithToken("http://server.example:8891/api/YSYPTFavorite/check?article=" + id + "&type=" + type, callback, UserAccount.getTokenId());
    }

    /**
     * 添加收藏记录
     *
     * @param callback 回调
     * @param type     收藏类型
     * @param id       收藏id
     * @param title    标题
     * @param status   状态
     */
    public static void addFavorite(int type, String id, String title, int status, JsonCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("article", id);
        // The title is sent only when it is non-empty, and it is URL-encoded as UTF-8 before it
        // goes into the map; if encoding throws, the title key is left out and the request still
        // goes ahead without it.
        if (!StringUtils.isEmpty(title)) {
            try {
                params.put("title", URLEncoder.encode(title, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        params.put("status", String.valueOf(status));
        params.put("type", String.valueOf(type));
        // The map holds article, status and type, plus title when one was given.
        getWithParamsAndToken("http://server.example:8891/api/YSYPTFavorite/add", params, callback, UserAccount.getTokenId());
    }

    /**
     * 从服务端查询用户收藏数据
     *
     * @param type     收藏类型
     * @param top      获取或展示顶部新数据
     * @param lastTime 参考时间（最后一个收藏项的收藏时间）
     * @param callback 回调
     */
    public static void listFavorites(int type, boolean top, String lastTime, JsonCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        // lastTime is stored as given, even when null; top is sent as the text "true" or "false".
        params.put("time", lastTime);
        params.put("top", String.valueOf(top));
        getWithParamsAndToken("http://server.example:8891/api/YSYPTFavorite/list", params, callback, UserAccount.getTokenId());
    }

    /**
     * 删除服务端收藏信息
     *
     * @param ids      要删除的收藏数据id，逗号分隔
     * @param callback 回调
     */
    public static void deleteFavorites(String ids, JsonCallback callback) {
        // ids is a single comma-separated value, for example "3,7,9", passed as one query
        // parameter.
        getWithToken("http://server.example:8891/api/YSYPTFavorite/delete?ids=" + ids, callback, UserAccount.getTokenId());
    }
}
