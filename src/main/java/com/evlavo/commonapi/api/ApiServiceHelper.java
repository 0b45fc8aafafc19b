/*
 * Builds and holds the single Retrofit service used for the common API, configuring it with an
 * interceptor that adds an encrypted appkey header, body-level logging, and a Gson converter that
 * decrypts the data field of responses when encryption is enabled. Each public request method
 * builds a map of parameters, wraps it with BaseReq.getApiEncryptRequestBody and calls the
 * matching CommonApiService endpoint. It then composes ApiHelper.checkApiResult to unwrap the
 * envelope's data and ApiHelper.io_main to deliver on the main thread. Callers reach the shared
 * instance through getInstance.
 */
package com.evlavo.commonapi.api;

import android.util.Log;

import androidx.annotation.NonNull;

import crypto.CryptoUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.evlavo.commonapi.base.BaseGsonConverterFactory;
import com.evlavo.commonapi.base.BaseRetrofitWrapManager;
import com.evlavo.commonapi.base.RetrofitWrap;
import com.evlavo.commonapi.bean.base.BaseReq;
import com.evlavo.commonapi.bean.response.PetWikipediaBean;
import com.evlavo.commonapi.bean.response.UserInfoHelper;
import com.evlavo.commonapi.bean.response.WeatherOFGpsBean;
import com.evlavo.commonapi.bean.response.WeatherOFHour24;
import com.evlavo.commonapi.bean.response.WeatherOfDay15;
import com.evlavo.commonapi.constant.AppConfig;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ApiServiceHelper extends BaseRetrofitWrapManager {
    private static final String TAG = "DataApiServiceHelp";
    /**
     * Service proxy created once in the constructor and reused by every request method and by
     * getCommonApiService.
     */
    private CommonApiService commonApiService;

    public static ApiServiceHelper getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Holder idiom: the JVM initializes INSTANCE on the first getInstance call, exactly once and
     * thread-safely, without explicit locking.
     */
    private static class Holder {
        private static final ApiServiceHelper INSTANCE = new ApiServiceHelper();
    }

    private ApiServiceHelper() {
        commonApiService = create(CommonApiService.class);
    }

    /**
     * Package-private, so only classes in this package can call endpoints directly, bypassing the
     * helper methods below.
     */
    CommonApiService getCommonApiService() {
        return commonApiService;
    }

    @Override
    public void applyOptions(RetrofitWrap.Builder builder) {
        builder.addInterceptor(encryptInterceptor());
        // Logs full request and response bodies; each log message passes through GsonUtils.toJson,
        // so it appears as a quoted, escaped JSON string.
        builder.addInterceptor(
                new HttpLoggingInterceptor(message -> Log.d(TAG, GsonUtils.toJson(message)))
                        .setLevel(HttpLoggingInterceptor.Level.BODY)
        );
        builder.addConverterAdapter(
                new BaseGsonConverterFactory(GsonUtils.getGson()) {
                    @NotNull
                    @Override
                    protected String decryptIfNeed(@NonNull String value) {
                        // With encryption turned off the body is returned untouched.
                        if (AppConfig.API_ENCRYPTION) {
                            // Any failure while parsing, decrypting or re-inserting skips the
                            // assignment to value, so the original, undecrypted body is returned.
                            try {
                                JSONObject jsonObject = new JSONObject(value);
                                // optString yields an empty string when data is missing, in which
                                // case nothing is decrypted and only the reserialized body is
                                // returned.
                                String data = jsonObject.optString("data");
                                if (!StringUtils.isEmpty(data)) {
                                    data = CryptoUtils.decrypt(data, AppConfig.DATA_DEC_KEY);
                                    // The decrypted text is parsed again so data goes back as a
                                    // nested object or array that Gson can map onto the model. For
                                    // example, a decrypted "[{...}]" becomes a JSONArray, while a
                                    // number or bare string is stored as the decrypted text.
                                    Object object = new JSONTokener(data).nextValue();
                                    if (object instanceof JSONObject) {
                                        jsonObject.put("data", new JSONObject(data));
                                    } else if (object instanceof JSONArray) {
                                        jsonObject.put("data", new JSONArray(data));
                                    } else {
                                        jsonObject.put("data", data);
                                    }
                                }
                                value = jsonObject.toString();
                                Log.d(TAG, value);
                            } catch (Exception e) {
                            }
                        }
                        return value;
                    }
                }
        );


    }

    @Override
    public String getBaseUrl() {
        return AppConfig.BASE_URL;
    }

    public static Interceptor encryptInterceptor() {
        return chain -> {
            Request request = chain.request();
            // A user-specific key takes precedence; an empty one falls back to the app-wide key.
            String appKey = UserInfoHelper.getInstance().getUserInfo().getApiKey();
            if (StringUtils.isEmpty(appKey)) appKey = AppConfig.APP_KEY;
            // the stored key is decrypted and re-encrypted with the transport key
            appKey = CryptoUtils.decrypt(appKey, AppConfig.APP_KEY_DEC_KEY);
            appKey = CryptoUtils.encrypt(appKey, AppConfig.APP_KEY_ENC_KEY);
            // The header is left out when encryption yields an empty string. Line breaks are
            // stripped first because OkHttp rejects header values that contain them.
            if (!StringUtils.isEmpty(appKey)) {
                appKey = appKey.replaceAll("\r|\n", "");
                request = request.newBuilder().addHeader("appkey", appKey).build();
            }

            return chain.proceed(request);
        };
    }

    /**
     * Coordinates are sent as received and the flags are fixed strings; errors from
     * checkApiResult, including the -1000 no-data case, reach the subscriber on the main thread.
     */
    public Observable<WeatherOFGpsBean> getWeatherOfGps(String lng, String lat) {
        Map<String, Object> body = new HashMap<>();
        body.put("from", "1");
        body.put("lat", lat);
        body.put("lng", lng);
        body.put("needIndex", "1");
        body.put("needMoreDay", "0");
        return commonApiService.getWeatherOfGps(BaseReq.getApiEncryptRequestBody(body))
                .compose(ApiHelper.<WeatherOFGpsBean>checkApiResult())
                .compose(ApiHelper.io_main());
    }

    /**
     * Unlike the GPS and area queries, this one omits from and also switches off hourly data and
     * alarms.
     */
    public Observable<WeatherOFGpsBean> getWeatherOfIp(String ip) {
        Map<String, Object> body = new HashMap<>();
        body.put("ip", ip);
        body.put("needHourData", "0");
        body.put("needAlarm", "0");
        body.put("needIndex", "1");
        body.put("needMoreDay", "0");
        return commonApiService.getWeatherOfIP(BaseReq.getApiEncryptRequestBody(body))
                .compose(ApiHelper.<WeatherOFGpsBean>checkApiResult())
                .compose(ApiHelper.io_main());
    }

    public Observable<WeatherOFGpsBean> getWeatherOfArea(String area) {
        Map<String, Object> body = new HashMap<>();
        body.put("from", "1");
        body.put("area", area);
        body.put("needIndex", "1");
        body.put("needMoreDay", "0");
        return commonApiService.getWeatherOfArea(BaseReq.getApiEncryptRequestBody(body))
                .compose(ApiHelper.<WeatherOFGpsBean>checkApiResult())
                .compose(ApiHelper.io_main());
    }

    /**
     * area, areaCode and areaid are sent as given; getWeatherOfDay15 uses the same three keys.
     */
    public Observable<WeatherOFHour24> getWeatherOfHour24(String area, String areaCode, String areaid) {
        Map<String, Object> body = new HashMap<>();
        body.put("area", area);
        body.put("areaCode", areaCode);
        body.put("areaid", areaid);
        return commonApiService.getWeatherOfHour24(BaseReq.getApiEncryptRequestBody(body))
                .compose(ApiHelper.<WeatherOFHour24>checkApiResult())
                .compose(ApiHelper.io_main());
    }

    public Observable<WeatherOfDay15> getWeatherOfDay15(String area, String areaCode, String areaid) {
        Map<String, Object> body = new HashMap<>();
        body.put("area", area);
        body.put("areaCode", areaCode);
        body.put("areaid", areaid);
        return commonApiService.getWeatherOfDay15(BaseReq.getApiEncryptRequestBody(body))
                .compose(ApiHelper.<WeatherOfDay15>checkApiResult())
                .compose(ApiHelper.io_main());
    }

    public Observable<List<PetWikipediaBean>> getPetsRandom() {
        Map<String, Object> body = new HashMap<>();
        // size is put as an Integer, unlike the string flags of the weather requests.
        body.put("size", 30);
        return commonApiService.getPetsRandom(BaseReq.getApiEncryptRequestBody(body))
                .compose(ApiHelper.<List<PetWikipediaBean>>checkApiResult())
                .compose(ApiHelper.io_main());
    }
}
