/*
 * Static entry points for the advertising API. Each one takes the shared Retrofit instance from
 * RetrofitFactory, creates an AdvertiseApiService proxy and subscribes the caller's BaseObserver
 * to the stream it returns. Requests therefore go through the interceptors and converter
 * configured there. Nothing is returned; results and errors reach the caller only through the
 * observer's callbacks.
 */
package com.evlavo.http.retrofit;

import com.evlavo.http.api.AdvertiseApiService;
import com.evlavo.http.model.AdvParams;
import com.evlavo.http.model.AdvRecordBean;
import com.evlavo.http.model.AdvRecordParams;
import com.evlavo.http.model.BaseModel;
import com.evlavo.http.model.H5TabParams;
import com.rxjava.rxlife.RxLife;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AdvertApiServiceHelper {

    /**
     * A new service proxy is created on every call, while the underlying Retrofit instance is
     * shared.
     */
    public static void getAdList(AdvParams params, BaseObserver<BaseModel<String>> observer){
        // Work runs on the io scheduler and results arrive on the main thread; the observer, as a
        // LifecycleOwner, is passed to RxLife.as before subscribing.
        RetrofitFactory.get().create(AdvertiseApiService.class)
                .getAdList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(observer))
                .subscribe(observer);

    }

    /**
     * Same threading and lifecycle binding as getAdList; the observer receives a BaseModel whose
     * payload is typed as String.
     */
    public static void getTabList(H5TabParams h5TabParams, BaseObserver<BaseModel<String>> observer){

        RetrofitFactory.get().create(AdvertiseApiService.class)
                .getTabList(h5TabParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(observer))
                .subscribe(observer);
    }

    /**
     * Unlike the two calls above, the response here is parsed straight into AdvRecordBean rather
     * than wrapped in BaseModel.
     */
    public static void addRecord(AdvRecordParams params,BaseObserver<AdvRecordBean> observer){
        RetrofitFactory.get().create(AdvertiseApiService.class)
                .addRecord(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(observer))
                .subscribe(observer);
    }

}
