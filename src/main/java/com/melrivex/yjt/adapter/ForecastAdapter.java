/*
 * Renders each forecast day from a WeatherV2 result as one list row, reusing rows through a
 * ViewHolder. The row shows the weekday and month-day, a weather icon chosen from the day weather
 * code, and a night-to-day temperature range.
 */
package com.melrivex.yjt.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrivex.yjt.R;
import com.melrivex.yjt.bean.WeatherV2;
import com.melrivex.yjt.util.DateUtil;
import com.melrivex.yjt.util.WeatherIconMapper;

import java.util.ArrayList;

public class ForecastAdapter extends BaseListAdapter<WeatherV2.WeatherResult.ForecastDetail> {

    public ForecastAdapter(Activity activity, ArrayList<WeatherV2.WeatherResult.ForecastDetail> items) {
        super(activity, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (null == convertView) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_weather_forecast, null);
            viewHolder  = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        WeatherV2.WeatherResult.ForecastDetail detail = getItem(position);
        // The day string is read by fixed positions: indices 4–5 and 6–7 become the two halves
        // after the weekday name. It must be at least eight characters long, or substring throws.
        String date = DateUtil.weekdayName(detail.getWeekday()) + " " + detail.getDay().substring(4, 6) + "-" + detail.getDay().substring(6, 8);
        viewHolder.dateView.setText(date);
        viewHolder.iconView.setImageResource(WeatherIconMapper.getWeatherIcon(detail.getDay_weather_code()));
        // Night temperature comes first as the low end, so night 12 and day 20 give "12 ~ 20℃".
        viewHolder.temperatureView.setText(detail.getNight_air_temperature() + " ~ " + detail.getDay_air_temperature() + "℃");

        return convertView;
    }

    /**
     * Looks up the three child views once per inflated row.
     */
    static class ViewHolder {

        private TextView dateView;
        private ImageView iconView;
        private TextView temperatureView;

        public ViewHolder(View itemView) {
            dateView = (TextView) itemView.findViewById(R.id.weather_forecast_date_tv);
            iconView = (ImageView) itemView.findViewById(R.id.weather_forecast_icon_iv);
            temperatureView = (TextView) itemView.findViewById(R.id.weather_forecast_temperature_tv);
        }

    }
}
