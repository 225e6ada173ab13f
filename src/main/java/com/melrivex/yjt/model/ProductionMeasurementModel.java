/*
 * Sends the production measurement requests: loading a client's breed data, loading a measurement
 * for a client or area, and saving one. All three go through token-authenticated HttpHelper calls
 * with the token from AccountUtils. The methods are instance methods, so callers need an object of
 * this class.
 */
package com.melrivex.yjt.model;

import com.melrivex.yjt.bean.ProductionMeasurement;
import com.melrivex.yjt.callback.HttpHelper;
import com.melrivex.yjt.callback.JsonCallback;
import com.melrivex.yjt.util.AccountUtils;
import com.melrivex.yjt.util.GsonUtils;
import com.melrivex.yjt.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 生产记录测算网络操作类
 */
public class ProductionMeasurementModel extends HttpHelper {

    public static final String TAG = ProductionMeasurementModel.class.getSimpleName();

    /**
     * 获取客户的品种数据
     *
     * @param id  客户ID
     * @param lis 响应回调
     */
    public void loadClientBreed(String id, JsonCallback lis) {
        // The client id is appended to the Household_ID query parameter as given.
        getWithToken("http://service.aquaculture.example:8891/api/YSYPTProductionStatement/Gethousehold_Id?Household_ID=" + id,
                lis, AccountUtils.getToken());
    }

    /**
     * 获取对象（客户、片区）生产计量测算
     *
     * @param id       对象ID
     * @param listener 响应回调
     */
    public void loadEntity(String id, JsonCallback listener) {
        getWithToken("http://service.aquaculture.example:8891/api/YSYPTTaskLog/GetCctbDetail?id=" + id, listener,
                AccountUtils.getToken());
    }

    /**
     * 保存生产计量测算
     *
     * @param productionMeasurement 生产计量测算实体
     * @param lis                   响应回调
     */
    public void saveProductionMeasurement(ProductionMeasurement productionMeasurement, JsonCallback lis) {
        try {
            // The bean is serialized by Gson and reparsed into the JSONObject body.
            postWithBodyAndToken("http://service.aquaculture.example:8891/api/YSYPTTaskLog/SaveTaskLog_cctb",
                    new JSONObject(GsonUtils.getJsonStr(productionMeasurement)), lis, AccountUtils.getToken());
        } catch (JSONException e) {
            Logger.error(TAG, e.getMessage());
            // A parse failure is passed to the caller through onFailure with the exception text
            // after logging, so the callback still gets an outcome when nothing is sent.
            lis.onFailure(e.toString());
        }
    }
}
