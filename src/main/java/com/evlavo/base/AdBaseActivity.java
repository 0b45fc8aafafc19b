package com.evlavo.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.evlavo.http.model.BaseModel;
import com.evlavo.http.model.H5TabParams;
import com.evlavo.http.retrofit.AdvertApiServiceHelper;
import com.evlavo.http.retrofit.BaseObserver;

/**
 * Base of the ad library's screens: sets the layout, then runs initView, initListener and initData
 * in that order.
 */
public abstract class AdBaseActivity extends AppCompatActivity {

    protected FragmentActivity mContext;
    protected TabH5LoadCallback mTabH5LoadCallback;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutId());
        initView();
        initListener();
        initData();
    }

    public void readyGoThenKill(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
        finish();
    }

    /* asks the ad platform for the app's tab list; ends in onLoadFinished whether it succeeds or fails */
    protected void getH5TabData(String pkg) {
        AdvertApiServiceHelper.getTabList(new H5TabParams(pkg), new BaseObserver<BaseModel<String>>(this) {
            @Override
            public void onNext(BaseModel<String> model) {
                mTabH5LoadCallback.onLoadFinished(model != null && model.isSuccess() ? model.getData() : null);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mTabH5LoadCallback.onLoadFinished(null);
            }
        });
    }
}
