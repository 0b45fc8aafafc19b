/*
 * Activity base that applies screen density adaptation, an immersive status bar and a listener
 * hook. onCreate stores the activity, runs the parent setup, applies the bar when
 * isImmersionBarEnabled allows it, then calls initListener.
 */
package com.selnovel.common.base;

import android.content.res.Resources;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ThreadUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.mvp.IPresenter;

import me.jessyan.autosize.AutoSizeCompat;

public abstract class MBaseActivity<P extends IPresenter> extends BaseActivity<P> {
    protected FragmentActivity activity;

    /**
     * onCreate之后调用
     */
    protected abstract void initListener();


    /**
     * Subclasses return false to keep the default system bars.
     */
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public Resources getResources() {
        // On the main thread, AutoSizeCompat resets the global density before the resources are
        // returned; other threads get them unadjusted.
        if (ThreadUtils.isMainThread()) {
            AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources());
        }
        return super.getResources();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the field is ready for anything that call triggers.
        activity = this;
        super.onCreate(savedInstanceState);
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }

        // Runs last, after the parent setup and the bar setup.
        initListener();
    }
    /**
     * 初始化沉浸式
     */
    protected void initImmersionBar() {
        //在BaseActivity里初始化
        ImmersionBar.with(this)
                .transparentStatusBar()  //透明状态栏，不写默认透明色
                .statusBarDarkFont(false)
                .navigationBarDarkIcon(true) //导航栏图标是深色，不写默认为亮色
                .init();//必须调用方可应用以上所配置的参数
    }
}
