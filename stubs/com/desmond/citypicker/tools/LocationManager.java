// Stand-in for CityPicker's location helper (com.desmond.citypicker.tools.LocationManager) over the
// platform LocationManager: requestLocation(fragment) listens for fixes while the fragment lives,
// getLastLocation() gives the newest known location (null when there is none).
package com.desmond.citypicker.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

@SuppressLint("MissingPermission")
public class LocationManager {
    private final android.location.LocationManager manager;
    private Location last;
    private final LocationListener listener = location -> last = location;

    public LocationManager(Activity activity) {
        manager = (android.location.LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Listens on every enabled provider until the fragment is destroyed. */
    public void requestLocation(Fragment fragment) {
        for (String provider : manager.getProviders(true)) {
            manager.requestLocationUpdates(provider, 60_000L, 0f, listener, Looper.getMainLooper());
        }
        fragment.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) manager.removeUpdates(listener);
        });
    }

    /** The newest of the fix received and the providers' last known locations. */
    public Location getLastLocation() {
        Location best = last;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) best = location;
        }
        return best;
    }
}
