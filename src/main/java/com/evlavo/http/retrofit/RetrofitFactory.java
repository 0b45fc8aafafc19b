package com.evlavo.http.retrofit;

import com.evlavo.commonapi.constant.AppConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Holds one Retrofit shared by all API helpers.
 */
public class RetrofitFactory {
    // the retrofitFactory is single instance
    private volatile static RetrofitFactory sRetrofitFactory;
    private final Retrofit mRetrofit;

    /**
     * create retrofitFactory use builder
     */
    private RetrofitFactory() {
        // Interceptors run in the order added, so logging sees the request before the encrypt
        // interceptor replaces its body.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(AdInterceptor.defaultLoggingInterceptor())
                .addInterceptor(AdInterceptor.encryptInterceptor(true))
                .build();
        mRetrofit = new Retrofit.Builder()
                .baseUrl(AppConfig.AD_BASE_URL)
                .addConverterFactory(EncryptGsonConverterFactory.create(true))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build();
    }

    /**
     * use retrofit instance method
     *
     * @return the retrofitFactory instance
     */
    public static RetrofitFactory get() {
        // the single instance
        if (sRetrofitFactory == null) {
            // Double-checked locking; the volatile field makes sure other threads see a fully
            // built instance.
            synchronized (RetrofitFactory.class) {
                if (sRetrofitFactory == null) {
                    sRetrofitFactory = new RetrofitFactory();
                }
            }
        }
        return sRetrofitFactory;
    }

    /**
     * get mRetrofit by create method
     *
     * @param service the service need mRetrofit
     * @param <T>     the service type
     * @return the param can be use retrofit request
     */
    public <T> T create(Class<T> service) {
        // Returns a new proxy on each call; the underlying Retrofit and client are shared.
        return mRetrofit.create(service);
    }
}
