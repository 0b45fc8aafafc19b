/*
 * Drives the app's REST clients over real HTTP against StandInServer, which is started before each
 * test, and checks the parsed beans. The calls cover area, GPS, IP, 24-hour and 15-day weather,
 * customer service info, app start, feedback, policy pages, random pets, and the advertising tab,
 * list and record calls. Results are delivered on the main thread, so each wait loop sleeps
 * briefly and idles the main looper until the stream ends or enough answers arrive. Failures are
 * unwrapped to MHttpException to check code and URL, and lists kept by StandInServer show what was
 * posted.
 */
package com.evlavo.commonapi.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.evlavo.commonapi.bean.base.Optional;
import com.evlavo.commonapi.bean.response.CustomerServiceInfo;
import com.evlavo.commonapi.bean.response.UserInfoHelper;
import com.evlavo.commonapi.bean.response.WeatherOFGpsBean;
import com.evlavo.commonapi.bean.response.WeatherOFHour24;
import com.evlavo.commonapi.bean.response.WeatherOfDay15;
import com.evlavo.commonapi.constant.AppConfig;
import com.evlavo.http.model.AdvDataBean;
import com.evlavo.http.model.AdvParams;
import com.evlavo.http.model.AdvRecordBean;
import com.evlavo.http.model.AdvRecordParams;
import com.evlavo.http.model.BaseModel;
import com.evlavo.http.model.H5TabParams;
import com.evlavo.http.retrofit.AESEncrypUtil;
import com.evlavo.http.retrofit.AdvertApiServiceHelper;
import com.evlavo.http.retrofit.BaseObserver;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** The REST clients against the stand-in server, one test a job. */
@RunWith(RobolectricTestRunner.class)
public class RestApiTest {

    /**
     * Started before every test so that each request has a server to reach.
     */
    @Before
    public void startServer() {
        StandInServer.start();
    }

    /** Runs the main looper until the stream has ended (results are delivered on the main thread). */
    static <T> TestObserver<T> await(Observable<T> observable) throws InterruptedException {
        TestObserver<T> observer = observable.test();
        // Stops at the first completion or error, or after 1000 rounds of about 10 ms each,
        // roughly ten seconds. The observer is returned either way, so a timeout shows up as a
        // failed assertion on its values.
        for (int i = 0; i < 1000 && observer.completions() + observer.errorCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return observer;
    }

    /**
     * Asserts that the stream failed with MHttpException and returns that first error for further
     * checks.
     */
    static MHttpException failure(TestObserver<?> observer) {
        observer.assertError(MHttpException.class);
        return (MHttpException) observer.errors().get(0);
    }

    @Test
    public void areaWeatherForTwoCitiesAndAnUnknownArea() throws Exception {
        // values().get(0) is the single emitted bean; an empty stream throws
        // IndexOutOfBoundsException here.
        WeatherOFGpsBean shanghai = await(ApiServiceHelper.getInstance().getWeatherOfArea("上海")).values().get(0);
        WeatherOFGpsBean beijing = await(ApiServiceHelper.getInstance().getWeatherOfArea("北京市")).values().get(0);
        assertEquals("上海", shanghai.cityInfo.c5);
        assertEquals("101020100", shanghai.cityInfo.c1);
        assertEquals("北京市", beijing.cityInfo.c5);
        assertEquals("101010100", beijing.cityInfo.c1);
        // Numbers the screens parse are integers; every field read without a null check is there.
        int aqi = Integer.parseInt(beijing.now.aqi);
        // The quality label must match the AQI band: up to 50, up to 100, or above. For example,
        // an aqi of 80 expects the second label.
        assertEquals(aqi <= 50 ? "优" : aqi <= 100 ? "良" : "轻度污染", beijing.now.aqiDetail.quality);
        assertTrue(Integer.parseInt(beijing.now.temperature) <= Integer.parseInt(beijing.f1.day_air_temperature));
        // Parsed only to check it: a non-integer night temperature throws NumberFormatException
        // and fails the test.
        Integer.parseInt(shanghai.f2.night_air_temperature);
        assertNotNull(shanghai.f2.index.aqi.title);
        assertNotNull(shanghai.f1.index.wash_car.title);
        assertNotNull(shanghai.now.temperature_time);

        // A real Activity gives showLoading a window for its dialog.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MHttpException unknown = failure(await(ApiServiceHelper.getInstance().getWeatherOfArea("Atlantis")
                .compose(ApiHelper.showLoading(activity))));
        // An area the server does not know gives 404, and the exception keeps the request URL.
        assertEquals(404, unknown.getCode());
        assertTrue(unknown.getUrl().endsWith("/api/weather/area-weather"));
        // the loading dialog closes on a failure too
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void locateByGpsGivesTheNearestCityAndByIpTheCityOfItsRange() throws Exception {
        // Longitude first, as WeatherFragment passes them.
        assertEquals("深圳", await(ApiServiceHelper.getInstance().getWeatherOfGps("114.1", "22.6")).values().get(0).cityInfo.c5);
        assertEquals("成都", await(ApiServiceHelper.getInstance().getWeatherOfIp("118.112.3.4")).values().get(0).cityInfo.c5);
    }

    @Test
    public void hoursFromNowAndFifteenDaysFromToday() throws Exception {
        // The pattern gives the current hour with the minutes fixed to 00, so 14:27 formats as a
        // string ending in 1400. Taking the time before and after the requests lets the test pass
        // if the hour changes in between.
        SimpleDateFormat hour = new SimpleDateFormat("yyyyMMddHH'00'", Locale.ROOT);
        String before = hour.format(new Date());
        WeatherOFHour24 hours = await(ApiServiceHelper.getInstance().getWeatherOfHour24("杭州", "", "101210101")).values().get(0);
        WeatherOfDay15 days = await(ApiServiceHelper.getInstance().getWeatherOfDay15("杭州", "", "101210101")).values().get(0);
        String after = hour.format(new Date());
        assertEquals(24, hours.hourList.size());
        // The first hourly entry must be the current hour at one of the two bracketing times.
        assertTrue(hours.hourList.get(0).time.equals(before) || hours.hourList.get(0).time.equals(after));
        assertEquals(15, days.dayList.size());
        String today = days.dayList.get(0).daytime;
        // daytime holds only the date, so it is compared as a prefix of the hour strings.
        assertTrue(before.startsWith(today) || after.startsWith(today));
    }

    @Test
    public void contactInfoAppStartAndFeedback() throws Exception {
        CustomerServiceInfo info = await(CommonApiServiceHelper.getInstance().getCustomerServiceInfo()).values().get(0);
        assertEquals("support@weather.example", info.getEmail());
        // Fetching the info also stores it in the CustomerServiceInfo singleton, which must then
        // equal the returned bean.
        assertEquals(info, CustomerServiceInfo.getInstance());

        CommonApiServiceHelper.getInstance().appStart();
        // appStart returns nothing to wait on, so this loop polls up to 500 times, about 10 ms
        // apart, until an API key is stored.
        for (int i = 0; i < 500 && UserInfoHelper.getInstance().getUserInfo().getApiKey() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(UserInfoHelper.getInstance().getUserInfo().getApiKey());

        // A whitespace-only message gets 400. The message count is read afterwards, so the next
        // post must add exactly one entry.
        assertEquals(400, failure(await(CommonApiServiceHelper.getInstance().sendFeedBackMessage("qq 1", " "))).getCode());
        int kept = StandInServer.MESSAGES.size();
        Optional<Object> sent = await(CommonApiServiceHelper.getInstance().sendFeedBackMessage("qq 1", "太好用了")).values().get(0);
        // A successful feedback post has no data, so it arrives as an empty Optional.
        assertTrue(sent.isEmpty());
        assertEquals(kept + 1, StandInServer.MESSAGES.size());
        assertEquals("太好用了", StandInServer.MESSAGES.get(kept).get("content").getAsString());
    }

    @Test
    public void policyPagesAnswerWithoutTheAppKeyAndRandomPetsComeFromTheDataFile() throws Exception {
        // A bare HttpURLConnection is used, so none of the client's added parameters or headers
        // are sent.
        HttpURLConnection page = (HttpURLConnection) new URL(AppConfig.TRIPARTITE_LISTING_URL).openConnection();
        assertEquals(200, page.getResponseCode());
        assertTrue(new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("<h1>三方信息共享清单</h1>"));
        // An unknown page under h5 gives 404.
        assertEquals(404, ((HttpURLConnection) new URL(AppConfig.BASE_URL + "h5/none.html").openConnection()).getResponseCode());
        // 30 asked for; the data file lists 8
        assertEquals(8, await(ApiServiceHelper.getInstance().getPetsRandom()).values().get(0).size());
    }

    @Test
    public void adPlatformTabListAdListAndRecord() throws Exception {
        List<Object> answers = new ArrayList<>();
        // These helpers take a callback instead of returning an Observable. Each answer or error
        // is gathered in answers, and the loop below waits for all three.
        AdvertApiServiceHelper.getTabList(new H5TabParams("com.renrovel.weather"), collect(answers));
        AdvertApiServiceHelper.getAdList(new AdvParams("com.renrovel.weather", "samsung", "1.0", 1, "samsung"), collect(answers));
        AdvertApiServiceHelper.addRecord(new AdvRecordParams("com.renrovel.weather", "play_click", 4000000001L), collect(answers));
        for (int i = 0; i < 1000 && answers.size() < 3; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, answers.size());
        for (Object answer : answers) {
            if (answer instanceof AdvRecordBean) {
                assertEquals(200, ((AdvRecordBean) answer).getCode());
            } else {
                BaseModel<?> model = (BaseModel<?>) answer;
                assertTrue(model.isSuccess());
                // The tab and ad list payloads arrive as encrypted strings; AESEncrypUtil decrypts
                // each one before Gson parses it as a list of AdvDataBean.
                List<AdvDataBean> ads = new Gson().fromJson(AESEncrypUtil.decrypt((String) model.getData(), "YOUR_AES_KEY_16B"),
                        new TypeToken<List<AdvDataBean>>() {}.getType());
                assertFalse(ads == null);
            }
        }
        // The last record the server received must be this test's click.
        assertEquals("play_click", StandInServer.AD_RECORDS.get(StandInServer.AD_RECORDS.size() - 1).get("type").getAsString());
    }

    /**
     * Builds a BaseObserver, with a null constructor argument, that appends each value or error to
     * answers. Errors therefore also count toward the three expected answers.
     */
    private static <T> BaseObserver<T> collect(List<Object> answers) {
        return new BaseObserver<T>(null) {
            @Override
            public void onNext(T t) {
                answers.add(t);
            }

            @Override
            public void onError(Throwable e) {
                answers.add(e);
            }
        };
    }
}
