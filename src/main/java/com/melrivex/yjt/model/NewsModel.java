/*
 * Issues the news module's requests: the slide list, paged news lists by type or by search
 * keyword, pinned items, a single article, and a check for new content across several areas. Paged
 * methods post a JSON filter of state (0 for pull-down, 1 for pull-up), datetime and pagesize,
 * plus one optional filter key. The single-item lookups use GET with the id in the URL.
 * loadNewsList and loadNews take the endpoint path from the caller as urlSuffix, so one method
 * serves several content types. None of these calls passes the login token.
 */
package com.melrivex.yjt.model;

import com.melrivex.yjt.callback.HttpHelper;
import com.melrivex.yjt.callback.JsonCallback;
import com.melrivex.yjt.util.AccountUtils;
import com.melrivex.yjt.util.Logger;
import com.melrivex.yjt.util.PrefUtils;
import com.melrivex.yjt.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新闻模块网络请求类
 */
public class NewsModel extends HttpHelper {

    /**
     * Log tag for JSONException failures while a filter is being built.
     */
    private static final String TAG = NewsModel.class.getSimpleName();

    /**
     * 获取新闻滚动播放轮廓集合
     *
     * @param callback 数据请求回调监听
     */
    public static void loadSlides(JsonCallback callback) {
        get("http://service.aquaculture.example:8891/api/YSYPTMobileNews/GetsScroll", callback);
    }

    /**
     * 根据新闻类型获取相应的信息
     * <p>
     * 适用于服务端根据新闻类型查询数据
     * </p>
     *
     * @param isDrop    是否下拉
     * @param pageSize  请求的信息条数
     * @param timeline  该类型信息的时间戳
     * @param callback  数据请求回调监听
     * @param urlSuffix 请求地址后缀
     * @param typeId    信息类型id
     */
    public static void loadNewsList(boolean isDrop, int pageSize, String timeline, JsonCallback callback,
                                    String urlSuffix, String typeId) {
        // urlSuffix is appended right after the api/ root, e.g. a suffix A/B ends the URL in
        // api/A/B.
        JSONObject filter = new JSONObject();
        try {
            filter.put("state", isDrop ? 0 : 1);
            filter.put("datetime", timeline);
            filter.put("pagesize", pageSize);
            // NewsType is sent only when typeId has non-blank text; a null or blank typeId leaves
            // the key out of the filter.
            if (!StringUtils.isBlank(typeId)) {
                filter.put("NewsType", typeId);
            }
            postWithBody("http://service.aquaculture.example:8891/api/" + urlSuffix, filter, callback);
        } catch (JSONException e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    /**
     * 根据查询关键字获取相关资讯信息
     * <p>
     * 适用于服务端根据查询关键字查询数据
     * </p>
     *
     * @param isDrop     是否下拉
     * @param pageSize   请求的信息条数
     * @param timeline   该类型信息的时间戳
     * @param callback   数据请求回调监听
     * @param searchText 搜索关键字
     */
    public static void loadSearchResultList(boolean isDrop, int pageSize, String timeline, JsonCallback callback,
                                            String searchText) {
        JSONObject filter = new JSONObject();
        try {
            filter.put("state", isDrop ? 0 : 1);
            filter.put("datetime", timeline);
            filter.put("pagesize", pageSize);
            // wherestr carries the search text here, not a user id as in the message lists, and is
            // omitted when blank.
            if (!StringUtils.isBlank(searchText)) {
                filter.put("wherestr", searchText);
            }
            postWithBody("http://service.aquaculture.example:8891/api/YSYPTMobileNews/GetSearchResult", filter, callback);
        } catch (JSONException e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    /**
     * 置顶资讯获取
     *
     * @param isDropDown  滚动方式, true-下拉,false-上拉
     * @param pageSize  请求数据量
     * @param timeline  时间戳
     * @param callback  回调监听,数据回调处理
     */
    public static void loadTops(boolean isDropDown, int pageSize, String timeline, JsonCallback callback) {
        // Pinned items take only the three paging keys, with no type or keyword filter.
        JSONObject filter = new JSONObject();
        try {
            filter.put("state", isDropDown ? 0 : 1);
            filter.put("datetime", timeline);
            filter.put("pagesize", pageSize);
            postWithBody("http://service.aquaculture.example:8891/api/YSYPTMobileNews/TopInfos", filter, callback);
        } catch (JSONException e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    /**
     * 获取单条新闻
     *
     * @param newsId    新闻编号
     * @param callback  数据请求回调监听
     * @param urlSuffix 请求地址后缀
     */
    public static void loadNews(long newsId, JsonCallback callback, String urlSuffix) {
        get("http://service.aquaculture.example:8891/api/" + urlSuffix + "?NewsID=" + newsId, callback);
    }

    /**
     * 检测是否有新资讯
     *
     * @param lis 请求回调
     */
    public static void checkNewInfo(JsonCallback lis) {
        // Reads seven stored last-seen values from preferences, one per content area, and sends
        // each under its own query key.
        String yyxwLastDate = PrefUtils.getString("4NewsLastDate");
        String scxxLastDate = PrefUtils.getString("2NewsLastDate");
        String zcfgLastDate = PrefUtils.getString("1NewsLastDate");
        String dqysLastDate = PrefUtils.getString("0203LastDate");
        String newTechLastDate = PrefUtils.getString("0202LastDate");
        String taskLastDate = PrefUtils.getString("NewTechLastDate");
        String lastNotificationDate = PrefUtils.getString("MessageLastDate");
        Map<String, String> param = new HashMap<>();
        param.put("yyxwtime", yyxwLastDate);
        param.put("scxxtime", scxxLastDate);
        param.put("zcfgtime", zcfgLastDate);
        param.put("dqystime", dqysLastDate);
        param.put("newtechtime", newTechLastDate);
        param.put("tasktime", taskLastDate);
        param.put("noticetime", lastNotificationDate);
        // uid is an empty string when no one is logged in, otherwise the user id as text; e.g.
        // user 37 sends "37".
        param.put("uid", AccountUtils.hasLoggedIn() ? String.valueOf(AccountUtils.getUserId()) : "");
        getWithParams("http://service.aquaculture.example:8891/api/YSYPTMobileNews/HasNewInfo", param, lis);
    }
}
