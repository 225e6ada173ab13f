/*
 * Robolectric checks that the weather detail screen renders a real getWeather answer (city,
 * today's conditions and six forecast rows), and that the price chart draws its dates and prices
 * as text labels.
 */
package com.melrivex.yjt;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.ListView;

import com.melrivex.yjt.api.WeatherApi;
import com.melrivex.yjt.callback.JsonCallback;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Weather detail and the price chart. */
@RunWith(RobolectricTestRunner.class)
public class WeatherPriceTest {

    @Test
    public void weatherDetailShowsTodayAndSixDaysFromTheV2Answer() {
        // Only this test needs the server; the chart test runs without it.
        AppRun.server();
        // A one-element array lets the anonymous callback pass the answer out, since captured
        // locals must be effectively final.
        JSONObject[] answer = new JSONObject[1];
        WeatherApi.getWeather("常州", new JsonCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                answer[0] = json;
            }

            // A failure is ignored, so it shows up as the wait below running out.
            @Override
            public void onFailure(String message) {
            }
        });
        assertTrue(AppRun.until(() -> answer[0] != null, 10000));
        Activity weather = NewsTest.open(new Intent(RuntimeEnvironment.getApplication(), WeatherDetailActivity.class)
                .putExtra("data", answer[0].toString()));
        AppRun.idle(300);
        List<String> texts = AppRun.texts(weather);
        // The texts serve as the failure message, so a mismatch prints everything on the screen.
        assertTrue(texts.toString(), texts.contains("常州") && texts.contains("多云") && texts.contains("12") && texts.contains("4 ~ 10℃"));
        assertEquals(6, ((ListView) weather.findViewById(R.id.weather_forecast_lv)).getAdapter().getCount());
    }

    @Test
    public void priceChartDrawsThePricesByDate() {
        Activity prices = NewsTest.open(new Intent(RuntimeEnvironment.getApplication(), PriceChartActivity.class));
        AppRun.idle(300);
        View chart = prices.findViewById(R.id.price_chart);
        List<String> drawn = new ArrayList<>();
        // The Canvas subclass records each drawText string instead of drawing it, so the chart's
        // labels can be compared as text.
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        });
        assertTrue(AppRun.texts(prices).contains("白鱼价格"));
        assertTrue(drawn.toString(), drawn.contains("06-16") && drawn.contains("3.22") && drawn.contains("3.75"));
    }
}
