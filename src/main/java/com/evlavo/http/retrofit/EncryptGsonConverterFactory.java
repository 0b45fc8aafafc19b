/*
 * A Retrofit converter factory that turns request objects into JSON bodies and parses JSON
 * responses into the requested type. Each conversion builds its own Gson with HTML escaping
 * disabled, so characters such as angle brackets and ampersands stay literal. The isAes flag is
 * passed to both converters, but in the shown code it only changes which log tag the response text
 * is logged under. Request bodies are encrypted later by the interceptor, not here.
 */
package com.evlavo.http.retrofit;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class EncryptGsonConverterFactory extends Converter.Factory {
    private Gson gson;
    private boolean isAes;

    private EncryptGsonConverterFactory(boolean isAes) {
        this.isAes = isAes;
        this.gson = new Gson();
    }

    public static EncryptGsonConverterFactory create(boolean isAes) {
        return new EncryptGsonConverterFactory(isAes);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return new RequestBodyConverter(type, isAes, gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The adapter lookup result is only logged; the returned converter parses with its own
        // Gson.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        Log.e("MGsonConverterFactory", "type = "+type );
        Log.w("MGsonConverterFactory", "adapter = "+adapter );
        return new ResponseBodyConverter(type, isAes);
    }


    /**
     * Inner, non-static class, so each instance is bound to the factory that created it.
     */
    public class ResponseBodyConverter<T> implements Converter<ResponseBody, T> {

        private boolean isAes;
        private Type type;

        ResponseBodyConverter(Type type, boolean isAes) {
            this.isAes = isAes;
            this.type = type;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            try {
                if (isAes) {
                    // string() reads the whole body into memory once, and that text is then both
                    // logged and parsed.
                    String content=value.string();
                    Log.d("aaa base解析前：",content);
                    return new GsonBuilder().disableHtmlEscaping().create().fromJson(content, type);
                } else {
                    String content= value.string();
                    Log.d("aaa 【不加密返回数据】",content);
                    return new GsonBuilder().disableHtmlEscaping().create().fromJson(content, type);
                }
            } finally {
                // Closing in finally releases the response body even when parsing throws.
                value.close();
            }
        }
    }


    public static class RequestBodyConverter<T> implements Converter<T, RequestBody> {
        private static final MediaType MEDIA_TYPE = MediaType.parse("application/wxt;charset=UTF-8");
        private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json;charset=UTF-8");
        private Gson gson;
        private Type type;
        private boolean isAes;

        RequestBodyConverter(Type type, boolean isAes, Gson gson) {
            this.isAes = isAes;
            this.gson = gson;
            this.type = type;
        }

        @Override
        public RequestBody convert(T value) {
            // Every request body is sent as application/json;charset=UTF-8, whatever the isAes
            // flag, and is built with a fresh Gson rather than the stored one.
            return RequestBody.create(new GsonBuilder().disableHtmlEscaping().create().toJson(value), JSON_MEDIA_TYPE);
        }
    }

}
