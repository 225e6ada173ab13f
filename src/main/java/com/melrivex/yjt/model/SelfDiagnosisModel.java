/*
 * Sends the self-diagnosis requests for fish types, misconceptions, symptoms, illnesses and
 * diagnosis results, and keeps a local fish table in step with the server. The lookup methods post
 * a JSON body whose optional filter is itself a JSON string under EntityJSON, built by string
 * concatenation. getSystemData reads the newest LastDateTime from the local TbFish table and posts
 * it with the other table dates. On success it writes the returned fish records into TbFish on a
 * pool thread inside one transaction. None of these requests passes the login token, and any
 * exception while a body is built is printed, not logged.
 */
package com.melrivex.yjt.model;

import android.database.sqlite.SQLiteDatabase;

import com.melrivex.yjt.dao.SqliteDAO;
import com.melrivex.yjt.callback.HttpHelper;
import com.melrivex.yjt.callback.JsonCallback;
import com.melrivex.yjt.util.ContentValuesUtils;
import com.melrivex.yjt.util.DateExtendUtils;
import com.melrivex.yjt.util.JsonArrayUtils;
import com.melrivex.yjt.util.StringUtils;
import com.melrivex.yjt.util.ThreadPoolUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 自助诊断网络请求操作类
 */

public class SelfDiagnosisModel extends HttpHelper {

    /**
     * 获取鱼的吧卡记录
     *
     * @param lastDate 最后的时间戳
     * @param listener 请求回调
     */
    public static void getFishTypes(String lastDate, JsonCallback listener) {
        try {
            JSONObject paras = new JSONObject();
            paras.put("PageIndex", 1);
            paras.put("PageSize", 9999);//取所有鱼吧卡
            if (!StringUtils.isBlank(lastDate)) {
                // EntityJSON holds text, not a nested object; a lastDate X gives
                // {"LastDateTime":"X"}, and a blank lastDate leaves the key out.
                paras.put("EntityJSON", "{\"LastDateTime\":" + "\"" + lastDate + "\"}");
            }
            postWithBody("http://service.aquaculture.example:8891/api/FishTypes/Gets", paras, listener);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 获取鱼的误区
     *
     * @param fishId        鱼的id
     * @param listener      请求回调
     */
    public static void getMistries(String fishId, JsonCallback listener) {
        try {
            JSONObject paras = new JSONObject();
            // With a blank fishId the body is an empty object; this method sends no paging keys.
            if (!StringUtils.isBlank(fishId))
                paras.put("EntityJSON", "{\"FishID\":" + "\"" + fishId + "\"}");
            postWithBody("http://service.aquaculture.example:8891/api/FishMinstries/Gets", paras, listener);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 获取鱼的症状描述
     *
     * @param fishId        鱼的id
     * @param listener      请求回调
     */
    public static void getSymptoms(String fishId, JsonCallback listener) {
        try {
            JSONObject paras = new JSONObject();
            paras.put("PageIndex", 1);
            paras.put("PageSize", 9999);
            // Same fish filter as getMistries, but with explicit paging keys.
            if (!StringUtils.isBlank(fishId))
                paras.put("EntityJSON", "{\"FishID\":" + "\"" + fishId + "\"}");
            postWithBody("http://service.aquaculture.example:8891/api/SymptomDescs/Gets", paras, listener);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 获取病情
     *
     * @param illnessId     病情id
     * @param listener      请求回调
     */
    public static void getIllnesses(int illnessId, JsonCallback listener) {
        try {
            JSONObject paras = new JSONObject();
            paras.put("PageIndex", 1);
            paras.put("PageSize", 1);
            // 0 means no illness filter; any other id is quoted as text, e.g. 12 gives
            // {"IllnessID":"12"}, and PageSize 1 asks for a single record.
            if (illnessId != 0)
                paras.put("EntityJSON", "{\"IllnessID\":" + "\"" + illnessId + "\"}");
            postWithBody("http://service.aquaculture.example:8891/api/SelfFishIllnesses/Get", paras, listener);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 根据体征获取诊断
     *
     * @param symptomIDs    体征id字符串
     * @param listener      请求回调
     */
    public static void getDiagnosisResult(String symptomIDs, JsonCallback listener) {
        try {
            JSONObject paras = new JSONObject();
            // symptomIDs is sent as one string, not an array, and only when non-blank.
            if (!StringUtils.isBlank(symptomIDs))
                paras.put("SymptomIDs", symptomIDs);
            postWithBody("http://service.aquaculture.example:8891/api/SelfFishResult/GetList", paras, listener);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 获取系统数据，并将返回的鱼吧卡更新到本地
     */
    public static void getSystemData() {
        final SqliteDAO dao = SqliteDAO.getInstance();
        // The newest TbFish LastDateTime becomes the after-date for the fish-type table, so that
        // is the only table whose after-date comes from local data.
        String selfFishAfterDate = dao.getTableDate("TbFish", "LastDateTime", true);
        JSONObject paras = new JSONObject();
        try {
            // Every other table's after-date is today's date from DateExtendUtils.
            String nowTime = DateExtendUtils.getToday();
            paras.put("configTableAfterDate", nowTime);
            paras.put("fishNameTableAfterDate", nowTime);
            paras.put("expertTableAfterDate", nowTime);
            paras.put("localExpertTableAfterDate", nowTime);
            paras.put("medicineTableAfterDate", nowTime);
            paras.put("templeteTableAfterDate", nowTime);
            paras.put("selfDiagnosisFishTypeTableAfterDate", selfFishAfterDate);
            postWithBody("http://service.aquaculture.example:8891/api/RemoteDiagnosisSysData/Gets", paras, new JsonCallback() {
                @Override
                public void onSuccess(final JSONObject res) {
                    // The database writes run on a ThreadPoolUtils thread, not on the thread that
                    // delivers onSuccess.
                    ThreadPoolUtils.execute(new Runnable() {
                        @Override
                        public void run() {
                            final SQLiteDatabase wDb = dao.getWDb();
                            //鱼吧卡-补充或替换
                            JSONArray selfDiagnosisFishType = res.optJSONArray("SelfDiagnosisFishTypes");
                            // A missing or empty array writes nothing and opens no transaction.
                            if (!JsonArrayUtils.isEmpty(selfDiagnosisFishType)) {
                                // One transaction covers all rows, so they commit together when
                                // endTransaction runs after setTransactionSuccessful.
                                wDb.beginTransaction();
                                for (int i = 0; i < selfDiagnosisFishType.length(); i++) {
                                    // SQLite replace inserts the row or, when it clashes on a
                                    // unique or primary key, deletes the old row and inserts the
                                    // new one, so repeated syncs overwrite fish records instead of
                                    // adding copies.
                                    wDb.replace("TbFish", null,
                                            ContentValuesUtils.getContentValues(selfDiagnosisFishType.optJSONObject(i), new String[]{"LastDateTime"}));
                                }
                                wDb.setTransactionSuccessful();
                                wDb.endTransaction();
                            }
                        }
                    });
                }

                // A failed request leaves the local table as it was.
                @Override
                public void onFailure(String err) {

                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
