/*
 * Splash screen that fills in the hooks of BaseSplashActivity: it supplies the layout and launcher
 * icon, binds the ad and placeholder containers plus the logo view, opens the privacy policy and
 * user agreement pages in an external viewer, and shows the first agreement dialog. Once the base
 * flow is done, goHomePage moves on to NewMainActivity.
 */
package com.renrovel.weather.activity;

import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import com.evlavo.R;
import com.evlavo.commonapi.constant.AppConfig;
import com.evlavo.config.mmkv.MmkvMgr;
import com.evlavo.helper.SecondAgreementHelper;
import com.evlavo.ui.BaseSplashActivity;
import com.evlavo.utils.statusbar.StatusBarUtils;

public class SplashActivity extends BaseSplashActivity {

    ImageView splashIcon;

    @Override
    protected void goHomePage() {
        readyGoThenKill(NewMainActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    /**
     * The two container fields assigned here are inherited, so they hold the views the base class
     * finds once initView has run.
     */
    @Override
    protected void initView() {
        StatusBarUtils.setFullView(this);
        flAdContainer = findViewById(R.id.fl_ad_container);
        flPlaceHolderContainer = findViewById(R.id.fl_place_holder_container);
        splashIcon = findViewById(R.id.as_iv_app);
        splashIcon.setImageResource(R.drawable.splash_icon);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onPrivacyPolicyClick() {
        // Both link handlers hand the address to whatever app handles ACTION_VIEW; startActivity
        // throws ActivityNotFoundException if no app on the device can open it.
        Uri uri = Uri.parse(AppConfig.PRIVACY_POLICY_URL);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);

    }

    @Override
    public void onUserAgreementClick() {
        Uri uri = Uri.parse("https://www.agreement.example/prod/ad-platform/app-agreement/app_user.html");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);

    }

    @Override
    protected void showPolicyDialog() {
        // Returns early so no dialog is attached to an activity window that is finishing or
        // already destroyed.
        if(mContext == null || mContext.isFinishing() || mContext.isDestroyed()) {
            return;
        }
        // The flag is written before the dialog is shown, so it stays set even if the user never
        // dismisses the dialog.
        MmkvMgr.get().setBooleanValue("show_policy", true);
        SecondAgreementHelper.showFirstAgreement(this, R.layout.advert_helper_dialog_agreement_01);
    }


    @Override
    protected int getLauncherResId() {
        return R.drawable.splash_icon;
    }




    @Override
    protected void initMobPolicy() {

    }

}
