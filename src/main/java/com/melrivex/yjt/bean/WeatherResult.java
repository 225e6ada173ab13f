/*
 * Data holder for a weather result: a city name, a PM2.5 value kept as a String, and arrays of
 * Index and WeatherData entries.
 */
package com.melrivex.yjt.bean;

public class WeatherResult {
	private String currentCity;
	private String pm25;
	private Index[] index;
	private WeatherData[] weather_data;
	public String getCurrentCity() {
		return currentCity;
	}
	public Index[] getIndex() {
		return index;
	}
	public String getPm25() {
		return pm25;
	}
	/**
	 * The accessors are named getWeatherData and setWeatherData rather than after the underscored
	 * field name.
	 */
	public WeatherData[] getWeatherData() {
		return weather_data;
	}
	public void setCurrentCity(String currentCity) {
		this.currentCity = currentCity;
	}
	public void setIndex(Index[] index) {
		this.index = index;
	}
	public void setPm25(String pm25) {
		this.pm25 = pm25;
	}
	public void setWeatherData(WeatherData[] weather_data) {
		this.weather_data = weather_data;
	}
}
