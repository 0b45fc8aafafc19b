package com.gyf.immersionbar;

import android.app.Application;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.util.ArrayList;

import immersion.NavBarListener;
import immersion.RomUtils;

/**
 * Process-wide singleton that watches the system setting for hiding the navigation bar. It only
 * ever registers on MIUI or EMUI.
 */
final class NavigationBarObserver extends ContentObserver {

    private Application application;
    private ArrayList<NavBarListener> listeners;
    private Boolean registered = false;

    private static class InstanceHolder {
        private static final NavigationBarObserver instance = new NavigationBarObserver();
    }

    static NavigationBarObserver getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Registers at most once. Later calls only replace the stored application. On other ROMs the
     * uri stays null, so nothing is registered and registered stays false.
     */
    void register(Application application) {
        this.application = application;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (application != null && application.getContentResolver() != null && !registered) {
                Uri uri = null;
                if (RomUtils.isMiui()) {
                    uri = Settings.Global.getUriFor("force_fsg_nav_bar");
                } else if (RomUtils.isEmui()) {
                    // This branch must match the one in onChange, so that the observed URI is the
                    // same table and key that gets read.
                    if (RomUtils.isEmui3x() || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        uri = Settings.System.getUriFor("navigationbar_is_min");
                    } else {
                        uri = Settings.Global.getUriFor("navigationbar_is_min");
                    }
                }
                if (uri != null) {
                    // Passing true also delivers changes to URIs under this one.
                    this.application.getContentResolver().registerContentObserver(uri, true, this);
                    this.registered = true;
                }
            }
        }
    }

    void removeListener(NavBarListener listener) {
        if (listener != null) {
            if (listeners != null) {
                listeners.remove(listener);
            }
        }
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (application != null && application.getContentResolver() != null) {
                // With no listeners, the settings are not read at all.
                if (listeners == null || listeners.isEmpty()) {
                    return;
                }
                int isNavigationAtBottom = 0;
                if (RomUtils.isMiui()) {
                    isNavigationAtBottom = Settings.Global.getInt(application.getContentResolver(), "force_fsg_nav_bar", 0);
                } else if (RomUtils.isEmui()) {
                    if (RomUtils.isEmui3x() || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        isNavigationAtBottom = Settings.System.getInt(application.getContentResolver(), "navigationbar_is_min", 0);
                    } else {
                        isNavigationAtBottom = Settings.Global.getInt(application.getContentResolver(), "navigationbar_is_min", 0);
                    }
                }
                for (NavBarListener listener : listeners) {
                    // Any value other than 1 is reported as true. That includes the 0 default for
                    // a missing key and every non-MIUI/EMUI ROM.
                    listener.onNavBarChanged(isNavigationAtBottom != 1);
                }
            }
        }
    }

    private NavigationBarObserver() {
        // The main-looper handler makes onChange, and so every listener callback, run on the UI
        // thread.
        super(new Handler(Looper.getMainLooper()));
    }
}
