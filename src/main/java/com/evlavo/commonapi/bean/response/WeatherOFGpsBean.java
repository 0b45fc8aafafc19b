package com.evlavo.commonapi.bean.response;

/**
 * Weather of one place (by GPS, IP or area name): the place, the weather now and the forecasts
 * of today (f1) and tomorrow (f2). Temperatures and the AQI are integer strings.
 */
public class WeatherOFGpsBean {
    public CityInfo cityInfo;
    public Now now;
    public Day f1;
    public Day f2;

    public static class CityInfo {
        /** area id */
        public String c1;
        /** area name */
        public String c5;
    }

    public static class Now {
        public String temperature;
        /** time of the reading, HH:mm */
        public String temperature_time;
        public String weather;
        public String weather_code;
        /** humidity */
        public String sd;
        public String wind_direction;
        public String wind_power;
        public String aqi;
        public AqiDetail aqiDetail;
    }

    public static class AqiDetail {
        public String quality;
        public String co;
        public String no2;
        public String o3;
        public String pm2_5;
        public String so2;
    }

    public static class Day {
        public String day_air_temperature;
        public String night_air_temperature;
        public String day_weather;
        public String night_weather;
        public String day_weather_code;
        public String night_weather_code;
        /** chance of rain */
        public String jiangshui;
        public String air_press;
        /** ultraviolet */
        public String ziwaixian;
        public Index index;
    }

    /** Life indices of a day. */
    public static class Index {
        public Item aqi;
        public Item yh;
        public Item ls;
        public Item clothes;
        public Item dy;
        public Item beauty;
        public Item xq;
        public Item travel;
        public Item hc;
        public Item zs;
        public Item cold;
        public Item gj;
        public Item cl;
        public Item wash_car;
        public Item pj;
        public Item mf;
        public Item pk;
    }

    public static class Item {
        public String title;
    }
}
