// Stand-in for the ad library's CSJToast, which is not rebuilt here: shows
// the vendor's error code and message.
package com.evlavo.advert.csj.util;

import android.content.Context;
import android.widget.Toast;

public class CSJToast {

    public static void showError(Context context, int errCode, String errMsg) {
        Toast.makeText(context, errCode + ": " + errMsg, Toast.LENGTH_SHORT).show();
    }
}
