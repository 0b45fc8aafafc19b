// Stand-in for AndroidAutoSize (me.jessyan.autosize, not served): scales the density so that the
// screen is as wide as the manifest's design_width_in_dp meta-data says; without it nothing changes.
package me.jessyan.autosize;

import android.app.ActivityThread;
import android.app.Application;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;

public final class AutoSizeCompat {
    private static int designWidth = -1;

    /**
     * Unlike AndroidAutoSize, which can also scale by design height, this stub only uses width:
     * 1080 pixels over 360 dp gives density 3, densityDpi 480.
     */
    public static void autoConvertDensityOfGlobal(Resources resources) {
        if (designWidth < 0) {
            designWidth = readDesignWidth();
        }
        if (designWidth <= 0) {
            return;
        }
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float density = (float) metrics.widthPixels / designWidth;
        float fontScale = metrics.scaledDensity / metrics.density;
        metrics.density = density;
        metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
        metrics.scaledDensity = density * fontScale;
    }

    private static int readDesignWidth() {
        Application app = ActivityThread.currentApplication();
        if (app == null) {
            return -1;
        }
        try {
            Bundle metaData = app.getPackageManager().getApplicationInfo(
                    app.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData != null ? Math.max(metaData.getInt("design_width_in_dp"), 0) : 0;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
