/*
 * Keeps weather and location state as strings plus one boolean flag; each getter reads one key
 * with a default, and each setter writes one key and commits it straight away.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class WeatherPrefs {
    /**
     * Each call creates a new editor, so every setter below writes and commits only its own key.
     */
    public static SharedPreferences.Editor getEditor(Context context) {
        return getPreferences(context).edit();
    }

    /**
     * Returns an empty string when no city has been stored yet; the weather getters below follow
     * the same rule.
     */
    public static String getCity(Context context) {
        return getPreferences(context).getString("LOCATION_CITY", "");
    }

    public static String getCity24HoursWeather(Context context) {
        return getPreferences(context).getString("LOCATION_CITY_24HOURS_WEATHER", "");
    }

    public static String getCityDay15Weather(Context context) {
        return getPreferences(context).getString("LOCATION_CITY_DAY15_WEATHER", "");
    }

    public static String getCityNowWeather(Context context) {
        return getPreferences(context).getString("LOCATION_CITY_NOW_WEATHER", "");
    }

    /**
     * The saved-cities value is one plain string, and any list format inside it is left to the
     * callers.
     */
    public static String getSavedCities(Context context) {
        return getPreferences(context).getString("SAVE_CITIES", "");
    }

    public static SharedPreferences getPreferences(Context context) {
        // Every key here lives in this one file.
        return context.getSharedPreferences("weather_preference", Context.MODE_PRIVATE);
    }

    /**
     * Reads false until a denied location request stores true under this key.
     */
    public static boolean hasDeniedPermission(Context context) {
        return getPreferences(context).getBoolean("HAS_DENIED_PERMISSION", false);
    }

    public static void setCity(Context context, String city) {
        // commit writes synchronously on the calling thread and returns whether it succeeded; that
        // result is dropped here and in every other setter.
        getEditor(context).putString("LOCATION_CITY", city).commit();
    }

    public static void setCity24HoursWeather(Context context, String json) {
        getEditor(context).putString("LOCATION_CITY_24HOURS_WEATHER", json).commit();
    }

    public static void setCityDay15Weather(Context context, String json) {
        getEditor(context).putString("LOCATION_CITY_DAY15_WEATHER", json).commit();
    }

    public static void setCityNowWeather(Context context, String json) {
        getEditor(context).putString("LOCATION_CITY_NOW_WEATHER", json).commit();
    }

    public static void setSavedCities(Context context, String cities) {
        getEditor(context).putString("SAVE_CITIES", cities).commit();
    }

    public static void setDeniedPermission(Context context, boolean denied) {
        getEditor(context).putBoolean("HAS_DENIED_PERMISSION", denied).commit();
    }
}
