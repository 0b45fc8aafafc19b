/*
 * Exercises WeatherPrefs, DisplayHelper and ResourceHelper on a Robolectric device configured at
 * 360dp by 640dp, xhdpi. The prefs test checks the empty defaults, then writes one distinct value
 * per key and reads each back, which would expose two setters sharing a key. The display test
 * compares the helpers with what the Context reports directly.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, qualifiers = "w360dp-h640dp-xhdpi")
public class AppUtilTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void weatherPrefsRoundTripEachKeyAndDefaultToEmpty() {
        // Before any write, the city reads as an empty string and the denied-permission flag as
        // false.
        assertEquals("", WeatherPrefs.getCity(context));
        assertFalse(WeatherPrefs.hasDeniedPermission(context));
        WeatherPrefs.setCity(context, "北京");
        WeatherPrefs.setSavedCities(context, "北京,上海");
        WeatherPrefs.setCityNowWeather(context, "now");
        WeatherPrefs.setCity24HoursWeather(context, "24h");
        WeatherPrefs.setCityDay15Weather(context, "15d");
        assertEquals("北京", WeatherPrefs.getCity(context));
        assertEquals("北京,上海", WeatherPrefs.getSavedCities(context));
        assertEquals("now", WeatherPrefs.getCityNowWeather(context));
        assertEquals("24h", WeatherPrefs.getCity24HoursWeather(context));
        assertEquals("15d", WeatherPrefs.getCityDay15Weather(context));
    }

    @Test
    public void displayAndResourceHelpersReadTheDevice() {
        assertEquals(720, DisplayHelper.getScreenWidth(context));
        assertEquals(context.getPackageName(), DisplayHelper.getPackageName(context));
        assertEquals(context.getString(android.R.string.ok), ResourceHelper.getString(context, android.R.string.ok));
        assertEquals(context.getColor(android.R.color.black), ResourceHelper.getColor(context, android.R.color.black));
    }
}
