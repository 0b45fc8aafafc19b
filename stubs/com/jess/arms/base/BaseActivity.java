// Stand-in for MVPArms' base activity (com.jess.arms, not served): sets the layout, hands the
// application's AppComponent (ComponentResolver) to setupComponent, then calls initView; Auto
// layouts come from AutoLayoutInflater.
package com.jess.arms.base;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.jess.arms.mvp.IPresenter;

import app.common.base.AppComponentProvider;
import app.common.di.AppComponent;
import app.common.utils.AutoLayoutInflater;
import app.common.utils.ComponentResolver;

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
            setupComponent(ComponentResolver.getAppComponent(this));
        }
        int layoutId = getLayoutId(savedInstanceState);
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        initView(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull String name, @NonNull Context context, @NonNull AttributeSet attrs) {
        View view = AutoLayoutInflater.createView(name, context, attrs);
        return view != null ? view : super.onCreateView(name, context, attrs);
    }
}
