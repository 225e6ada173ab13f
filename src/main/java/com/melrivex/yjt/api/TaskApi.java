/*
 * Calls the task and task-log endpoints, each carrying the current UserAccount token. Plain
 * lookups append an id to the query string for getWithToken. The log list builds a paging body in
 * which NewsType is always present. The two save methods serialise a Guidance or Training bean
 * through JsonUtils and post it with postWithBodyAndToken.
 */
package com.melrivex.yjt.api;

import com.melrivex.yjt.bean.Guidance;
import com.melrivex.yjt.bean.Training;
import com.melrivex.yjt.callback.HttpHelper;
import com.melrivex.yjt.callback.JsonCallback;
import com.melrivex.yjt.util.JsonUtils;
import com.melrivex.yjt.util.Logger;
import com.melrivex.yjt.util.StringUtils;
import com.melrivex.yjt.util.UserAccount;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 任务获取和检测
 */
public class TaskApi extends HttpHelper {
    /**
     * Tag for Logger.error when a request body cannot be built.
     */
    private static final String logTag = TaskApi.class.getSimpleName();


    public static void getTaskList(JsonCallback jsonCallback){
        // The request has no body content; the cast gives the null argument the static type
        // JSONObject, which fixes the overload it binds to.
        postWithBodyAndToken("http://webapi.example:8891/api/YSYPTTask/App_TaskList",(JSONObject)null,jsonCallback, UserAccount.getTokenId());
    }
    public static void getTaskDetail(String id,final JsonCallback jsonCallback){
        // The id is appended as it is, without encoding.
        getWithToken("http://webapi.example:8891/api/YSYPTTask/TaskDetail"+"?id="+id,jsonCallback, UserAccount.getTokenId());
    }

    public static void getTaskLogList(boolean onlyUnreadData, int itemCount, String lastItemId, final JsonCallback jsonCallback, String taskType) {
        JSONObject json=new JSONObject();
        try {
            json.put("state", onlyUnreadData?0:1);
            json.put("datetime", lastItemId);
            json.put("pagesize", itemCount);
            // An empty task type falls back to "0", so the NewsType field is always present in
            // this body.
            if (!StringUtils.isEmpty(taskType))
                json.put("NewsType", taskType);
            else
                json.put("NewsType", "0");
            // Unlike the news and question lists, this paged list is posted with the token.
            postWithBodyAndToken("http://webapi.example:8891/api/YSYPTTaskLog/GetAppTaskLog_List", json, jsonCallback, UserAccount.getTokenId());
        } catch (JSONException e) {
            Logger.error(logTag, e.getMessage());
        }
    }

    public static void getTaskLogRhzdDetail(String taskLogId,final JsonCallback jsonCallback) {
        // Like the detail call below it, this passes the log id straight into the query string.
        getWithToken("http://webapi.example:8891/api/YSYPTTaskLog/GetTaskLog_Rhzd_Detail"+"?id="+taskLogId,jsonCallback, UserAccount.getTokenId());
    }

    public static void getTaskLogJzpxDetail(String taskLogId,final JsonCallback jsonCallback) {
        getWithToken("http://webapi.example:8891/api/YSYPTTaskLog/GetTaskLog_Jzpx_Detail"+"?id="+taskLogId,jsonCallback, UserAccount.getTokenId());
    }

    /**
     * 获取当前公司的示范养殖户列表
     *
     * @param jsonCallback 异步回调的callback
     */
    public static void getHouseholdModels(final JsonCallback jsonCallback){
        // No parameter is sent apart from the token.
        getWithToken("http://webapi.example:8891/api/YSYPTModelHousehold/GetsByCompanyID",jsonCallback, UserAccount.getTokenId());
    }

    /**
     * 提交日常指导任务日志
     * @param guidanceLog 日常指导任务日志实体
     * @param jsonCallback 异步回调的callback
     */
    public static void saveTaskLogRhzd(Guidance guidanceLog, final JsonCallback jsonCallback) {
        try {
            // A serialisation failure is logged, and then no request is sent and the callback is
            // not called.
            postWithBodyAndToken("http://webapi.example:8891/api/YSYPTTaskLog/SaveTaskLog_Rhzd",new JSONObject(JsonUtils.toJson(guidanceLog)),jsonCallback, UserAccount.getTokenId());
        } catch (JSONException e) {
            Logger.error(logTag,e.getMessage());
        }
    }

    /**
     * 提交基层培训任务日志
     * @param trainingLog 基层培训任务日志实体
     * @param jsonCallback 异步回调的callback
     */
    public static void saveTaskLogJzpx(Training trainingLog, final JsonCallback jsonCallback) {
        try {
            // Same flow as saveTaskLogRhzd, applied to a Training bean.
            postWithBodyAndToken("http://webapi.example:8891/api/YSYPTTaskLog/SaveTaskLog_Jzpx",new JSONObject(JsonUtils.toJson(trainingLog)),jsonCallback, UserAccount.getTokenId());
        } catch (JSONException e) {
            Logger.error(logTag,e.getMessage());
        }
    }
}
