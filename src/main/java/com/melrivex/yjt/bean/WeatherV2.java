/*
 * Maps the v2 weather reply onto nested classes whose field names match the JSON keys. The body
 * holds the city info, the current conditions and the day forecasts f1 to f7. No class has
 * setters, so all values come from deserialising the reply, and temperatures and weather codes
 * stay the strings received.
 */
package com.melrivex.yjt.bean;

/**
 * Reply of Weather/v2/getWeather: {showapi_res_body:{cityInfo:{c5}, now:{…}, f1..f7:{…}}}.
 */
public class WeatherV2 {
	private WeatherResult showapi_res_body;
	public WeatherResult getShowapi_res_body() {
		return showapi_res_body;
	}

	public static class WeatherResult {
		private CityInfo cityInfo;
		private NowWeather now;
		/**
		 * The reply uses separate keys f1 to f7, so each day is its own field; a day missing from
		 * the reply leaves its field null.
		 */
		private ForecastDetail f1;
		private ForecastDetail f2;
		private ForecastDetail f3;
		private ForecastDetail f4;
		private ForecastDetail f5;
		private ForecastDetail f6;
		private ForecastDetail f7;
		public CityInfo getCityInfo() {
			return cityInfo;
		}
		public NowWeather getNow() {
			return now;
		}
		public ForecastDetail getF1() {
			return f1;
		}
		public ForecastDetail getF2() {
			return f2;
		}
		public ForecastDetail getF3() {
			return f3;
		}
		public ForecastDetail getF4() {
			return f4;
		}
		public ForecastDetail getF5() {
			return f5;
		}
		public ForecastDetail getF6() {
			return f6;
		}
		public ForecastDetail getF7() {
			return f7;
		}

		/**
		 * c5 is the city name.
		 */
		public static class CityInfo {
			private String c5;
			public String getC5() {
				return c5;
			}
		}

		public static class NowWeather {
			private String weather_code;
			/**
			 * The temperature is kept as the string sent, with no unit conversion.
			 */
			private String temperature;
			private String weather;
			public String getWeather_code() {
				return weather_code;
			}
			public String getTemperature() {
				return temperature;
			}
			public String getWeather() {
				return weather;
			}
		}

		/**
		 * day is "yyyyMMdd"; weekday runs from 1 (Monday) to 7.
		 */
		public static class ForecastDetail {
			private String day;
			private int weekday;
			private String day_weather_code;
			private String day_air_temperature;
			private String night_air_temperature;
			public String getDay() {
				return day;
			}
			public int getWeekday() {
				return weekday;
			}
			public String getDay_weather_code() {
				return day_weather_code;
			}
			public String getDay_air_temperature() {
				return day_air_temperature;
			}
			public String getNight_air_temperature() {
				return night_air_temperature;
			}
		}
	}
}
