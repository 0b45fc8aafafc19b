/*
 * A data holder with public fields and no logic: a list of days, each with day and night weather,
 * weather codes and temperatures kept as strings.
 */
package com.evlavo.commonapi.bean.response;

import java.util.List;

/**
 * 15 days of one place from today.
 */
public class WeatherOfDay15 {
    public List<Day> dayList;

    public static class Day {
        /** yyyyMMdd */
        public String daytime;
        public String day_weather;
        public String day_weather_code;
        public String night_weather;
        public String night_weather_code;
        public String day_air_temperature;
        public String night_air_temperature;
    }
}
