/*
 * Requests article data. Single articles and the scrolling list use a plain get with no token. The
 * paged lists post a JSON body holding state, datetime and pagesize, and two of them let the
 * caller supply the endpoint path. hasNewInfo collects seven stored last-seen dates from PrefUtils
 * and sends them as query parameters together with the user id.
 */
package com.melrivex.yjt.api;

import com.melrivex.yjt.callback.HttpHelper;
import com.melrivex.yjt.callback.JsonCallback;
import com.melrivex.yjt.util.Logger;
import com.melrivex.yjt.util.PrefUtils;
import com.melrivex.yjt.util.StringUtils;
import com.melrivex.yjt.util.UserAccount;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用来获取文章信息的api
 */
public class NewsApi extends HttpHelper {
    /**
     * Tag for Logger.error when a request body cannot be built.
     */
    private static final String logTag = NewsApi.class.getSimpleName();

    /**
     * 根据ID获取文章详情
     * @param id
     * @param jsonCallback
     * @param urlPart 地址部分
     */
    public static void getNewsByPath(long id, JsonCallback jsonCallback,String urlPart){
        get("http://webapi.example:8891/api/" + urlPart + "?NewsID=" + id,jsonCallback);
    }

    /**
     * 获取滚动的新闻
     * @param jsonCallback 异步回调
     */
    public static void getScrollNews(final JsonCallback jsonCallback) {
        get("http://webapi.example:8891/api/YSYPTMobileNews/GetsScroll", jsonCallback);
    }

    /**
     * 获取置顶的，最新的文章
     *
     * @param onlyUnreadData
     * @param itemCount
     * @param lastItemId
     */
    public static void getTopInfos(boolean onlyUnreadData, int itemCount, String lastItemId, final JsonCallback jsonCallback) {
        JSONObject json=new JSONObject();
        try {
            // state is 0 when only unread items are wanted and 1 otherwise; datetime carries the
            // caller's paging marker unchanged.
            json.put("state", onlyUnreadData?0:1);
            json.put("datetime", lastItemId);
            json.put("pagesize", itemCount);
            postWithBody("http://webapi.example:8891/api/YSYPTMobileNews/TopInfos",json,jsonCallback);
        } catch (JSONException e) {
            Logger.error(logTag, e.getMessage());
        }
    }

    public static void searchNews(boolean onlyUnreadData, int itemCount, String lastItemTime,final JsonCallback jsonCallback,String keyword){
        JSONObject json=new JSONObject();
        try {
            json.put("state", onlyUnreadData?0:1);
            json.put("datetime", lastItemTime);
            json.put("pagesize", itemCount);
            // The keyword is optional; when it is empty, no wherestr field is sent and the search
            // has no keyword filter.
            if(!StringUtils.isEmpty(keyword))
                json.put("wherestr",keyword);
            postWithBody("http://webapi.example:8891/api/YSYPTMobileNews/GetSearchResult",json,jsonCallback);
        } catch (JSONException e) {
            Logger.error(logTag, e.getMessage());
        }
    }

    /**
     * 异步获取指定信息类型的文章列表
     * @param onlyUnreadData
     * @param itemCount
     * @param lastItemTime
     * @param jsonCallback
     * @param urlPart urlpart地址部分
     * @param newsType  额外附加的参数，非空时作为NewsType提交
     */
    public static void getNewsList(boolean onlyUnreadData, int itemCount, String lastItemTime, final JsonCallback jsonCallback,String urlPart,String newsType) {
        JSONObject json=new JSONObject();
        try {
            json.put("state", onlyUnreadData?0:1);
            json.put("datetime", lastItemTime);
            json.put("pagesize", itemCount);
            // NewsType is added only when it is non-empty, so callers can reuse one endpoint with
            // or without a type filter.
            if(!StringUtils.isEmpty(newsType))
                json.put("NewsType",newsType);
            // urlPart is appended after the fixed base path, so it must name both the controller
            // and the action.
            postWithBody("http://webapi.example:8891/api/"+urlPart,json,jsonCallback);
        } catch (JSONException e) {
            Logger.error(logTag, e.getMessage());
        }
    }

    /**
     * 查询是否有新的信息
     */
    public static void hasNewInfo(final JsonCallback callback){
        // Each preference key pairs with one query parameter through the local variable it is read
        // into, for example "4NewsLastDate" is sent as yyxwtime.
        String national=PrefUtils.getString("4NewsLastDate");
        String institute=PrefUtils.getString("2NewsLastDate");
        String guide=PrefUtils.getString("1NewsLastDate");
        String zhgl=PrefUtils.getString("0203LastDate");
        String xfdt=PrefUtils.getString("0202LastDate");
        String fkhk=PrefUtils.getString("NewTechLastDate");
        String cctj=PrefUtils.getString("MessageLastDate");
        Map<String,String> params=new HashMap<>();
        params.put("yyxwtime",national);
        params.put("scxxtime",institute);
        params.put("zcfgtime",guide);
        params.put("dqystime",zhgl);
        params.put("newtechtime",xfdt);
        params.put("tasktime",fkhk);
        params.put("noticetime",cctj);
        // uid is an empty string when nobody is logged in, so the user id is sent only for a
        // signed-in account.
        params.put("uid",UserAccount.isLoggedIn()?UserAccount.getUserId()+"":"");
        // All values go as query parameters through getWithParams, with no token.
        getWithParams("http://webapi.example:8891/api/YSYPTMobileNews/HasNewInfo",params,callback);
    }
}
