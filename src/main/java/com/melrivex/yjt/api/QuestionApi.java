/*
 * Wraps the question-and-answer endpoints. Reads (categories, experts, question lists and details)
 * go out through get or postWithBody with no token. Saving a question or reply and rating a reply
 * carry the current UserAccount token. Saves serialise the bean with JsonUtils into a JSONObject
 * body, and the list calls build a paging body holding state, datetime and pagesize plus optional
 * filters.
 */
package com.melrivex.yjt.api;

import com.melrivex.yjt.bean.Question;
import com.melrivex.yjt.bean.QuestionReply;
import com.melrivex.yjt.callback.HttpHelper;
import com.melrivex.yjt.callback.JsonCallback;
import com.melrivex.yjt.util.JsonUtils;
import com.melrivex.yjt.util.Logger;
import com.melrivex.yjt.util.StringUtils;
import com.melrivex.yjt.util.UserAccount;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问答相关API
 */
public class QuestionApi extends HttpHelper {
    /**
     * Tag for Logger.error when a bean cannot be turned into a JSON body.
     */
    private static final String logTag = QuestionApi.class.getSimpleName();

    /**
     * 获取问答分类列表
     *
     * @param callback
     */
    public static void getCategories(final JsonCallback callback) {
        get("http://webapi.example:8891/api/YSYPTMobileNews/GetCategory",callback);
    }

    /**
     * 保存问题
     *
     * @param question 要保存的问题
     * @param callback
     */
    public static void saveQuestion(Question question, final JsonCallback callback) {
        try {
            // If serialisation fails, the error is logged, no request is sent and the callback is
            // never called.
            postWithBodyAndToken("http://webapi.example:8891/api/YSYPTQuestion/SaveQuestion",new JSONObject(JsonUtils.toJson(question)),callback,UserAccount.getTokenId());
        } catch (JSONException e) {
            Logger.error(logTag,e.getMessage());
        }
    }


    /**
     * 保存问题回复
     *
     * @param reply    要保存的问题回复
     * @param callback
     */
    public static void saveQuestionReply(QuestionReply reply, final JsonCallback callback) {
        try {
            // Same flow as saveQuestion, applied to a reply bean.
            postWithBodyAndToken("http://webapi.example:8891/api/YSYPTQuestion/SaveQuestionReply",new JSONObject(JsonUtils.toJson(reply)),callback,UserAccount.getTokenId());
        } catch (JSONException e) {
            Logger.error(logTag,e.getMessage());
        }
    }

    /**
     * 异步评分接口
     * @param replyId
     * @param rate
     * @param callback
     */
    public static void rateQuestionReply(String replyId, float rate, final JsonCallback callback) {
        // The request is sent only for a non-empty reply id and a rate from 0 to 5 inclusive. For
        // example, 4.5 gives rate=4.5, while 5.5 or NaN fails the check, so nothing is sent and
        // the callback is not called.
        if(!StringUtils.isEmpty(replyId) && rate >= 0 && rate <= 5)
            getWithToken("http://webapi.example:8891/api/YSYPTQuestion/RateQuestionReply" + "?id=" + replyId + "&rate=" + rate, callback, UserAccount.getTokenId());
    }

    /**
     * 根据id，获取专家信息
     *
     * @param userId
     * @param callback
     */
    public static void getExpert(String userId, final JsonCallback callback) {
        get("http://webapi.example:8891/api/YSYPTMobileNews/GetExpert" + "?id=" + userId, callback);
    }

    /**
     * 异步获取问题列表
     *
     * @param onlyUnreadData
     * @param itemCount
     * @param lastItemId
     */
    public static void getQuestionList(boolean onlyUnreadData, int itemCount, String lastItemId, final JsonCallback jsonCallback, int type, long categoryId) {
        JSONObject json=new JSONObject();
        try {
            // state is 0 for unread-only and 1 otherwise.
            json.put("state", onlyUnreadData?0:1);
            json.put("datetime", lastItemId);
            json.put("pagesize", itemCount);
            // Only type 0 adds the extra=user filter; any other type leaves it out.
            if (type == 0)
                json.put("extra", "user");
            // A category id of 0 or less means no category filter; otherwise it is sent as a
            // string, for example 12 becomes "12".
            if (categoryId > 0)
                json.put("NewsType", String.valueOf(categoryId));
            postWithBody("http://webapi.example:8891/api/YSYPTMobileNews/AppGetQuestionList", json, jsonCallback);
        } catch (JSONException e) {
            Logger.error(logTag, e.getMessage());
        }
    }

    /**
     * 异步获取回答列表
     *
     * @param onlyUnreadData
     * @param itemCount
     * @param lastItemId
     */
    public static void getQuestionReplyList(boolean onlyUnreadData, int itemCount, String lastItemId, final JsonCallback jsonCallback, String newsType) {
        JSONObject json=new JSONObject();
        try {
            json.put("state", onlyUnreadData?0:1);
            json.put("datetime", lastItemId);
            json.put("pagesize", itemCount);
            // NewsType is put without a check; org.json drops a key when its value is null, so a
            // null newsType sends no NewsType field.
            json.put("NewsType", newsType);
            postWithBody("http://webapi.example:8891/api/YSYPTMobileNews/AppGetQuestionReplyList", json, jsonCallback);
        } catch (JSONException e) {
            Logger.error(logTag, e.getMessage());
        }
    }

    /**
     * 根据条件获取专家列表
     *
     * @param onlyUnreadData
     * @param itemCount
     * @param lastItemId
     * @param jsonCallback
     * @param categoryId
     * @param typeId
     * @param order
     */
    public static void getExpertList(boolean onlyUnreadData, int itemCount, String lastItemId, final JsonCallback jsonCallback, String categoryId, String typeId, int order) {
        JSONObject json=new JSONObject();
        try {
            json.put("state", onlyUnreadData?0:1);
            json.put("datetime", lastItemId);
            json.put("pagesize", itemCount);
            // cid and tid follow the same null rule, and order is always sent as a number.
            json.put("cid", categoryId);
            json.put("tid", typeId);
            json.put("order", order);
            postWithBody("http://webapi.example:8891/api/YSYPTMobileNews/GetExpertList", json, jsonCallback);
        } catch (JSONException e) {
            Logger.error(logTag, e.getMessage());
        }
    }

    /**
     * 异步获取问题详情
     *
     * @param questionId
     * @param jsonCallback
     */
    public static void getQuestionDetail(String questionId, final JsonCallback jsonCallback) {
        get("http://webapi.example:8891/api/YSYPTMobileNews/AppGetQuestionDetail" + "?questionid=" + questionId, jsonCallback);
    }
}
