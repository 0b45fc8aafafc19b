package com.evlavo.commonapi.bean.response;

import java.util.List;

/**
 * The next 24 hours of one place, one item an hour from the request time.
 */
public class WeatherOFHour24 {
    public List<Hour> hourList;

    public static class Hour {
        /** yyyyMMddHHmm */
        public String time;
        public int temperature;
        public String weather;
        public String weather_code;
        public String wind_direction;
        public String wind_power;
    }
}
