// Stand-in for MVPArms' base fragment (com.jess.arms, not served): inflates getLayoutId and calls
// initData once the host activity is created.
package com.jess.arms.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jess.arms.mvp.IPresenter;

/**
 * This stub sets up no component and injects no presenter, unlike MVPArms' BaseFragment.
 */
public abstract class BaseFragment<P extends IPresenter> extends Fragment {
    protected final String TAG = getClass().getSimpleName();

    public abstract int getLayoutId(@Nullable Bundle savedInstanceState);

    public abstract void initData(@Nullable Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(savedInstanceState), container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData(savedInstanceState);
    }
}
