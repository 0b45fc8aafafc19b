package com.evlavo.http.api;

import com.evlavo.http.model.AdvParams;
import com.evlavo.http.model.AdvRecordBean;
import com.evlavo.http.model.AdvRecordParams;
import com.evlavo.http.model.BaseModel;
import com.evlavo.http.model.H5TabParams;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The ad platform. Every call is a POST with a JSON body, which AdInterceptor encrypts; the list
 * answers carry their data as text encrypted the same way (AESEncrypUtil).
 */
public interface AdvertiseApiService {

    @POST("api/advert/adList")
    Observable<BaseModel<String>> getAdList(@Body AdvParams params);

    @POST("api/advert/tabList")
    Observable<BaseModel<String>> getTabList(@Body H5TabParams params);

    @POST("api/advert/addRecord")
    Observable<AdvRecordBean> addRecord(@Body AdvRecordParams params);
}
