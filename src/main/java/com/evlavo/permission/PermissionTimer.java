package com.evlavo.permission;

import android.app.Activity;
import android.text.format.DateUtils;

import androidx.core.app.ActivityCompat;

import com.evlavo.bean.AdvMsgBean;
import com.evlavo.config.store.StoreMgr;

import java.util.List;

/**
 * Asks for the ad vendors' permissions at most once every 48 hours, so a refusal is not met by the
 * same request on every start.
 */
public class PermissionTimer {

    private static final long INTERVAL = 48 * DateUtils.HOUR_IN_MILLIS;

    /* true when the GDT permissions may be requested now; the request time is stored */
    public static boolean ifNecessaryGDTRequestPermission() {
        return dueAndMark("gdt_permission_time");
    }

    public static void csjRequestPermissionIfNecessary(Activity activity, AdvMsgBean bean) {
        List<String> lacks = PermissionCheck.getGDTlacksPermissions(activity);
        if (!lacks.isEmpty() && dueAndMark("csj_permission_time")) {
            ActivityCompat.requestPermissions(activity, lacks.toArray(new String[0]), 1001);
        }
    }

    private static boolean dueAndMark(String key) {
        long now = System.currentTimeMillis();
        if (now - StoreMgr.get().getLongValue(key, 0) < INTERVAL) {
            return false;
        }
        StoreMgr.get().setLongValue(key, now);
        return true;
    }
}
