/*
 * Retrofit asks responseBodyConverter once for each response type and method; it finds the
 * method's POST path there and returns a converter that reads the body as text, passes it through
 * decryptIfNeed (which returns the text unchanged unless a subclass overrides it) and parses it
 * with Gson.
 */
package com.evlavo.commonapi.base;

import com.evlavo.commonapi.bean.base.MBaseModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.http.POST;

/**
 * Gson response converter that passes the body text through decryptIfNeed before parsing, and
 * records the called path on MBaseModel responses (getApiUrl).
 */
public class BaseGsonConverterFactory extends Converter.Factory {
    private final Gson gson;

    public BaseGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    protected String decryptIfNeed(String value) {
        return value;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        String path = null;
        for (Annotation annotation : annotations) {
            // Without a POST annotation the path stays null, and so does the recorded URL; methods
            // using other verbs get no URL.
            if (annotation instanceof POST) path = ((POST) annotation).value();
        }
        // resolve joins the relative path to the base URL, so api/advert/adList becomes the full
        // address ending in /api/advert/adList.
        String apiUrl = path == null ? null : retrofit.baseUrl().resolve(path).toString();
        return value -> {
            try {
                Object result = gson.getAdapter(TypeToken.get(type)).fromJson(decryptIfNeed(value.string()));
                if (result instanceof MBaseModel) ((MBaseModel<?>) result).setApiUrl(apiUrl);
                return result;
            } finally {
                // The body is closed even when decryption or parsing throws.
                value.close();
            }
        };
    }
}
