package com.renrovel.weather;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evlavo.commonapi.api.ApiServiceHelper;
import com.evlavo.commonapi.bean.response.WeatherOFGpsBean;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** Waiting for the stand-in server's answers, which arrive on the main looper. */
public final class WeatherTestKit {
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The server's weather of a city, as the app's client reads it. */
    public static WeatherOFGpsBean weatherOf(String city) throws InterruptedException {
        AtomicReference<WeatherOFGpsBean> bean = new AtomicReference<>();
        ApiServiceHelper.getInstance().getWeatherOfArea(city).subscribe(bean::set);
        waitFor(() -> bean.get() != null);
        return bean.get();
    }
}
