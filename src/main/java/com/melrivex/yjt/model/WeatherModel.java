/*
 * Requests weather for a city by GET, with the city name URL-encoded into the query string.
 */
package com.melrivex.yjt.model;

import com.melrivex.yjt.callback.HttpHelper;
import com.melrivex.yjt.callback.JsonCallback;
import com.melrivex.yjt.util.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 天气模块网络请求类
 */
public class WeatherModel extends HttpHelper {

    private static final String TAG = WeatherModel.class.getSimpleName();

    /**
     * 获取天气信息
     *
     * @param city     城市名称
     * @param listener 数据请求回调监听
     */
    public static void getWeather(String city, JsonCallback listener) {
        // URLEncoder turns spaces into + and non-ASCII text such as Chinese into UTF-8 percent
        // escapes; Java always supports UTF-8, so this catch only logs a case that does not arise.
        try {
            get("http://service.aquaculture.example:8891/api/Weather/getWeather?city=" + URLEncoder.encode(city, "utf-8"),
                    listener);
        } catch (UnsupportedEncodingException e) {
            Logger.error(TAG, e.getMessage());
        }

    }

}
