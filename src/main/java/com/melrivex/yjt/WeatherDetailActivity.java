/*
 * Shows a weather report passed in as JSON in the "data" extra: the city title, icon, current
 * temperature, today's high, low and condition, and a list of further forecast days. onCreate
 * binds the views and back button, then parses the string into WeatherV2 and calls showWeather
 * only when it is not empty. showWeather fills the fields from the response body and builds a
 * ForecastAdapter over days F2 through F7.
 */
package com.melrivex.yjt;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melrivex.yjt.adapter.ForecastAdapter;
import com.melrivex.yjt.base.BaseActivity;
import com.melrivex.yjt.bean.WeatherV2;
import com.melrivex.yjt.util.JsonUtils;
import com.melrivex.yjt.util.Logger;
import com.melrivex.yjt.util.StringUtils;
import com.melrivex.yjt.util.WeatherIconMapper;

import java.util.ArrayList;

public class WeatherDetailActivity extends BaseActivity {
    private static final String TAG = "WeatherDetailActivity";

    private TextView titleText;//标题
    private ImageButton backButton;

    private ImageView weatherIcon;//天气图标
    private TextView curTempText;//当前温度tv
    private TextView todayHighText;//今日最高温度tv
    private TextView todayLowText;//今日最低温度
    private TextView todayWeatherText;//今天天气

    private ListView forecastList;

    private void showWeather(WeatherV2 weather) {
        // Any exception while reading the nested fields, such as a missing block, is logged and
        // stops filling at that point; views already set keep their new values.
        try {
            WeatherV2.WeatherResult weatherRs = weather.getShowapi_res_body();
            titleText.setText(weatherRs.getCityInfo().getC5());
            WeatherV2.WeatherResult.NowWeather todayWt = weatherRs.getNow();
            weatherIcon.setImageResource(WeatherIconMapper.getWeatherIcon(todayWt.getWeather_code()));
            curTempText.setText(todayWt.getTemperature());
            // F1 is used as today: its day and night air temperatures fill the high and low.
            todayHighText.setText(weatherRs.getF1().getDay_air_temperature());
            todayLowText.setText(weatherRs.getF1().getNight_air_temperature());
            todayWeatherText.setText(todayWt.getWeather());
            // Days F2 to F7 are added in order, so the list always has six rows in that order.
            ArrayList<WeatherV2.WeatherResult.ForecastDetail> forecastDetails = new ArrayList<>();
            forecastDetails.add(weatherRs.getF2());
            forecastDetails.add(weatherRs.getF3());
            forecastDetails.add(weatherRs.getF4());
            forecastDetails.add(weatherRs.getF5());
            forecastDetails.add(weatherRs.getF6());
            forecastDetails.add(weatherRs.getF7());
            ForecastAdapter adapter = new ForecastAdapter(this, forecastDetails);
            forecastList.setAdapter(adapter);
        } catch (Exception e) {
            Logger.exception(TAG, e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_weather_forecast, R.id.toolbar);
        titleText = (TextView) findViewById(R.id.actionbar_text);
        backButton = (ImageButton) findViewById(R.id.actionbar_left_btn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same goBack path as the system back action in BaseActivity.
                goBack();
            }
        });
        weatherIcon = (ImageView) findViewById(R.id.cur_weather_icon);
        curTempText = (TextView) findViewById(R.id.cur_temp_tv);
        todayHighText = (TextView) findViewById(R.id.today_upper_temp_tv);
        todayLowText = (TextView) findViewById(R.id.today_lower_temp_tv);
        todayWeatherText = (TextView) findViewById(R.id.today_weather_tv);
        forecastList = (ListView) findViewById(R.id.weather_forecast_lv);
        String data = getIntent().getStringExtra("data");
        // A missing or empty extra leaves the layout's default contents.
        if(!StringUtils.isEmpty(data)) {
            WeatherV2 weather = JsonUtils.fromJson(data, WeatherV2.class);
            showWeather(weather);
        }
    }
}
