/*
 * Reports which runtime permissions the app has not been granted, either one at a time or as the
 * missing part of a fixed three-permission list that PermissionTimer checks before asking for
 * them.
 */
package com.evlavo.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission checks.
 */
public class PermissionCheck {

    /* what the GDT splash ad asks for */
    private static final String[] GDT_PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    public static boolean lacksPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns the missing permissions in GDT_PERMISSIONS order, so an empty list means all three
     * are granted; a permission counts as missing unless checkSelfPermission reports it granted.
     */
    public static List<String> getGDTlacksPermissions(Context context) {
        List<String> lacks = new ArrayList<>();
        for (String permission : GDT_PERMISSIONS) {
            if (lacksPermission(context, permission)) {
                lacks.add(permission);
            }
        }
        return lacks;
    }
}
