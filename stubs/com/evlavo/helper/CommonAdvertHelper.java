// Stand-in for the ad library's CommonAdvertHelper, which is not rebuilt here: the main page's ad
// has no vendor SDK to show it, and the quit ad goes through the AdLoadHelper stand-in, which ends
// at once in the callback.
package com.evlavo.helper;

import android.app.Activity;

import com.evlavo.bean.AdParamsBean;
import com.evlavo.bean.AdvMsgBean;
import com.evlavo.helper.ad.AdLoadCallback;
import com.evlavo.helper.ad.AdLoadHelper;

public class CommonAdvertHelper {

    public static void showMainNewPageAdvert(Activity activity) {
    }

    public static void showQuitNewPageAdvert(Activity activity, AdvMsgBean bean, AdLoadCallback callback) {
        AdLoadHelper.get().loadAdv(new AdParamsBean.Builder().setActivity(activity).setContext(activity)
                .setModel(bean).build(), callback);
    }
}
