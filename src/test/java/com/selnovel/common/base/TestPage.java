/*
 * A lazy MBaseFragment whose hooks only bump public fields, so tests can read how often the base
 * calls initLazyData, onRealVisibleToUser and onSaveState, and which bundle it passes on.
 */
package com.selnovel.common.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.mvp.IPresenter;

/** A lazy page that counts its loads and keeps a counter across view rebuilds. */
public class TestPage extends MBaseFragment<IPresenter> {
    public int loads;
    public int saved;
    public int shows;
    public Bundle restored;

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return android.R.layout.simple_list_item_1;
    }

    @Override
    protected boolean isLazyLoadEnabled() {
        return true;
    }

    @Override
    protected void initViews(View mRootView) {
    }

    @Override
    protected void initListeners(View mRootView) {
    }

    @Override
    protected void initLazyData(@NonNull Bundle savedInstanceState) {
        loads++;
    }

    @Override
    protected void onRealVisibleToUser(boolean firstVisible) {
        shows++;
    }

    @Override
    protected void onSaveState(Bundle outState) {
        // Pre-incremented, so the first save writes 1, the value BaseFragmentsTest reads back.
        outState.putInt("saved", ++saved);
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        // Stays null until the base hands over a saved bundle, which tells a first creation from a
        // rebuild.
        restored = savedInstanceState;
    }
}
