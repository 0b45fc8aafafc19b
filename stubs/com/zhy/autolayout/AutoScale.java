// Stand-in for AutoLayout (com.zhy.autolayout, not served): its scaling of a child's pixel sizes
// from the design screen (manifest meta-data design_width / design_height) to the real screen.
package com.zhy.autolayout;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

final class AutoScale {

    /** Scales the child's fixed width, height and margins once, as it is added to its layout. */
    static void adjust(View child) {
        Context context = child.getContext();
        Bundle meta;
        try {
            meta = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        if (meta == null || meta.getInt("design_width") <= 0 || meta.getInt("design_height") <= 0) {
            return;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float sx = dm.widthPixels / (float) meta.getInt("design_width");
        float sy = dm.heightPixels / (float) meta.getInt("design_height");
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (lp.width > 0) lp.width = Math.round(lp.width * sx);
        if (lp.height > 0) lp.height = Math.round(lp.height * sy);
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) lp;
            m.setMargins(Math.round(m.leftMargin * sx), Math.round(m.topMargin * sy),
                    Math.round(m.rightMargin * sx), Math.round(m.bottomMargin * sy));
        }
    }
}
