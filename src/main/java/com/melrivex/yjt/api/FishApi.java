/*
 * Builds request bodies for the fish-disease diagnosis endpoints and posts each one through the
 * inherited postWithBody, handing the caller's JsonCallback straight through. Filters go into an
 * EntityJSON field whose value is itself a JSON-formatted string, not a nested object. A zero id
 * or an empty string leaves the filter out, so the body carries only paging fields or nothing. If
 * building or sending throws, the stack trace is printed and this class never calls the callback.
 */
package com.melrivex.yjt.api;

import com.melrivex.yjt.callback.HttpHelper;
import com.melrivex.yjt.callback.JsonCallback;
import com.melrivex.yjt.util.StringUtils;

import org.json.JSONObject;

/**
 * 鱼病诊断相关
 */
public class FishApi extends HttpHelper {

    /**
     * 获取当前问题的病灶
     *
     * @param illnessId
     * @param callback
     */
    public static void getFishIllness(int illnessId, final JsonCallback callback){
        try {

            JSONObject json = new JSONObject();
            // PageIndex 1 with PageSize 1 asks for only the first matching record.
            json.put("PageIndex", 1);
            json.put("PageSize", 1);

            if (illnessId != 0) {
                // For example, illnessId 42 gives the string {"IllnessID":"42"}, with the id
                // quoted as a string.
                String entityJson="{\"IllnessID\":\""+illnessId+"\"}";
                json.put("EntityJSON", entityJson);
            }

            postWithBody("http://webapi.example:8891/api/SelfFishIllnesses/Get", json, callback);

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 获取鱼介绍
     *
     * @param fishId
     * @param callback
     */
    public static void getFishMinstries(String fishId, final JsonCallback callback){
        try {
            JSONObject json = new JSONObject();
            if (!StringUtils.isEmpty(fishId)) {
                String entityJson="{\"FishID\":\""+fishId+"\"}";
                json.put("EntityJSON", entityJson);
            }
            // Unlike the other two lookups, no paging fields are sent here.
            postWithBody("http://webapi.example:8891/api/FishMinstries/Gets", json, callback);

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 获取症状
     *
     * @param fishId
     * @param callback
     */
    public static void getSymptomDescs(String fishId, final JsonCallback callback){
        try {

            JSONObject json = new JSONObject();
            json.put("PageIndex", 1);
            // A page size of 9999 lets one request return up to 9999 symptoms in a single page.
            json.put("PageSize", 9999);

            if (!StringUtils.isEmpty(fishId)) {
                String entityJson="{\"FishID\":\""+fishId+"\"}";
                json.put("EntityJSON", entityJson);
            }

            postWithBody("http://webapi.example:8891/api/SymptomDescs/Gets", json, callback);

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 获取诊断结果
     *
     * @param symptomIds
     * @param callback
     */
    public static void getFishResults(String symptomIds, final JsonCallback callback){
        try {
            JSONObject json = new JSONObject();
            if (!StringUtils.isEmpty(symptomIds)) {
                // The id list is sent exactly as the caller formatted it, under SymptomIDs rather
                // than inside EntityJSON.
                String entityJson=symptomIds;
                json.put("SymptomIDs", entityJson);
            }
            postWithBody("http://webapi.example:8891/api/SelfFishResult/GetList", json, callback);

        } catch (Exception e){
            e.printStackTrace();
        }
    }

}
