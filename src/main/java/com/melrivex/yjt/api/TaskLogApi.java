/*
 * Posts and reads production-sheet task logs and households, always with the current UserAccount
 * token. Unlike the static helpers in the sibling classes, these are instance methods, so a caller
 * needs a TaskLogApi object. Saving serialises the ProductionMeasurement through JsonUtils into a
 * JSON body.
 */
package com.melrivex.yjt.api;

import com.melrivex.yjt.bean.ProductionMeasurement;
import com.melrivex.yjt.callback.HttpHelper;
import com.melrivex.yjt.callback.JsonCallback;
import com.melrivex.yjt.util.JsonUtils;
import com.melrivex.yjt.util.Logger;
import com.melrivex.yjt.util.UserAccount;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一些用来批量获取网络采集数据的api.
 */
public class TaskLogApi extends HttpHelper {
    public static final String logTag = TaskLogApi.class.getSimpleName();
    /**
     * 提交采集数据的日志
     * @param sheet 记录了批量数据的产量表
     * @param jsonCallback 异步回调
     */
    public void saveTaskLogCctb(ProductionMeasurement sheet, final JsonCallback jsonCallback) {
        try {
            postWithBodyAndToken("http://webapi.example:8891/api/YSYPTTaskLog/SaveTaskLog_cctb",new JSONObject(JsonUtils.toJson(sheet)),jsonCallback, UserAccount.getTokenId());
        } catch (JSONException e) {
            Logger.error(logTag,e.getMessage());
            // Unlike the other save helpers, a serialisation failure is also reported through
            // onFailure, so jsonCallback must not be null here.
            jsonCallback.onFailure(e.toString());
        }
    }
    /**
     * 获取养殖户
     * @param householdId 养殖户ID
     * @param jsonCallback 异步回调
     */
    public void getHousehold(String householdId, JsonCallback jsonCallback) {
        // The household id is appended as it is, under the parameter name Household_ID.
        getWithToken("http://webapi.example:8891/api/YSYPTProductionStatement/Gethousehold_Id"+"?Household_ID="+householdId,jsonCallback, UserAccount.getTokenId());
    }

    /**
     * 根据id获取日志详情
     * @param taskLogId 日志的id
     * @param jsonCallback 异步回调
     */
    public void getCctbDetail(String taskLogId,final JsonCallback jsonCallback) {
        getWithToken("http://webapi.example:8891/api/YSYPTTaskLog/GetCctbDetail"+"?id="+taskLogId,jsonCallback, UserAccount.getTokenId());
    }
}
