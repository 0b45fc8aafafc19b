/*
 * Before Android 5.0 (LOLLIPOP), the status bar is made translucent and every content view is
 * wrapped in a vertical LinearLayout: a 52 px status-bar holder on top, the content with weight 1
 * in the middle, and a navigation-bar holder at the bottom. From LOLLIPOP on, each setContentView
 * overload passes straight to AppCompatActivity. There is also a LOLLIPOP-only path that paints a
 * solid colour strip over the system navigation-bar background. updateNavBarColor builds the strip
 * with createNavBarDrawable and then merges it with the bar's own colour in drawNavBarBackground.
 */
package com.renrovel.weather.activity.base;

import android.annotation.TargetApi;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.renrovel.weather.R;

/**
 * Android 5.0 以下为内容加入状态栏/导航栏占位块，并支持重绘导航栏背景
 */

public class FragmentActivityZTE extends AppCompatActivity {
    /**
     * Only the value 0 selects the wrapping layout in both setContentView(View...) overloads; any
     * other value passes the view through unwrapped.
     */
    private int layoutMode = 0;
    private final int shadowSize = 25;
    /**
     * Set only below LOLLIPOP; it gives the status-bar holder full width and a height of
     * statusBarSize (52 px).
     */
    private LinearLayout.LayoutParams topParams = null;
    private FrameLayout.LayoutParams statusBarParams = null;
    private int navBarColor = 0;
    private Drawable navBarDrawable = null;
    private final int navBarSize = 52;
    private final int statusBarSize = 52;
    private final int navBarHeightCompat = 52;
    private int rotationState = 0;
    private int visibilityState = 0;
    private final int tintColor = 0xFFE2E2E2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The holders are created here, so below LOLLIPOP setContentView must be called only after
        // this onCreate has run, or the wrapping code dereferences null holders.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

            //状态/导航栏两个空的子Layout,用来填充系统栏的空隙
            statusBarHolder = new LinearLayout(this);
            navBarHolder = new LinearLayout(this);
            topParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarSize);
            // With FLAG_TRANSLUCENT_STATUS the window draws under the status bar, and the top
            // holder pushes content below it.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            super.setContentView(layoutResID);
        } else {
            try {
                LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
                // The view is inflated with a null root, so the root element's layout_* attributes
                // are ignored; the wrapper then supplies MATCH_PARENT width and weight 1. If
                // inflation fails, the error is printed and no content view is set.
                View layout = inflater.inflate(layoutResID, null);
                this.setContentView(layout);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void setContentView(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            super.setContentView(view);
        } else {
            // The same two holder views are reused on every call. Each one is detached from its
            // previous container first, because addView throws IllegalStateException for a child
            // that already has a parent.
            if (layoutMode == 0) {
                //内容容器-->系统栏最上层容器
                LinearLayout contentContainer = new LinearLayout(this);
                contentContainer.setOrientation(LinearLayout.VERTICAL);

                //加入状态栏占位块
                if (statusBarHolder.getParent() != null) {
                    ((ViewGroup) statusBarHolder.getParent()).removeView(statusBarHolder);
                }
                if (topParams != null) {
                    contentContainer.addView(statusBarHolder, topParams);
                }
                //加入内容
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                // Height is WRAP_CONTENT with weight 1, so the content takes whatever vertical
                // space the two holders leave.
                contentContainer.addView(view, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));

                //加入导航栏占位块
                if (navBarHolder.getParent() != null) {
                    ((ViewGroup) navBarHolder.getParent()).removeView(navBarHolder);
                }
                contentContainer.addView(navBarHolder);
                super.setContentView(contentContainer);
            } else {
                super.setContentView(view);
            }
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            super.setContentView(view, params);
        } else {
            if (layoutMode == 0) {
                //内容容器-->系统栏最上层容器
                LinearLayout contentContainer = new LinearLayout(this);
                contentContainer.setOrientation(LinearLayout.VERTICAL);

                //加入状态栏占位块
                if (statusBarHolder.getParent() != null) {
                    ((ViewGroup) statusBarHolder.getParent()).removeView(statusBarHolder);
                }
                if (topParams != null) {
                    contentContainer.addView(statusBarHolder, topParams);
                }
                //加入内容
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                contentContainer.addView(view, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));

                //加入导航栏占位块
                if (navBarHolder.getParent() != null) {
                    ((ViewGroup) navBarHolder.getParent()).removeView(navBarHolder);
                }
                contentContainer.addView(navBarHolder);
                // Here the caller's params are applied to the outer container, not to the view
                // passed in; the view itself always gets the weight-1 params.
                super.setContentView(contentContainer, params);
            } else {
                super.setContentView(view, params);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private Drawable createNavBarDrawable(View navBarBg) {
        if (navBarBg == null) {
            return null;
        }
        //-------绘制一个纯色矩形
        Resources resources = getResources();
        int nw = (int) resources.getDimension(R.dimen.nav_bar_shadow_size);
        int left = 0, right = 0, top = 0, bottom = 0;
        int rotation;
        try {
            rotation = getWindowManager().getDefaultDisplay().getRotation();
        } catch (Exception ex) {
            ex.printStackTrace();
            rotation = Surface.ROTATION_0;
        }
        switch (rotation) {
            case Surface.ROTATION_90:
                //背景大小
                left = 0;
                top = 0;
                right = nw;
                bottom = navBarBg.getHeight();
                break;
            case Surface.ROTATION_270:
                //背景大小
                left = navBarBg.getWidth() - nw;
                top = 0;
                right = navBarBg.getWidth();
                bottom = navBarBg.getHeight();
                break;
            case Surface.ROTATION_0:
            default:
                //背景大小
                left = 0;
                top = 0;
                right = navBarBg.getWidth();
                bottom = nw;
                break;
        }

        Drawable drawable = new ColorDrawable(navBarColor);

        drawable.setBounds(left, top, right, bottom);
        return drawable;
    }

    int flags = 0;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void updateNavBarColor(int navColor) {
        // The colour is stored before the size check, so a later call made once the bar has a size
        // paints with it.
        navBarColor = navColor;
        View navBarBg = getWindow().getDecorView().findViewById(android.R.id.navigationBarBackground);
        // The redraw waits until the bar has a size, because Bitmap.createBitmap throws
        // IllegalArgumentException for a width or height of 0.
        if (navBarBg != null && navBarBg.getHeight() > 0 && navBarBg.getWidth() > 0) {
            navBarDrawable = createNavBarDrawable(navBarBg);
            drawNavBarBackground(navBarBg, navBarDrawable, getResources());
        }
    }

    private int navBarColorLevel = 0;
    /**
     * Calls updateNavBarColor on each global layout, so the strip is rebuilt whenever the bar is
     * resized or rotated.
     */
    ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            updateNavBarColor(navBarColorLevel);
        }
    };

    /**
     * 画出导航栏
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void drawNavBarBackground(View navBarBg, Drawable drawable, Resources resources) {
        // The system bar view gets its current window navigation-bar colour as a full-size base
        // layer; any other view keeps its existing background. The colour strip is drawn over that
        // base into an ARGB_8888 bitmap the size of the view, and the bitmap replaces the view's
        // background.
        if (navBarBg == null) {
            return;
        }
        //-------原navbar背景纯色
        int navBgHeight = navBarBg.getHeight();
        int navBgWidth = navBarBg.getWidth();
        Drawable originBackground;
        if (navBarBg.getId() == android.R.id.navigationBarBackground) {
            originBackground = new ColorDrawable(getWindow().getNavigationBarColor());
            originBackground.setBounds(0, 0, navBgWidth, navBgHeight);
        } else {
            originBackground = navBarBg.getBackground();
        }

        //合并图片
        Bitmap bmp = Bitmap.createBitmap(navBgWidth, navBgHeight,
                Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(bmp);

        originBackground.draw(cv);
        drawable.draw(cv);

        cv.save();
        cv.restore();

        //设置navipage背景
        Drawable bitDrawable = new BitmapDrawable(resources, bmp);
        navBarBg.setBackground(bitDrawable);
    }

    private LinearLayout statusBarHolder;
    private LinearLayout navBarHolder;

}
