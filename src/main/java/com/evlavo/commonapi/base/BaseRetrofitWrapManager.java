package com.evlavo.commonapi.base;

import retrofit2.Retrofit;

/**
 * Base of the API helpers: subclasses add their interceptors and converter in applyOptions and
 * name the host in getBaseUrl; the Retrofit is built on the first create call.
 */
public abstract class BaseRetrofitWrapManager {
    private Retrofit retrofit;

    public abstract void applyOptions(RetrofitWrap.Builder builder);

    public abstract String getBaseUrl();

    protected synchronized <T> T create(Class<T> service) {
        if (retrofit == null) {
            RetrofitWrap.Builder builder = new RetrofitWrap.Builder();
            applyOptions(builder);
            retrofit = builder.build(getBaseUrl());
        }
        return retrofit.create(service);
    }
}
