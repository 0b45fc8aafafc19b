package com.evlavo.commonapi.api;

import android.app.Activity;
import android.widget.Toast;

import com.evlavo.commonapi.view.MProgressDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer for API results on the main thread: optional loading dialog while the request runs,
 * onSuccess with the item, onError(code, msg) with the server's code and message (-1 and the
 * cause's message for network and parse errors), shown as a toast unless overridden.
 */
public abstract class RxObserver<T> implements Observer<T> {
    private final Activity activity;
    private MProgressDialog dialog;

    public RxObserver(Activity activity, boolean showLoading) {
        this.activity = activity;
        if (showLoading) dialog = new MProgressDialog(activity);
    }

    public abstract void onSuccess(T t);

    public void onError(int code, String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (dialog != null) dialog.show();
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        dismiss();
        if (e instanceof MHttpException) {
            onError(((MHttpException) e).getCode(), ((MHttpException) e).getMsg());
        } else {
            onError(-1, e.getMessage());
        }
    }

    @Override
    public void onComplete() {
        dismiss();
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
}
