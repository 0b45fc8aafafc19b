/*
 * Supplies reusable RxJava transformers and helpers for the network layer: checking the response
 * envelope returned by the service, switching threads, building JSON request bodies and showing a
 * progress dialog while a request runs. The four check transformers share one retry policy and
 * differ only in what they emit on success: the bare data, an Optional of it, or the whole
 * envelope. A typical chain composes a check transformer first and io_main last, as
 * ApiServiceHelper does.
 */
package com.evlavo.commonapi.api;

import android.app.Activity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.blankj.utilcode.util.GsonUtils;
import com.evlavo.commonapi.bean.base.IBaseModel;
import com.evlavo.commonapi.bean.base.Optional;
import com.evlavo.commonapi.view.MProgressDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ApiHelper {

    /**
     * Shared retry limit handed to every RetryWithDelay below, together with a delay argument of
     * 2; it is read each time a check transformer is applied to a stream, so a change affects only
     * streams composed afterwards.
     */
    private static int MAX_RETRY_COUNT;

    /**
     * ApiHelper 异常拦截
     */
    public static <T> ObservableTransformer<IBaseModel<T>, T> checkApiResult() {
        // retryWhen sits before flatMap, so only failures of the upstream request are retried; the
        // MHttpException raised below for an unsuccessful envelope is emitted downstream of the
        // retry and reaches the subscriber at once.
        return upstream -> upstream.retryWhen(new RetryWithDelay(MAX_RETRY_COUNT, 2))
                .flatMap((Function<IBaseModel<T>, ObservableSource<T>>) iBaseModel -> {
                    if (iBaseModel.isSuccess()) {
                        // A successful envelope without data still fails, with code -1000, because
                        // RxJava 2 cannot emit null; callers that expect empty data can use
                        // checkApiResultOptional or checkApiResultModel instead.
                        if (iBaseModel.getData() == null) {
                            return Observable.error(new MHttpException(-1000, "item is null", iBaseModel.getApiUrl()));
                        }
                        return Observable.just(iBaseModel.getData());
                    } else {
                        return Observable.error(new MHttpException(iBaseModel.getCode(), iBaseModel.getMsg(), iBaseModel.getApiUrl()));
                    }

                });
    }

    public static <T> ObservableTransformer<IBaseModel<T>, Optional<T>> checkApiResultOptional() {
        return upstream -> upstream.retryWhen(new RetryWithDelay(MAX_RETRY_COUNT, 2))
                .flatMap((Function<IBaseModel<T>, ObservableSource<Optional<T>>>) iBaseModel -> {
                    if (iBaseModel.isSuccess()) {
                        // Unlike checkApiResult there is no null check here: the data is wrapped
                        // by transform() into an Optional and emitted as a single item by
                        // createHttpData.
                        return createHttpData(iBaseModel.transform());
                    } else {
                        return Observable.error(new MHttpException(iBaseModel.getCode(), iBaseModel.getMsg(), iBaseModel.getApiUrl()));
                    }

                });
    }

    public static <T> ObservableTransformer<IBaseModel<T>, IBaseModel<T>> checkApiResultModel() {
        return upstream -> upstream.retryWhen(new RetryWithDelay(MAX_RETRY_COUNT, 2))
                .flatMap((Function<IBaseModel<T>, ObservableSource<IBaseModel<T>>>) iBaseModel -> {
                    if (iBaseModel.isSuccess()) {
                        return Observable.just(iBaseModel);
                    } else {
                        return Observable.error(new MHttpException(iBaseModel.getCode(), iBaseModel.getMsg(), iBaseModel.getApiUrl()));
                    }

                });
    }

    /**
     * Raw-typed variant for envelopes whose type parameter is unknown; on success the envelope
     * passes through unchanged.
     */
    public static ObservableTransformer<IBaseModel, IBaseModel> checkApiResultRaw() {
        return upstream -> upstream.retryWhen(new RetryWithDelay(MAX_RETRY_COUNT, 2))
                .flatMap((Function<IBaseModel, ObservableSource<IBaseModel>>) iBaseModel -> {
                    if (iBaseModel.isSuccess()) {
                        return Observable.just(iBaseModel);
                    } else {
                        return Observable.error(new MHttpException(iBaseModel.getCode(), iBaseModel.getMsg(), iBaseModel.getApiUrl()));
                    }

                });
    }


    public static <T> ObservableTransformer<T, T> io_main() {
        // Subscription and the request work run on the IO pool, and results are delivered on the
        // Android main thread so subscribers can touch views.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> ObservableTransformer<T, T> io_io() {
        // Both subscription and delivery stay on the IO pool, for callers that keep processing off
        // the main thread.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }


    public static RequestBody createRequestBodyToJSON(Object obj) {
        // A null argument is replaced by a plain Object, which Gson serializes as {}, so the body
        // is an empty JSON object rather than the text null.
        if (obj == null) {
            obj = new Object();
        }
        return RequestBody.create(MediaType.parse("application/json"), GsonUtils.toJson(obj));
    }

    public static <T> Observable<Optional<T>> createHttpData(Optional<T> data) {
        // Emits the given Optional once and then completes; each new subscription emits it again.
        return Observable.create(e -> {
            e.onNext(data);
            e.onComplete();
        });
    }

    public static <T> ObservableTransformer<T, T> showLoading(Activity activity) {
        return new ObservableTransformer<T, T>() {


            // Created once, when showLoading is called, so every stream this transformer instance
            // is composed into shares the same dialog.
            MProgressDialog dialog = new MProgressDialog(activity);

            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // The dialog is shown on subscribe and dismissed when the stream completes, fails
                // or is disposed.
                return upstream.doOnSubscribe(disposable -> dialog.show()).doFinally(() -> dialog.dismiss());
            }
        };
    }

}
