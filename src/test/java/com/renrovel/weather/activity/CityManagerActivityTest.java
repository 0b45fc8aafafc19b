/*
 * Exercises CityManagerActivity against StandInServer and watches it through three channels. These
 * are the adapter's city list, the saved-city string in WeatherPrefs, and the EventBus events,
 * which the test records as short strings in the order they arrive. setUp seeds the shared weather
 * cache with two cities and writes the location and saved cities before the activity is set up, so
 * the third city can only come from a server fetch. pick replays the add-city round trip through
 * the picker screen. row lays the list out so its swipe menus and items can be clicked.
 */
package com.renrovel.weather.activity;

import static com.renrovel.weather.WeatherTestKit.waitFor;
import static com.renrovel.weather.WeatherTestKit.weatherOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.desmond.citypicker.ui.CityPickerActivity;
import com.evlavo.commonapi.bean.response.WeatherOFGpsBean;
import com.renrovel.weather.R;
import com.renrovel.weather.SmLakeApplication;
import com.renrovel.weather.adapter.CityManageListAdapter;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.util.WeatherPrefs;
import event.CityAddedEvent;
import event.CityRemovedEvent;
import event.CitySelectEvent;
import standin.StandInServer;

/** The city manager (J10) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CityManagerActivityTest {
    private final List<Object> events = new ArrayList<>();
    private ActivityController<CityManagerActivity> controller;
    private CityManagerActivity activity;
    private CityManageListAdapter adapter;

    @Subscribe
    public void on(CityAddedEvent event) {
        events.add("added " + event.cityName);
    }

    @Subscribe
    public void on(CityRemovedEvent event) {
        events.add("removed " + event.cityName);
    }

    @Subscribe
    public void on(CitySelectEvent event) {
        events.add("select " + event.cityName);
    }

    /** Location city 北京 and saved 上海 are cached, saved 广州 comes from the server. */
    @Before
    public void setUp() throws InterruptedException {
        StandInServer.start();
        SmLakeApplication.weatherCache.clear();
        SmLakeApplication.weatherCache.put("北京", weatherOf("北京"));
        SmLakeApplication.weatherCache.put("上海", weatherOf("上海"));
        // Registered on the process-wide default bus. tearDown unregisters it so later tests do
        // not feed this list.
        EventBus.getDefault().register(this);
        controller = Robolectric.buildActivity(CityManagerActivity.class);
        // controller.get() returns the activity before onCreate has run. Here it serves as a
        // Context, so the preferences are in place when setup creates the screen.
        WeatherPrefs.setCity(controller.get(), "北京");
        WeatherPrefs.setSavedCities(controller.get(), "上海,广州");
        activity = controller.setup().get();
        adapter = (CityManageListAdapter) ((SwipeRecyclerView) activity.findViewById(R.id.cityRecyclerView)).getOriginAdapter();
        // Three rows mean 广州, which is not in the cache, has arrived from the server.
        waitFor(() -> adapter.getItemCount() == 3);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        controller.destroy();
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (WeatherOFGpsBean bean : adapter.getCities()) names.add(bean.cityInfo.c5);
        return names;
    }

    private View row(int position) {
        SwipeRecyclerView list = activity.findViewById(R.id.cityRecyclerView);
        // Exact 1080 by 1920 specs and the layout make the RecyclerView bind its rows, so
        // findViewHolderForAdapterPosition returns a holder for a laid-out position instead of
        // null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void pick(String city) {
        activity.findViewById(R.id.addCityButton).performClick();
        Intent request = shadowOf(activity).getNextStartedActivity();
        // The request must carry the current location city 北京 as the "locationCity" extra.
        assertEquals("北京", request.getStringExtra("locationCity"));
        CityPickerActivity picker = Robolectric.buildActivity(CityPickerActivity.class, request).setup().get();
        // The picker's list is taken as the first child of its content view.
        ListView cities = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        int position = 0;
        while (!city.equals(cities.getItemAtPosition(position))) position++;
        cities.performItemClick(null, position, position);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The picker's OK result is handed back as if the manager had asked for it.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    @Test
    public void listsTheLocationCityFirstThenTheSavedCitiesWithTheServersWeather() throws InterruptedException {
        assertEquals(List.of("北京", "上海", "广州"), names());
        // The expected text is the server's current temperature followed by ℃, read separately
        // through weatherOf.
        String temperature = weatherOf("广州").now.temperature + "℃";
        assertEquals(temperature, ((TextView) row(2).findViewById(R.id.temperature)).getText().toString());
        // cities that were only re-fetched are not announced as added
        assertTrue(events.isEmpty());
    }

    @Test
    public void addsAPickedCityOnceAndDeletesBySwiping() throws InterruptedException {
        pick("深圳");
        // Adding 深圳 appends it to the saved string and raises a single added event.
        waitFor(() -> adapter.getItemCount() == 4);
        assertEquals("上海,广州,深圳", WeatherPrefs.getSavedCities(activity));
        assertEquals(List.of("added 深圳"), events);

        pick("上海");
        // Picking a city that is already saved shows the duplicate toast and leaves the saved
        // string unchanged.
        assertEquals("不能重复添加城市", ShadowToast.getTextOfLatestToast());
        assertEquals("上海,广州,深圳", WeatherPrefs.getSavedCities(activity));

        // the delete item of 上海's right swipe menu
        ViewGroup menu = row(1).findViewById(com.yanzhenjie.recyclerview.x.R.id.swipe_right);
        // The first child of the right swipe menu is the delete item. Deleting row 1 removes 上海
        // from both the saved string and the list.
        menu.getChildAt(0).performClick();
        assertEquals("广州,深圳", WeatherPrefs.getSavedCities(activity));
        assertEquals(List.of("北京", "广州", "深圳"), names());
        // Index 1, because "added 深圳" is already at index 0.
        assertEquals("removed 上海", events.get(1));

        // deleting 北京 leaves 北京市, saved before 北京 became the location city, whole
        WeatherPrefs.setSavedCities(activity, "广州,深圳,北京市");
        ((ViewGroup) row(0).findViewById(com.yanzhenjie.recyclerview.x.R.id.swipe_right)).getChildAt(0).performClick();
        assertEquals("广州,深圳,北京市", WeatherPrefs.getSavedCities(activity));
    }

    @Test
    public void tappingACitySelectsItsPageAndCloses() {
        // Tapping item_layout in row 2 raises a select event for 广州 and finishes the manager.
        row(2).findViewById(R.id.item_layout).performClick();
        assertEquals(List.of("select 广州"), events);
        assertTrue(activity.isFinishing());
    }
}
