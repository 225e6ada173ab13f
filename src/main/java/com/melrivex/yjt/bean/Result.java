/*
 * Holds one parsed result record: a current city name, a pm25 string, an array of Index entries
 * and an array of WeatherData entries, each set and read through plain accessors. The arrays are
 * stored and returned by reference, not copied.
 */
package com.melrivex.yjt.bean;

public class Result {

	private String currentCity;
	private Index[] index;
	private String pm25;
	private WeatherData[] weather_data;

	public void setCurrentCity(String currentCity) {
		this.currentCity = currentCity;
	}

	public String getCurrentCity() {
		return this.currentCity;
	}

	public void setIndex(Index[] index) {
		this.index = index;
	}

	public Index[] getIndex() {
		return this.index;
	}

	public void setPm25(String pm25) {
		this.pm25 = pm25;
	}

	public String getPm25() {
		return this.pm25;
	}

	public void setWeatherData(WeatherData[] weatherData) {
		this.weather_data = weatherData;
	}

	public WeatherData[] getWeatherData() {
		return this.weather_data;
	}

}
