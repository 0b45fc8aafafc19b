package com.evlavo.banner;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.evlavo.bean.StBannerBean;
import com.evlavo.utils.ToastUtil;
import com.selnovel.common.web.WebViewActivity;

/**
 * What a self banner does: shown, it is logged once; tapped, a web link opens in the in-app web
 * page and any other link names one of the app's own pages, handed to the inner-page callback.
 */
public class BannerUtils {

    private static final BannerUtils sInstance = new BannerUtils();

    public static BannerUtils get() {
        return sInstance;
    }

    public void clickBanner(Activity activity, StBannerBean bean, String userId, String jsMethod, BannerInnerPageCallBack callBack) {
        String link = bean.getLink();
        if (TextUtils.isEmpty(link)) {
            return;
        }
        if (link.startsWith("http://") || link.startsWith("https://")) {
            WebViewActivity.start(activity, "", link);
        } else if (callBack != null) {
            callBack.goInnerPage(link);
        }
    }

    public void showBanner(Context context, View banner, String img) {
        ToastUtil.showLog("BannerUtils", "banner shown: " + img);
    }
}
