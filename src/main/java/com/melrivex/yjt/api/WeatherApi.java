/*
 * Fetches the weather for a city name through a plain get with no token, URL-encoding the name as
 * UTF-8.
 */
package com.melrivex.yjt.api;

import com.melrivex.yjt.callback.HttpHelper;
import com.melrivex.yjt.callback.JsonCallback;
import com.melrivex.yjt.util.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 与天气相关的Api
 */
public class WeatherApi extends HttpHelper {
    private static final String logTag = WeatherApi.class.getSimpleName();

    /**
     * 根据城市异步获取天气
     *
     * @param city 城市名称
     */
    public static void getWeather(String city,JsonCallback jsonCallback){
        // Java requires every platform to support UTF-8, and URLEncoder.encode throws on a null
        // city, so the caller must pass a name.
        try {
            get("http://webapi.example:8891/api/Weather/v2/getWeather"+"?city="+ URLEncoder.encode(city, "utf-8"),jsonCallback);
        } catch (UnsupportedEncodingException e) {
            Logger.error(logTag,e.getMessage());
        }

    }
}
