/*
 * Swaps FrameLayout, LinearLayout and RelativeLayout tags for their AutoLayout counterparts during
 * inflation, and returns null for any other tag or when swapping is off. Swapping needs the
 * AutoLayoutConfig switch. It also needs design_width and design_height meta-data on the
 * application, which is checked once and cached in a static field.
 */
package app.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import app.common.base.AutoLayoutConfig;

public class AutoLayoutInflater {

    /**
     * Starts at -1; the first createView call that passes the enabled check settles it to 0 or 1,
     * and later calls reuse that value.
     */
    private static int layoutState = -1;//-1 状态未知；0 没有配置不启用自动适配；1 开启自动适配

    @Nullable
    public static View createView(String name, Context context, AttributeSet attrs) {
        if (!AutoLayoutConfig.enabled)
            return null;
        if (layoutState == -1) {
            // Set to 1 first, then lowered to 0 when the meta-data keys are missing, the info is
            // null or the package lookup fails.
            layoutState = 1;
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo;
            try {
                applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    Bundle bundle = applicationInfo.metaData;//插入配置的 design_width 和 design_height 参数
                    if (bundle == null || !(bundle.containsKey("design_width") && bundle.containsKey("design_height")))
                        layoutState = 0;
                } else {
                    layoutState = 0;
                }
            } catch (PackageManager.NameNotFoundException e) {
                layoutState = 0;
            }
        }
        if (layoutState == 0)
            return null;
        View view = null;
        if (name.equals("FrameLayout")) {
            view = new AutoFrameLayout(context, attrs);
        } else if (name.equals("LinearLayout")) {
            view = new AutoLinearLayout(context, attrs);
        } else if (name.equals("RelativeLayout")) {
            view = new AutoRelativeLayout(context, attrs);
        }
        return view;
    }
}
