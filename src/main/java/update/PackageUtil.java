/*
 * Keeps an application context set by init and returns the app's own package name through
 * PackageManager. If init has not run, appContext is null. The resulting exception is caught, and
 * the method then logs and returns null.
 */
package update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class PackageUtil {

    private static final String TAG = "PackageUtil";

    private static Context appContext;

    public static String getInstalledPackageName() {

        String packageName = null;
        try {

            PackageManager packageManager = appContext.getPackageManager();
            PackageInfo packageInfo;
            packageInfo = packageManager.getPackageInfo(appContext.getPackageName(), 0);
            packageName = packageInfo.packageName;

        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d(TAG, "packageName :" + packageName);

        return packageName;
    }

    public static void init(Context context) {
        // Stores the application context rather than the context passed in, so no activity is held
        // by the static field.
        appContext = context.getApplicationContext();
    }
}
