/*
 * Declares the Retrofit endpoints of the common API: every method is a POST whose whole body is a
 * caller-built RequestBody, and every response is parsed into an MBaseModel envelope around the
 * typed payload, emitted as an Observable. ApiServiceHelper creates the proxy, and its helper
 * methods pair each weather and pet call with an ApiHelper check transformer. The remaining
 * endpoints are reached through getCommonApiService.
 */
package com.evlavo.commonapi.api;

import com.evlavo.commonapi.bean.base.MBaseModel;
import com.evlavo.commonapi.bean.response.AliPayOrderInfo;
import com.evlavo.commonapi.bean.response.AppUpdateInfo;
import com.evlavo.commonapi.bean.response.CustomerServiceInfo;
import com.evlavo.commonapi.bean.response.Goods;
import com.evlavo.commonapi.bean.response.PetWikipediaBean;
import com.evlavo.commonapi.bean.response.ShareInfo;
import com.evlavo.commonapi.bean.response.UserInfo;
import com.evlavo.commonapi.bean.response.WeatherOFGpsBean;
import com.evlavo.commonapi.bean.response.WeatherOFHour24;
import com.evlavo.commonapi.bean.response.WeatherOfDay15;
import com.evlavo.commonapi.bean.response.WxPayOrderInfo;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CommonApiService {
    /**
     * Paths begin with a slash, so Retrofit resolves them against the host of the base URL and
     * drops any path part that URL has.
     */
    @POST("/business-pay/goods/vip/list")
    Observable<MBaseModel<List<Goods>>> getAllGoods(@Body RequestBody body);

    @POST("/business-config/common/getCsdInfog")
    Observable<MBaseModel<CustomerServiceInfo>> getCustomerServiceInfo(@Body RequestBody body);

    @POST("/business-config/common/getShare")
    Observable<MBaseModel<ShareInfo>> getShareInfo(@Body RequestBody body);

    /**
     * Both order calls post to the same path, so only the request body distinguishes them to the
     * server; the Java method decides only which model Gson parses the reply into.
     */
    @POST("/business-pay/order/create")
    Observable<MBaseModel<AliPayOrderInfo>> createAliPayOrderInfo(@Body RequestBody body);

    @POST("/business-pay/order/create")
    Observable<MBaseModel<WxPayOrderInfo>> createWxOrderInfo(@Body RequestBody body);

    @POST("/business-config/personal/info")
    Observable<MBaseModel<UserInfo>> getUserInfo(@Body RequestBody body);

    @POST("/business-config/common/packageUpdateStatus")
    Observable<MBaseModel<AppUpdateInfo>> getAppUpdateInfo(@Body RequestBody body);

    /**
     * The data type is Object, so checkApiResultModel or checkApiResultRaw fit better than
     * checkApiResult, which fails on null data.
     */
    @POST("/business-config/common/addLeavingMessage")
    Observable<MBaseModel<Object>> sendFeedBackMessage(@Body RequestBody body);

    @POST("/api/weather/weather-gps")
    Observable<MBaseModel<WeatherOFGpsBean>> getWeatherOfGps(@Body RequestBody requestBody);

    @POST("/api/weather/weather-ip")
    Observable<MBaseModel<WeatherOFGpsBean>> getWeatherOfIP(@Body RequestBody requestBody);

    @POST("/api/weather/area-weather")
    Observable<MBaseModel<WeatherOFGpsBean>> getWeatherOfArea(@Body RequestBody requestBody);

    @POST("/api/weather/weather-hours")
    Observable<MBaseModel<WeatherOFHour24>> getWeatherOfHour24(@Body RequestBody requestBody);

    @POST("/api/weather/weather-15")
    Observable<MBaseModel<WeatherOfDay15>> getWeatherOfDay15(@Body RequestBody requestBody);


    /**
     * login, appStart, logOut and cancel all return a UserInfo envelope.
     */
    @POST("/business-config/personal/login")
    Observable<MBaseModel<UserInfo>> login(@Body RequestBody body);

    @POST("/business-config/common/appStart")
    Observable<MBaseModel<UserInfo>> appStart(@Body RequestBody body);

    @POST("/business-config/personal/quit")
    Observable<MBaseModel<UserInfo>> logOut(@Body RequestBody body);

     @POST("/business-config/personal/cancel")
     Observable<MBaseModel<UserInfo>> cancel(@Body RequestBody body);


    //随机宠物
    @POST("/api/pets/random")
    Observable<MBaseModel<List<PetWikipediaBean>>> getPetsRandom(@Body RequestBody body);
}
