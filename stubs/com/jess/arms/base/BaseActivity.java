// Stand-in for MVPArms' base activity (com.jess.arms, not served): sets the layout, hands the
// application's AppComponent to setupComponent, then calls initView.
package com.jess.arms.base;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.jess.arms.mvp.IPresenter;

import app.common.base.AppComponentProvider;
import app.common.di.AppComponent;

public abstract class BaseActivity<P extends IPresenter> extends AppCompatActivity {
    protected final String tag = getClass().getSimpleName();

    public abstract int getLayoutId(@Nullable Bundle savedInstanceState);

    public abstract void initView(@Nullable Bundle savedInstanceState);

    public abstract void setupComponent(@NonNull AppComponent appComponent);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only an application that provides a component has one to hand out.
        if (getApplication() instanceof AppComponentProvider) {
            setupComponent(((AppComponentProvider) getApplication()).getAppComponent());
        }
        int layoutId = getLayoutId(savedInstanceState);
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        initView(savedInstanceState);
    }
}
