/*
 * Maps a weather code string to an icon resource id. Several codes share one icon, and any code
 * without a case gets the clear-weather icon.
 */
package com.melrivex.yjt.util;

import com.melrivex.yjt.R;

/**
 * 天气状态图标与天气状态编号对应类
 */

public class WeatherIconMapper {

    public static int getWeatherIcon(String code) {
        int iconId;
        // A switch on a String calls hashCode, so a null code throws NullPointerException rather
        // than reaching default.
        switch (code) {
            case "00":
                iconId = R.mipmap.weather_clear;
                break;
            case "01":
                iconId = R.mipmap.weather_cloudy;
                break;
            case "02":
                iconId = R.mipmap.weather_overcast;
                break;
            case "03":
                iconId = R.mipmap.weather_shower;
                break;
            // Codes 04 and 05 both use the thunder-shower icon.
            case "04":
                iconId = R.mipmap.weather_thunder_shower;
                break;
            case "05":
                iconId = R.mipmap.weather_thunder_shower;
                break;
            case "06":
                iconId = R.mipmap.weather_sleet;
                break;
            case "07":
                iconId = R.mipmap.weather_light_rain;
                break;
            case "08":
                iconId = R.mipmap.weather_moderate_rain;
                break;
            case "09":
                iconId = R.mipmap.weather_heavy_rain;
                break;
            // Codes 10, 11 and 12 all use the torrential rain icon.
            case "10":
                iconId = R.mipmap.weather_torrential_rain;
                break;
            case "11":
                iconId = R.mipmap.weather_torrential_rain;
                break;
            case "12":
                iconId = R.mipmap.weather_torrential_rain;
                break;
            case "13":
                iconId = R.mipmap.weather_light_snow;
                break;
            // Codes 13 and 14 both use the light snow icon.
            case "14":
                iconId = R.mipmap.weather_light_snow;
                break;
            case "15":
                iconId = R.mipmap.weather_moderate_snow;
                break;
            case "16":
                iconId = R.mipmap.weather_heavy_snow;
                break;
            case "17":
                iconId = R.mipmap.weather_snowstorm;
                break;
            case "18":
                iconId = R.mipmap.weather_fog;
                break;
            // Code 19 reuses the sleet icon of code 06.
            case "19":
                iconId = R.mipmap.weather_sleet;
                break;
            case "20":
                iconId = R.mipmap.weather_blowing_sand;
                break;
            // Codes 21 to 25 reuse the rain icons of 08 to 10: 21 moderate, 22 heavy, 23 to 25
            // torrential.
            case "21":
                iconId = R.mipmap.weather_moderate_rain;
                break;
            case "22":
                iconId = R.mipmap.weather_heavy_rain;
                break;
            case "23":
                iconId = R.mipmap.weather_torrential_rain;
                break;
            case "24":
                iconId = R.mipmap.weather_torrential_rain;
                break;
            case "25":
                iconId = R.mipmap.weather_torrential_rain;
                break;
            // Codes 26 to 28 reuse the snow icons of 15 to 17.
            case "26":
                iconId = R.mipmap.weather_moderate_snow;
                break;
            case "27":
                iconId = R.mipmap.weather_heavy_snow;
                break;
            case "28":
                iconId = R.mipmap.weather_snowstorm;
                break;
            // Codes 29 to 31 reuse the blowing sand icon of code 20.
            case "29":
                iconId = R.mipmap.weather_blowing_sand;
                break;
            case "30":
                iconId = R.mipmap.weather_blowing_sand;
                break;
            case "31":
                iconId = R.mipmap.weather_blowing_sand;
                break;
            // Codes 32 to 52 have no case and fall through to the clear icon.
            case "53":
                iconId = R.mipmap.weather_smog;
                break;
            // The three-digit codes 301 and 302 reuse the moderate rain and moderate snow icons.
            case "301":
                iconId = R.mipmap.weather_moderate_rain;
                break;
            case "302":
                iconId = R.mipmap.weather_moderate_snow;
                break;
            // Matching is on exact text, so "1" without its leading zero, an empty string or any
            // unlisted code shows the clear icon.
            default:
                iconId = R.mipmap.weather_clear;
        }

        return iconId;
    }
}
