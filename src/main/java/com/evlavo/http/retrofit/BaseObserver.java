/*
 * Observer base class that also acts as a LifecycleOwner by delegating to a wrapped owner, so
 * RxLife can tie a subscription to that owner's lifecycle. Subclasses must implement onNext;
 * errors are only logged, and subscribe and complete events do nothing.
 */
package com.evlavo.http.retrofit;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T>  implements Observer<T>, LifecycleOwner {

    private static final String TAG="BaseObserver";
    private LifecycleOwner lifecycleOwner;
    private final static String HTTP_401="HTTP 401 Unauthorized";

    public BaseObserver(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        // Delegates to the wrapped owner and returns null when none was given.
        return lifecycleOwner!=null?this.lifecycleOwner.getLifecycle():null;
    }

    /**
     * No Disposable is kept here; ending the subscription is left to the RxLife binding applied by
     * callers.
     */
    @Override
    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

    }
    @Override
    public abstract void onNext(@io.reactivex.annotations.NonNull T t);

    @Override
    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
        e.getMessage();
        // Only the exception message is logged; nothing is rethrown or passed on.
        Log.e(TAG, "onError: "+e.getMessage() );
    }

    @Override
    public void onComplete() {

    }

}
