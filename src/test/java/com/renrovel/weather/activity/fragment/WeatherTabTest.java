/*
 * Tests the weather tab of NewMainActivity and its per-city HomeFragment pages, driven by the
 * cities in WeatherPrefs, city events posted on EventBus, the server's weather answers and the
 * locate-me footer. showTab builds the main activity and returns its WeatherFragment. tearDown
 * destroys whichever controller the test built, so every test must build one, either through
 * showTab or directly. Each page's fragment arguments carry its city under "city", which cityOf
 * reads to check the page order.
 */
package com.renrovel.weather.activity.fragment;

import static com.renrovel.weather.WeatherTestKit.waitFor;
import static com.renrovel.weather.WeatherTestKit.weatherOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evlavo.commonapi.bean.response.WeatherOFGpsBean;
import com.google.gson.Gson;
import com.renrovel.weather.R;
import com.renrovel.weather.SmLakeApplication;
import com.renrovel.weather.activity.CityManagerActivity;
import com.renrovel.weather.activity.NewMainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import app.util.WeatherPrefs;
import event.CityAddedEvent;
import event.CityRemovedEvent;
import standin.StandInServer;

/** The weather tab (J6), a city's page (J8) and locate me (J7) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class WeatherTabTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Holds either the main activity or a plain FragmentActivity host, and is destroyed after each
     * test.
     */
    private ActivityController<? extends FragmentActivity> controller;
    private FragmentActivity activity;

    @Before
    public void setUp() {
        StandInServer.start();
        // weatherCache is static, so it is cleared to keep weather from earlier tests out.
        SmLakeApplication.weatherCache.clear();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    /** The weather tab as the main screen shows it. */
    private WeatherFragment showTab() {
        controller = Robolectric.buildActivity(NewMainActivity.class).setup();
        activity = controller.get();
        // The idle lets the main activity add its fragments before they are searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof WeatherFragment) return (WeatherFragment) f;
        }
        throw new AssertionError("no weather tab");
    }

    private static String cityOf(WeatherFragment tab, int page) {
        return tab.adapter.getItem(page).getArguments().getString("city");
    }

    @Test
    public void buildsAPagePerSavedCityAndHandlesCityEvents() {
        // The location city plus two saved cities give three pages, with the location city first
        // and its name in the title.
        WeatherPrefs.setCity(context, "北京");
        WeatherPrefs.setSavedCities(context, "上海,广州");
        WeatherFragment tab = showTab();
        assertEquals(3, tab.adapter.getCount());
        assertEquals(3, tab.binding.middleLayout.getChildCount());
        assertEquals("北京", tab.binding.titleText.getText().toString());
        assertEquals("广州", cityOf(tab, 2));

        // The added city gets a fourth page at index 3, and the pager moves to it.
        EventBus.getDefault().post(new CityAddedEvent("深圳", true));
        assertEquals(4, tab.adapter.getCount());
        assertEquals(3, tab.binding.pager.getCurrentItem());
        // a city that already has a page gets no second one
        EventBus.getDefault().post(new CityAddedEvent("上海", true));
        assertEquals(4, tab.adapter.getCount());
        // The pager moves to the existing page at index 1 instead of adding a page.
        assertEquals(1, tab.binding.pager.getCurrentItem());
        // a name without a page removes nothing
        EventBus.getDefault().post(new CityRemovedEvent("杭州"));
        assertEquals(4, tab.adapter.getCount());
        // Removing a page shifts the later ones down, so the last saved city moves from index 2 to
        // 1.
        EventBus.getDefault().post(new CityRemovedEvent("上海"));
        assertEquals(3, tab.adapter.getCount());
        assertEquals("广州", cityOf(tab, 1));

        // with its view rebuilt the tab still finds the page of a city added and removed after that
        activity.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        // A city added and then removed after the rebuild must leave the original three pages in
        // their order.
        EventBus.getDefault().post(new CityAddedEvent("杭州", false));
        EventBus.getDefault().post(new CityRemovedEvent("杭州"));
        assertEquals(List.of("北京", "上海", "广州"), List.of(cityOf(tab, 0), cityOf(tab, 1), cityOf(tab, 2)));
        assertEquals(3, tab.adapter.getCount());

        // The action button opens CityManagerActivity.
        tab.binding.actionButton.performClick();
        assertEquals(CityManagerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void showsTheDefaultCityWhenNoneIsSaved() {
        WeatherFragment tab = showTab();
        // With nothing saved there is a single page for the default city, and that city is written
        // back as the saved list.
        assertEquals(1, tab.adapter.getCount());
        assertEquals("北京", cityOf(tab, 0));
        assertEquals("北京", WeatherPrefs.getSavedCities(context));
    }

    @Test
    public void aPageShowsTheServersWeatherAndRefreshes() throws InterruptedException {
        WeatherFragment tab = showTab();
        HomeFragment page = (HomeFragment) tab.adapter.getItem(0);
        // Waits until the page has a view, fifteen day rows and a cached answer for its city.
        waitFor(() -> page.getView() != null && page.binding.llDayList.getChildCount() == 15
                && SmLakeApplication.weatherCache.containsKey("北京"));
        WeatherOFGpsBean bean = weatherOf("北京");
        // The shown temperature is the lower of the current and the day-high values, compared as
        // numbers: with 25 now and 30 high it shows 25.
        int now = Integer.parseInt(bean.now.temperature), high = Integer.parseInt(bean.f1.day_air_temperature);
        assertEquals(String.valueOf(Math.min(now, high)), page.binding.tvTemperature.getText().toString());
        assertEquals(bean.now.aqi, page.binding.aqiView.getSubTile());
        assertEquals(bean.now.aqiDetail.quality, page.binding.tvQuality.getText().toString());

        // pull to refresh loads again and keeps one row a day
        page.binding.tvTemperature.setText("");
        // The refresh listener is read from the layout's mListener field and called directly,
        // which avoids simulating a swipe.
        SwipeRefreshLayout.OnRefreshListener refresh = ReflectionHelpers.getField(page.binding.refreshLayout, "mListener");
        refresh.onRefresh();
        waitFor(() -> page.binding.tvTemperature.length() > 0);
        // Reloading must replace the fifteen day rows rather than add to them.
        waitFor(() -> page.binding.llDayList.getChildCount() == 15);

        page.binding.moreWeather.performClick();
        // "More weather" starts a screen that gets the page's city in its "city" extra.
        assertEquals("北京", shadowOf(activity).getNextStartedActivity().getStringExtra("city"));
    }

    @Test
    public void theLocationCitysPageShowsItsStoredWeatherBeforeTheServerAnswers() throws InterruptedException {
        WeatherOFGpsBean stored = weatherOf("北京");
        // 9 is the lower, though "9" sorts after "10" as text
        stored.now.temperature = "9";
        stored.f1.day_air_temperature = "10";
        WeatherPrefs.setCity(context, "北京");
        // The location city's weather is stored in the preferences as JSON, which the page reads
        // when it is built.
        WeatherPrefs.setCityNowWeather(context, new Gson().toJson(stored));
        // a plain host, so that the page is built before any answer can be delivered
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        WeatherFragment tab = new WeatherFragment();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Measuring the pager makes it create its first page before the looper runs.
        tab.binding.pager.measure(0, 0);
        HomeFragment page = (HomeFragment) tab.adapter.getItem(0);
        // The stored "9" shows before any answer, as the lower of 9 and 10 by number.
        assertEquals("9", page.binding.tvTemperature.getText().toString());
        // The text changes once the server's answer arrives.
        waitFor(() -> !"9".equals(page.binding.tvTemperature.getText().toString()));
    }

    @Test
    public void locateMeAddsTheLocationCitysPage() throws InterruptedException {
        // Grants both location permissions, enables GPS and sets a last known fix stamped with the
        // current time, so the footer click can find a location without prompting.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location shanghai = new Location(LocationManager.GPS_PROVIDER);
        shanghai.setLatitude(31.23);
        shanghai.setLongitude(121.47);
        shanghai.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, shanghai);
        WeatherFragment tab = showTab();

        tab.binding.footerLayout.performClick();
        // Locating adds a second page and stores its city as the location city, showing it in the
        // title, with the pager on index 1.
        waitFor(() -> tab.adapter.getCount() == 2);
        assertEquals("上海", WeatherPrefs.getCity(context));
        assertEquals("上海", tab.binding.titleText.getText().toString());
        assertEquals(1, tab.binding.pager.getCurrentItem());
    }

    @Test
    public void locateMeExplainsThePermissionAndAfterADenialPointsToTheSettings() {
        WeatherFragment tab = showTab();
        // Without the permission, the footer shows an explanation dialog titled with the location
        // text and requests the permissions.
        tab.binding.footerLayout.performClick();
        AlertDialog explanation = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(explanation.isShowing());
        assertEquals("位置", shadowOf(explanation).getTitle().toString());

        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // Both denials are delivered by hand with the request code and permissions that were
        // recorded.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertFalse(explanation.isShowing());
        // The denial closes the explanation and is remembered in WeatherPrefs, and no page is
        // added.
        assertTrue(WeatherPrefs.hasDeniedPermission(context));
        assertEquals(1, tab.adapter.getCount());

        tab.binding.footerLayout.performClick();
        // After a remembered denial the footer shows a dialog that points to the settings and
        // whose content mentions the location permission.
        Dialog settings = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) settings.findViewById(R.id.fhad_tv_content)).getText().toString().contains("位置权限"));
    }
}
