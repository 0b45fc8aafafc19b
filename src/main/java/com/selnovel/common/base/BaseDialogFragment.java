/*
 * Base for dialogs that cover the whole screen on a transparent window and hold a subclass layout.
 * onCreateView inflates the layout returned by getLayoutId into a FrameLayout whose click closes
 * the dialog. onViewCreated binds ButterKnife views and sizes the window; onDestroyView releases
 * that binding, so the two must run as a pair. Both show overrides set private DialogFragment
 * fields by reflection and commit with state loss allowed, so one instance can be shown more than
 * once.
 */
package com.selnovel.common.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.lang.reflect.Field;

public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Assigned in onViewCreated and released in onDestroyView.
     */
    private Unbinder unbinder;
    /**
     * Private and only set here, so the full-screen window flags in onViewCreated are applied on
     * every show.
     */
    private boolean fullScreen = true;
    /**
     * Private and only set here, so a tap that reaches the root frame always dismisses the dialog.
     */
    private boolean dismissOnClick = true;

    /**
     * Subclasses return the layout resource inflated inside the root frame; the saved state is
     * passed in so the layout can depend on it.
     */
    protected abstract int getLayoutId(@Nullable Bundle savedInstanceState);

    private boolean isFullScreen() {
        return fullScreen;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs before the dialog receives its content view, which is when window features must be
        // requested.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout rootView = new FrameLayout(getContext());
        // The frame is passed as parent so the child gets FrameLayout params, and attachToRoot is
        // false because the child is added on the next line.
        View child = inflater.inflate(getLayoutId(savedInstanceState), rootView, false);
        rootView.addView(child);
        // Taps that fall outside the child, or on parts of it that do not consume touches, reach
        // this listener and close the dialog.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dismissOnClick){
                    dismiss();
                }

            }
        });


        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binds after the view exists; the Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        if (isFullScreen()) {
            Window window = getDialog().getWindow();
            // Lets content lay out behind the status and navigation bars, and the transparent bar
            // colours below let it show through.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);

        }

        // Runs whether or not fullScreen holds: the window is stretched to match its parent and
        // given a transparent background, so only the frame's content is visible.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Width and height changes on the attributes take effect only once they are written back
        // with setAttributes.
        window.setAttributes(wlp);

    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        //使得Dialog 可 show 同一个 DialogFragment
        try {
            // Sets mDismissed to false and mShownByMe to true, adds the fragment under tag, then
            // commits allowing state loss so the commit does not throw after state is saved. If
            // any reflective lookup fails, the trace is printed and the fragment is never added.
            Field mDismissed = DialogFragment.class.getDeclaredField("mDismissed");
            Field mShownByMe = DialogFragment.class.getDeclaredField("mShownByMe");
            mDismissed.setAccessible(true);
            mShownByMe.setAccessible(true);
            mDismissed.set(this, false);
            mShownByMe.set(this, true);
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int show(@NonNull FragmentTransaction transaction, @Nullable String tag) {
        //使得Dialog 可 show 同一个 DialogFragment
        try {
            Field mDismissed = DialogFragment.class.getDeclaredField("mDismissed");
            Field mShownByMe = DialogFragment.class.getDeclaredField("mShownByMe");
            // Also clears mViewDestroyed after the add.
            Field mViewDestroyed = DialogFragment.class.getDeclaredField("mViewDestroyed");
            Field mBackStackId = DialogFragment.class.getDeclaredField("mBackStackId");
            mDismissed.setAccessible(true);
            mShownByMe.setAccessible(true);
            mViewDestroyed.setAccessible(true);
            mBackStackId.setAccessible(true);
            mDismissed.set(this, false);
            mShownByMe.set(this, true);
            FragmentTransaction ft = transaction;
            ft.add(this, tag);

            mViewDestroyed.set(this, false);
            // The commit id is stored in mBackStackId and returned; if any step throws, the trace
            // is printed and -1 is returned.
            int mBackStackId1 = ft.commitAllowingStateLoss();
            mBackStackId.set(this, mBackStackId1);
            return mBackStackId1;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

    }
}
