/*
 * Checks WeatherMoreActivity, which takes its city from the "city" extra and shows that city's
 * entry from the static SmLakeApplication.weatherCache. One test seeds the cache and checks the
 * header time, the twelve detail rows, the temperature, the background colour and the back button;
 * the other shows that a launch without a city finishes at once.
 */
package com.renrovel.weather.activity;

import static com.renrovel.weather.WeatherTestKit.weatherOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.evlavo.commonapi.bean.response.WeatherOFGpsBean;
import com.renrovel.weather.R;
import com.renrovel.weather.SmLakeApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** The weather details screen (J9). */
@RunWith(RobolectricTestRunner.class)
public class WeatherMoreActivityTest {

    @Before
    public void setUp() {
        StandInServer.start();
        // weatherCache is static and outlives each test, so it is cleared to keep entries from
        // earlier tests out.
        SmLakeApplication.weatherCache.clear();
    }

    @Test
    public void showsTheCachedCitysTwelveItemsOnItsLevelsBackground() throws InterruptedException {
        WeatherOFGpsBean bean = weatherOf("上海");
        // Weather code "00" is set so that the expected background is weather_level_1_bg.
        bean.now.weather_code = "00";
        SmLakeApplication.weatherCache.put("上海", bean);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeatherMoreActivity.class)
                .putExtra("city", "上海");
        WeatherMoreActivity activity = Robolectric.buildActivity(WeatherMoreActivity.class, intent).setup().get();

        TextView header = activity.findViewById(R.id.action_bar_title);
        // The header text must end with a space followed by the cached temperature_time.
        assertTrue(header.getText().toString().endsWith(" " + bean.now.temperature_time));
        assertEquals(12, ((androidx.recyclerview.widget.RecyclerView) activity.findViewById(R.id.rvWeatherMore))
                .getAdapter().getItemCount());
        assertEquals(bean.now.temperature, ((TextView) activity.findViewById(R.id.tvTemperature)).getText().toString());
        assertEquals(activity.getResources().getColor(R.color.weather_level_1_bg),
                ((ColorDrawable) activity.findViewById(R.id.layoutBackground).getBackground()).getColor());

        // The action bar's back view finishes the activity.
        activity.findViewById(R.id.action_bar_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closesWithoutACity() {
        // Without the city extra the activity finishes during setup.
        assertTrue(Robolectric.buildActivity(WeatherMoreActivity.class).setup().get().isFinishing());
    }
}
