/*
 * Sends the question-and-expert requests: categories, expert profiles and paged expert lists,
 * paged question and reply lists, single-question detail, and saving questions, replies and reply
 * ratings. Paged lists post a JSON filter of state (0 for pull-down, 1 for pull-up), datetime and
 * pagesize plus list-specific keys. Lookups are GETs with the id in the query string. Saving and
 * rating pass the login token from AccountUtils, while list and detail reads do not. Every result
 * reaches the caller only through the passed JsonCallback.
 */
package com.melrivex.yjt.model;

import com.melrivex.yjt.bean.Question;
import com.melrivex.yjt.bean.QuestionReply;
import com.melrivex.yjt.callback.HttpHelper;
import com.melrivex.yjt.callback.JsonCallback;
import com.melrivex.yjt.util.AccountUtils;
import com.melrivex.yjt.util.GsonUtils;
import com.melrivex.yjt.util.Logger;
import com.melrivex.yjt.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提问、专家问诊网络请求操作类
 */
public class QuestionModel extends HttpHelper {

    /**
     * Log tag for JSONException failures while bodies are built.
     */
    private static final String TAG = QuestionModel.class.getSimpleName();

    /**
     * 获取问题分类信息
     *
     * @param lis 响应回调
     */
    public static void getCategoryInfo(JsonCallback lis) {
        get("http://service.aquaculture.example:8891/api/YSYPTMobileNews/GetCategory", lis);
    }

    /**
     * 获取用户或专家资料
     *
     * @param id        查询专家id
     * @param lis       响应回调
     */
    public static void getExpert(String id, JsonCallback lis) {
        get("http://service.aquaculture.example:8891/api/YSYPTMobileNews/GetExpert?id=" + id, lis);
    }

    /**
     * 获取专家团（专家的分类）
     *
     * @param isDropDown    滚动刷新示典
     * @param pageSize      页记录数
     * @param timeline      时间线/最后一条记录的时间标识
     * @param lis           响应回调
     * @param cat           品种分类
     * @param type          专家团类别
     * @param order         排序
     */
    public static void getExperts(boolean isDropDown, int pageSize, String timeline, JsonCallback lis,
                                  String cat, String type, int order) {
        // Unlike the other lists here, every key is written without a condition, including cid,
        // tid and order as given.
        JSONObject filter = new JSONObject();
        try {
            filter.put("state", isDropDown ? 0 : 1);
            filter.put("datetime", timeline);
            filter.put("pagesize", pageSize);
            filter.put("cid", cat);
            filter.put("tid", type);
            filter.put("order", order);
            postWithBody("http://service.aquaculture.example:8891/api/YSYPTMobileNews/GetExpertList", filter, lis);
        } catch (JSONException e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    /**
     * 获取问题列表记录
     *
     * @param isDropDown    滚动刷新示典
     * @param pageSize      页记录数
     * @param timeline      时间线标识
     * @param listener      响应回调
     * @param extra         附加信息,0-我的问题
     * @param typeId        类型ID
     */
    public static void loadQuestionList(boolean isDropDown, int pageSize, String timeline, JsonCallback listener,
                                        int extra, long typeId) {
        JSONObject filter = new JSONObject();
        try {
            filter.put("state", isDropDown ? 0 : 1);
            filter.put("datetime", timeline);
            filter.put("pagesize", pageSize);
            // extra 0 marks the request as the current user's questions by adding extra "user";
            // any other value leaves the key out.
            if (extra == 0) {
                filter.put("extra", "user");
            }
            // Only a positive typeId filters; e.g. extra 0 with typeId 5 gives extra "user" and
            // NewsType "5", while typeId 0 omits NewsType.
            if (typeId > 0)
                filter.put("NewsType", String.valueOf(typeId));
            postWithBody("http://service.aquaculture.example:8891/api/YSYPTMobileNews/AppGetQuestionList", filter, listener);
        } catch (JSONException e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    /**
     * 保存问题
     *
     * @param question  问题实体
     * @param lis       响应回调
     */
    public static void saveQuestion(Question question, JsonCallback lis) {
        try {
            // The question bean is serialized by Gson and reparsed into the JSONObject body.
            postWithBodyAndToken("http://service.aquaculture.example:8891/api/YSYPTQuestion/SaveQuestion",
                    new JSONObject(GsonUtils.getJsonStr(question)), lis, AccountUtils.getToken());
        } catch (JSONException e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    /**
     * 保存问题回复
     *
     * @param questionReply 问题回复实体
     * @param lis           响应回调
     */
    public static void saveQuestionReply(QuestionReply questionReply, JsonCallback lis) {
        try {
            // Same serialization path as saveQuestion, to a different endpoint.
            postWithBodyAndToken("http://service.aquaculture.example:8891/api/YSYPTQuestion/SaveQuestionReply",
                    new JSONObject(GsonUtils.getJsonStr(questionReply)), lis, AccountUtils.getToken());
        } catch (JSONException e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    /**
     * 获取问题
     *
     * @param id        问题id
     * @param listener  响应回调
     */
    public static void loadQuestion(String id, JsonCallback listener) {
        get("http://service.aquaculture.example:8891/api/YSYPTMobileNews/AppGetQuestionDetail?questionid=" + id,
                listener);
    }

    /**
     * 加载问题的回复列表
     *
     * @param isDropDown  滚动方式，true-下拉,false-上拉
     * @param pageSize    请求数据量
     * @param timeline    时间线
     * @param lis         响应回调
     * @param questionId  问题id
     */
    public static void loadQuestionReplyList(boolean isDropDown, int pageSize, String timeline, JsonCallback lis, String questionId) {
        JSONObject filter = new JSONObject();
        try {
            filter.put("state", isDropDown ? 0 : 1);
            filter.put("datetime", timeline);
            filter.put("pagesize", pageSize);
            // The question id reuses the NewsType key that the other list filters use for a type
            // id.
            filter.put("NewsType", questionId);
            postWithBody("http://service.aquaculture.example:8891/api/YSYPTMobileNews/AppGetQuestionReplyList", filter, lis);
        } catch (JSONException e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    /**
     * 更新问题回复评价
     *
     * @param replyId   回复ID
     * @param rate      评价（0-5）
     * @param lis       响应回调
     */
    public static void updateQuestionReplyRate(String replyId, float rate, JsonCallback lis) {
        // Sends nothing unless replyId is non-blank and rate lies within 0 to 5 inclusive; a blank
        // id or a rate such as 5.5 returns without a request and without calling lis.
        if (!StringUtils.isBlank(replyId) && rate >= 0 && rate <= 5) {
            // rate is joined in as a float, so 4 is sent as "4.0" and 4.5 as "4.5".
            getWithToken("http://service.aquaculture.example:8891/api/YSYPTQuestion/RateQuestionReply?id=" + replyId
                    + "&rate=" + rate, lis, AccountUtils.getToken());
        }
    }
}
