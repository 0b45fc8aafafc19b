/*
 * Passes MBaseModel responses built with Gson through ApiHelper's RxJava transformers. Code 200
 * with data emits the data. Without data, checkApiResult fails with MHttpException code -1000
 * while checkApiResultOptional emits an empty Optional. A failing code makes all three
 * transformers fail with an MHttpException that carries the server code, the message and the
 * model's API URL.
 */
package com.evlavo.commonapi.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evlavo.commonapi.bean.base.IBaseModel;
import com.evlavo.commonapi.bean.base.MBaseModel;
import com.evlavo.commonapi.bean.base.Optional;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

import org.junit.Test;

/** ApiHelper's result checks: success with and without data, and server failures. */
public class ApiHelperTest {

    /**
     * Parses JSON into an MBaseModel<String>; the TypeToken keeps the generic type so that data
     * becomes a String. The URL is set afterwards because it is not in the JSON, and the failure
     * test expects it to be copied into the exception.
     */
    private static IBaseModel<String> model(String json) {
        MBaseModel<String> model = new Gson().fromJson(json, new TypeToken<MBaseModel<String>>() {}.getType());
        model.setApiUrl("http://127.0.0.1/api/x");
        return model;
    }

    @Test
    public void successGivesTheDataAndNullDataIsAnError() {
        Observable.just(model("{\"code\":200,\"data\":\"sunny\"}")).compose(ApiHelper.checkApiResult()).test().assertResult("sunny");

        TestObserver<String> empty = Observable.just(model("{\"code\":200}")).compose(ApiHelper.<String>checkApiResult()).test();
        empty.assertError(MHttpException.class);
        // -1000 is the code given to a 200 response whose data is null.
        assertEquals(-1000, ((MHttpException) empty.errors().get(0)).getCode());

        // checkApiResultOptional lets null data through as an empty Optional.
        Optional<String> optional = Observable.just(model("{\"code\":200}")).compose(ApiHelper.<String>checkApiResultOptional()).blockingFirst();
        assertTrue(optional.isEmpty());
    }

    @Test
    public void failureCarriesCodeMessageAndUrl() {
        IBaseModel<String> failed = model("{\"code\":401,\"msg\":\"appkey invalid\",\"data\":\"x\"}");
        // The same failing model goes through each of the three transformers, and each must report
        // it identically.
        for (TestObserver<?> observer : new TestObserver<?>[]{
                Observable.just(failed).compose(ApiHelper.<String>checkApiResult()).test(),
                Observable.just(failed).compose(ApiHelper.<String>checkApiResultOptional()).test(),
                Observable.just(failed).compose(ApiHelper.<String>checkApiResultModel()).test()}) {
            observer.assertError(MHttpException.class);
            MHttpException e = (MHttpException) observer.errors().get(0);
            assertEquals(401, e.getCode());
            assertEquals("appkey invalid", e.getMsg());
            assertEquals("http://127.0.0.1/api/x", e.getUrl());
        }
    }
}
