package com.melrivex.yjt.bean;

/**
 * One day of weather_data; for today the date carries the live temperature, "…(实时：X℃)".
 */
public class WeatherData {
	private String date;
	private String weather;
	public String getDate() {
		return date;
	}
	public String getWeather() {
		return weather;
	}
}
