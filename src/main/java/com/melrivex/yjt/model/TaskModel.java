/*
 * Sends the field-work task requests: the client list, the current user's tasks and task detail,
 * saving and loading daily guidance and technical training logs, and a paged list of work logs.
 * Every call passes AccountUtils.getToken() to a token-taking HttpHelper method. Save methods
 * serialize a bean with Gson and reparse it into a JSONObject body. Detail loads append the id to
 * the query string, and the log list posts a paging filter.
 */
package com.melrivex.yjt.model;

import com.melrivex.yjt.bean.Guidance;
import com.melrivex.yjt.bean.Training;
import com.melrivex.yjt.callback.HttpHelper;
import com.melrivex.yjt.callback.JsonCallback;
import com.melrivex.yjt.util.AccountUtils;
import com.melrivex.yjt.util.GsonUtils;
import com.melrivex.yjt.util.Logger;
import com.melrivex.yjt.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 任务列表
 */
public class TaskModel extends HttpHelper {

    /**
     * Log tag for JSONException failures while bodies are built.
     */
    private static final String TAG = TaskModel.class.getSimpleName();

    /**
     * 加载客户列表
     *
     * @param lis             响应回调
     */
    public static void loadClients(JsonCallback lis) {
        // No parameters besides the token are sent.
        getWithToken("http://service.aquaculture.example:8891/api/YSYPTModelHousehold/GetsByCompanyID", lis,
                AccountUtils.getToken());
    }


    /**
     * 获取当前用户任务信息
     *
     * @param callback   数据请求回调监听
     */
    public static void getTaskList(JsonCallback callback) {
        // The body argument is null, so the token is the only input this request carries.
        postWithBodyAndToken("http://service.aquaculture.example:8891/api/YSYPTTask/App_TaskList", null, callback,
                AccountUtils.getToken());
    }

    /**
     * 获取任务详情
     *
     * @param taskId     任务id
     * @param callback   数据请求回调监听
     */
    public static void getTask(String taskId, JsonCallback callback) {
        getWithToken("http://service.aquaculture.example:8891/api/YSYPTTask/TaskDetail?id=" + taskId, callback,
                AccountUtils.getToken());
    }

    /**
     * 保存日常指导
     *
     * @param guidance     Guidance
     * @param callback 数据请求回调监听
     */
    public static void saveGuidance(Guidance guidance, JsonCallback callback) {
        try {
            // The guidance and training saves differ only in endpoint and bean type; a
            // JSONException is logged and nothing is sent.
            postWithBodyAndToken("http://service.aquaculture.example:8891/api/YSYPTTaskLog/SaveTaskLog_Rhzd",
                    new JSONObject(GsonUtils.getJsonStr(guidance)), callback, AccountUtils.getToken());
        } catch (JSONException e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    /**
     * 获取日常指导
     *
     * @param taskLogId 任务日志id
     * @param callback  数据请求回调监听
     */
    public static void getGuidance(String taskLogId, JsonCallback callback) {
        // The task log id is appended to the query string as given.
        getWithToken("http://service.aquaculture.example:8891/api/YSYPTTaskLog/GetTaskLog_Rhzd_Detail?id=" + taskLogId,
                callback, AccountUtils.getToken());
    }

    /**
     * 保存技术培训
     *
     * @param training          Training
     * @param callback 数据请求回调监听
     */
    public static void saveTraining(Training training, JsonCallback callback) {
        try {
            postWithBodyAndToken("http://service.aquaculture.example:8891/api/YSYPTTaskLog/SaveTaskLog_Jzpx",
                    new JSONObject(GsonUtils.getJsonStr(training)), callback, AccountUtils.getToken());
        } catch (JSONException e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    /**
     * 获取技术培训
     *
     * @param taskLogId 任务id
     * @param callback 数据请求回调监听
     */
    public static void getTraining(String taskLogId, JsonCallback callback) {
        getWithToken("http://service.aquaculture.example:8891/api/YSYPTTaskLog/GetTaskLog_Jzpx_Detail?id=" + taskLogId,
                callback, AccountUtils.getToken());
    }

    /**
     * 获取我的工作列表
     *
     * @param isDropDown  滚动方式，true-下拉,false-上拉
     * @param pageSize    每页数量
     * @param timeline    时间戳
     * @param callback    数据请求回调监听
     * @param taskLogType 工作记录类型
     */
    public static void loadTaskLogList(boolean isDropDown, int pageSize, String timeline, JsonCallback callback,
                                       String taskLogType) {
        JSONObject filter = new JSONObject();
        try {
            // state 0 is pull-down, 1 is pull-up, as in the other paged lists.
            filter.put("state", isDropDown ? 0 : 1);
            filter.put("datetime", timeline);
            filter.put("pagesize", pageSize);
            // NewsType holds the work-log type and falls back to "0" when blank, so the key is
            // always present; e.g. null gives "0", while "2" stays "2".
            if (!StringUtils.isBlank(taskLogType)) {
                filter.put("NewsType", taskLogType);
            } else {
                filter.put("NewsType", "0");
            }
            postWithBodyAndToken("http://service.aquaculture.example:8891/api/YSYPTTaskLog/GetAppTaskLog_List", filter, callback,
                    AccountUtils.getToken());
        } catch (JSONException e) {
            Logger.error(TAG, e.getMessage());
        }
    }
}
