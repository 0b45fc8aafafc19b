/*
 * Builds two OkHttp interceptors, both logging through ToastUtil: a plain logger and one that can
 * encrypt outgoing request bodies. When encryption is on, the body is read as UTF-8 text and
 * AES-encrypted with a fixed key through AESEncrypUtil. The ciphertext is then wrapped in an
 * AdEncryptBean, serialised to JSON and sent as a new POST body in the original request's place.
 * When it is off, the request is forwarded unchanged.
 */
package com.evlavo.http.retrofit;

import com.google.gson.Gson;
import com.evlavo.http.model.AdEncryptBean;
import com.evlavo.utils.ToastUtil;

import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;

public class AdInterceptor {
    public static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final String TAG = "interceptor";

    public static HttpLoggingInterceptor defaultLoggingInterceptor() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(message -> {

            ToastUtil.showLog(TAG,"defaultLoggingInterceptor() :"+message);
        });
        // BASIC level logs only the request and response lines, not headers or bodies.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        return  interceptor;
    }

    public static Interceptor encryptInterceptor(final boolean encrypt) {
        // The encrypt flag is captured once, when the interceptor is built, and applies to every
        // request it sees.
        return chain -> {
            Request request = chain.request();

            if(encrypt){

                String encryptStr;
                ToastUtil.showLog("----------Start----------------");
                ToastUtil.showLog( "| RequestHeaders:{" + request.url().toString() + "}");
                ToastUtil.showLog("method = " + request.method());
                RequestBody requestBody = request.body();
                Buffer buffer = new Buffer();
                // The body is copied into a fresh Buffer; readUtf8 then drains that buffer into
                // the string that gets encrypted.
                requestBody.writeTo(buffer);
                String paramsStr = buffer.readUtf8();
                ToastUtil.showLog("paramsStr = " +paramsStr);
                String key = "YOUR_AES_KEY_16B";
                encryptStr = AESEncrypUtil.encrypt(paramsStr,key);
                ToastUtil.showLog("encryptStr = " + encryptStr);

                AdEncryptBean adEncryptBean = new AdEncryptBean(encryptStr);
                String newParams = new Gson().toJson(adEncryptBean);

                ToastUtil.showLog("newParams = " + newParams);

                // The original content type is reused, so the wrapper JSON goes out under the same
                // media type the converter set, for example application/json;charset=UTF-8.
                MediaType mediaType = request.body().contentType();
                ToastUtil.showLog(TAG, "mediaType = " + mediaType.toString());
                RequestBody body = RequestBody.create(newParams,mediaType);
                // newBuilder keeps the URL and headers, but post() makes the method POST whatever
                // the original method was.
                Request newRequest = request.newBuilder().post(body).build();
                ToastUtil.showLog("----------End----------");

                return chain.proceed(newRequest);
            }else{
                return chain.proceed(request);
            }
        };
    }


}
