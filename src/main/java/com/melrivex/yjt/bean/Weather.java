package com.melrivex.yjt.bean;

/**
 * Reply of Weather/getWeather: {results:[{currentCity, pm25, index, weather_data}]}.
 */
public class Weather {
	private WeatherResult[] results;
	public WeatherResult[] getResults() {
		return results;
	}
}
