/*
 * BaseRetrofitWrapManager hands a Builder to applyOptions, where interceptors are added and a
 * converter is set, and then calls build with the base URL. Each Builder owns one
 * OkHttpClient.Builder with a 15 second connect timeout and a 30 second read timeout.
 */
package com.evlavo.commonapi.base;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Collects the options of a BaseRetrofitWrapManager and builds its Retrofit with the RxJava2 call
 * adapter.
 */
public class RetrofitWrap {

    public static class Builder {
        private final OkHttpClient.Builder client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS);
        private Converter.Factory converterFactory;

        public Builder addInterceptor(Interceptor interceptor) {
            client.addInterceptor(interceptor);
            return this;
        }

        public Builder addConverterAdapter(Converter.Factory factory) {
            // Only one converter is kept, so a second call replaces the first.
            converterFactory = factory;
            return this;
        }

        /**
         * Package private, so only code in this package, such as BaseRetrofitWrapManager, can
         * build the Retrofit.
         */
        Retrofit build(String baseUrl) {
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client.build())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            // With no converter set, Retrofit keeps only its built-in converters.
            if (converterFactory != null) builder.addConverterFactory(converterFactory);
            return builder.build();
        }
    }
}
