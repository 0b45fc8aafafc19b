/*
 * Sorts the device's ROM into codes 1 to 4 using the MIUI version property, the Flyme marker in
 * Build.DISPLAY and the SDK level. System properties are read by running getprop in a child
 * process. getRomType works out the code once and stores it in a static field, so every later call
 * skips the property reads.
 */
package systemui;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import util.VersionParser;

public class RomUtil {

    /**
     * Stays null until the first getRomType call, then keeps that result for the rest of the
     * process.
     */
    private static Integer cachedRomType;

    public static int getFlymeVersion() {
            String displayId = Build.DISPLAY;
            if (!TextUtils.isEmpty(displayId) && displayId.contains("Flyme")) {
                // Strips "Flyme", "OS" and spaces and keeps only the first character. For example,
                // "Flyme OS 8.1.0" becomes "8.1.0", then "8", so only a single leading digit is
                // read.
                String version = displayId.replaceAll("Flyme", "").replaceAll("OS", "").replaceAll(" ", "").substring(0, 1);
                return version != null ? VersionParser.toInt(version) : 0;
            }

            return 0;
    }

    public static int getRomType() {
            if (cachedRomType != null) {
                return cachedRomType;
            } else{
                // The checks run in order, so a device that passes both the MIUI and Flyme tests
                // is given code 1. Code 3 means Lollipop or later with neither ROM, and 4 covers
                // everything else.
                if (RomUtil.isMiuiVersionAtLeast4()) {
                    cachedRomType = 1;
                    return cachedRomType;
                } else if (RomUtil.isFlymeVersionAtLeast4()) {
                    cachedRomType = 2;
                    return cachedRomType;
                } else if (RomUtil.isLollipopOrLater()) {
                    cachedRomType = 3;
                    return cachedRomType;
                } else {
                    cachedRomType = 4;
                    return cachedRomType;
                }
            }
    }


    public static int getMiuiVersionCode() {
        // An empty result, a null result or a non-numeric value all give 0.
        String versionCode = getSystemProperty("ro.miui.ui.version.code");
        if (!TextUtils.isEmpty(versionCode)) {
            try {
                return Integer.parseInt(versionCode);
            } catch (Exception e) {
                return 0;
            }
        } else {
            return 0;
        }
    }

    public static String getSystemProperty(String propName) {
        String line = null;
        BufferedReader input = null;

        try {
            // Only the first line of getprop output is read. An IOException gives null instead of
            // a value.
            Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
            p.destroy();
        } catch (IOException e) {
            return null;
        } finally {
            try {
                if(input != null) {
                    input.close();
                }
            } catch (IOException e) { }
        }
        // Null if the command printed nothing, because readLine returns null at end of stream.
        return line;
    }

    private static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    private static boolean isFlymeVersionAtLeast4() {
            if (getFlymeVersion() >= 4) {
                return true;
            }
            return false;
    }

    /**
     * Reads the same property as getMiuiVersionCode. A missing or unparsable value counts as below
     * 4.
     */
    private static boolean isMiuiVersionAtLeast4() {
        String version = getSystemProperty("ro.miui.ui.version.code");
        if (!TextUtils.isEmpty(version)) {
            try {
                int code = Integer.parseInt(version);
                if (code >= 4) {
                    return true;
                }
            } catch (Exception e) { }
        }
        return false;
    }
}
