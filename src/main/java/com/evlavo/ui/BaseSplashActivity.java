/*
 * An abstract splash screen that decides whether to show a splash advert and then hands off to the
 * home page, which subclasses supply along with the privacy dialog and launcher icon. initData
 * reads the stored privacy flags. Without agreement it asks the subclass to show the dialog; with
 * agreement it calls goNextPageWithStatus, whose tab-data load ends in onLoadFinished. From there,
 * agreement, a cached VPN flag and network state decide whether to fetch adverts. A successful
 * fetch replaces the stored advert and banner tables and loads the splash through AdLoadHelper.
 * Per-firm loaders selected by shouldShowSplashAdvert are also provided. canJump, isAdClicked and
 * isSkipAd are shared by lifecycle callbacks and ad callbacks so that navigation happens once the
 * ad ends and the screen is in the foreground.
 */
package com.evlavo.ui;

import android.annotation.SuppressLint;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;

import com.evlavo.advert.csj.CsjAdLoader;
import com.evlavo.advert.csj.CsjSdkInitHelper;
import com.evlavo.advert.csj.callbacks.CsjSplashCallback;
import com.evlavo.advert.csj.config.CsjAdConfig;
import com.evlavo.advert.csj.util.CSJToast;
import com.evlavo.advert.gdt.GDTAdLoader;
import com.evlavo.advert.gdt.GDTSdkInitHelper;
import com.evlavo.advert.gdt.callback.GDTSplashCallback;
import com.evlavo.advert.gdt.config.GdtAdConfig;
import com.evlavo.advert.hw.HWSdkInitHelper;
import com.evlavo.advert.hw.HwAdLoader;
import com.evlavo.advert.hw.callbacks.HwSplashCallback;
import com.evlavo.advert.hw.config.HwAdConfig;
import com.evlavo.advert.hw.util.HWToast;
import com.evlavo.advert.ks.KsAdLoader;
import com.evlavo.advert.ks.KsSdkInitHelper;
import com.evlavo.advert.ks.callbacks.KsSplashCallback;
import com.evlavo.advert.ks.factory.KsAdConfig;
import com.evlavo.base.AdBaseActivity;
import com.evlavo.base.TabH5LoadCallback;
import com.evlavo.bean.AdParamsBean;
import com.evlavo.bean.AdvMsgBean;
import com.evlavo.bean.StBannerBean;
import com.evlavo.config.AdConfigInit;
import com.evlavo.config.mmkv.MmkvMgr;
import com.evlavo.config.store.StoreMgr;
import com.evlavo.db.AdDbHelper;
import com.evlavo.helper.ad.AdConfigInitMgr;
import com.evlavo.helper.ad.AdLoadHelper;
import com.evlavo.helper.ad.AdSpalshLoadCallback;
import com.evlavo.http.model.AdvDataBean;
import com.evlavo.http.model.BaseModel;
import com.evlavo.http.retrofit.AdvertApiServiceHelper;
import com.evlavo.http.retrofit.BaseObserver;
import com.evlavo.permission.PermissionCheck;
import com.evlavo.permission.PermissionTimer;
import com.evlavo.utils.AdRequestUtils;
import com.evlavo.utils.Lg;
import com.evlavo.utils.NetworkUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public abstract class BaseSplashActivity extends AdBaseActivity implements TabH5LoadCallback {

    /**
     * Loaded from "show_policy_agree" in initData and overwritten by goNextPageWithStatus; when
     * false, no advert is requested.
     */
    protected boolean isShowPricyDialogAgreed = false; //是否同意隐私政策
    protected boolean isPricyDialogShowed = false; //是否已经弹出过弹框
    /**
     * Set once a skip has sent the user home; readGoHomePage then returns true without navigating
     * a second time.
     */
    protected boolean isSkipAd = false; //是否已经通过广告跳转到首页
    /**
     * Set by a GDT click and tested in GDTGoHomePage.
     */
    protected boolean isAdClicked; //广告是够被点击

    /**
     * Remaining countdown in milliseconds, updated by each GDT tick.
     */
    protected long skipTimestamp = 0;
    /**
     * False while paused, true after a resume. GDTGoHomePage and onGDTOver only navigate when it
     * is true; otherwise they set it, so the next resume completes the jump.
     */
    protected boolean canJump = false;

    /**
     * Ad container and placeholder are toggled inversely by showAdvView and hideAdvView, which
     * null-check both.
     */
    protected FrameLayout flAdContainer;
    protected FrameLayout flPlaceHolderContainer;
    /* 隐私政策点击接口 */
    public abstract void onPrivacyPolicyClick() ;

    /* 用户协议点击接口 */
    public abstract void onUserAgreementClick() ;

    /**
     * 显示隐私政策弹框
     */
    protected abstract void showPolicyDialog();

    /**
     * Called from onLoadFinished only when the privacy policy is agreed.
     */
    protected abstract void initMobPolicy();

    /**
     * 跳转至首页
     */
    protected abstract void goHomePage();

    /**
     * Launcher drawable passed into the GDT and HW splash configs.
     */
    protected abstract @DrawableRes int getLauncherResId();




    /**
     * Clearing canJump makes an ad dismissal that arrives in the background only arm the jump
     * instead of navigating.
     */
    @Override
    protected void onPause() {
        super.onPause();
        canJump = false;
        HwAdLoader.get().pauseView();
    }

    /**
     * On the first resume canJump is still false, so it only becomes true. If the ad is dismissed
     * while paused (canJump false), GDTGoHomePage sets canJump to true, and the next resume then
     * navigates through GDTGoHomePage.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (canJump) {
            GDTGoHomePage();
        }
        canJump = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HwAdLoader.get().destroyView();
    }

    @Override
    protected void initData() {
        isPricyDialogShowed = MmkvMgr.get().getBooleanValue("show_policy");
        isShowPricyDialogAgreed = MmkvMgr.get().getBooleanValue("show_policy_agree");

        if (!isShowPricyDialogAgreed) {
            showPolicyDialog();
        } else {
            goNextPageWithStatus(true);
        }
    }

    /**
     * Sets the callback field inherited from AdBaseActivity.
     */
    protected void setTabH5LoadCallback(TabH5LoadCallback mTabH5LoadCallback) {
        this.mTabH5LoadCallback = mTabH5LoadCallback;
    }

    /**
     * Registers this activity so onLoadFinished fires after the tab data for AdConfigInit.mPkg
     * loads. Passing false later sends the user home without ads.
     */
    public void goNextPageWithStatus(boolean isShowPricyDialogAgreed) {
        setTabH5LoadCallback(this);

        this.isShowPricyDialogAgreed = isShowPricyDialogAgreed;
        getH5TabData(AdConfigInit.mPkg);
    }

    @Override
    public void onLoadFinished(String data) {
        if (isShowPricyDialogAgreed) {
            initMobPolicy();
        }
        shouldLoadAdvWithUserGranted();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home presses are consumed so the splash cannot be left by key.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_HOME:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Goes straight home when the policy is not agreed, the cached VPN flag is set, or the network
     * check fails. Otherwise it runs a live VPN check, and a positive result is stored as
     * "is_vpn_enable". That flag is never cleared in this class, so later launches skip ads
     * without checking again.
     */
    protected void shouldLoadAdvWithUserGranted() {
        boolean isVpnEanable = PreferenceManager.getDefaultSharedPreferences(mContext.getApplicationContext())
                .getBoolean("is_vpn_enable", false);

        // 如果本地缓存中没有经过 vpn 检测的标记，就重新检测
        // Without privacy agreement no ad is requested or loaded.
        if (!isShowPricyDialogAgreed || isVpnEanable || !NetworkUtil.isNetworkOk(mContext.getApplicationContext())) {
            goHomePage();
        } else {
            if(NetworkUtil.isVpnEnabled(mContext.getApplicationContext())) {
                PreferenceManager.getDefaultSharedPreferences(mContext.getApplicationContext())
                        .edit()
                        .putBoolean("is_vpn_enable", true)
                        .apply();

                goHomePage();
            }else{
                updateAdvert();
            }
        }
    }
    protected void updateAdvert(){
        getAdFromServer();
    }

    /**
     * Any error, or a response that is null or unsuccessful, leads home without touching stored
     * adverts.
     */
    protected void getAdFromServer() {
        AdvertApiServiceHelper.getAdList(AdRequestUtils.get().initAdvParams(), new BaseObserver<BaseModel<String>>(BaseSplashActivity.this) {

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                goHomePage();
            }

            @Override
            public void onNext(@NonNull BaseModel<String> stringBaseModel) {

                if (stringBaseModel == null || !stringBaseModel.isSuccess()) {
                    goHomePage();
                    return;
                }

                String decryptData = stringBaseModel.getData();

                // The response data is a string that AdRequestUtils.decrypt turns into advert
                // entries.
                List<AdvDataBean> list = AdRequestUtils.decrypt(decryptData);

                // Both tables are cleared before the emptiness check, so an empty decoded list
                // also wipes the stored adverts and banners.
                LitePal.deleteAll(AdvMsgBean.class);
                LitePal.deleteAll(StBannerBean.class);
                if(list==null || list.size()<=0){
                    goHomePage();
                    return;
                }

                List<StBannerBean> saveList = new ArrayList<>();
                List<AdvMsgBean> msgList = new ArrayList<>();
                for (AdvDataBean advDataBean : list) {
                    // Entries with type id 12 contribute their banner lists; all others become
                    // AdvMsgBean rows. For example, a type-12 entry with 2 banners plus two other
                    // entries saves 2 banners and 2 messages.
                    if(advDataBean.getAdTypeId() == 12){
                        List<StBannerBean> mBannerList = advDataBean.getSelfBanner();
                        if(mBannerList != null && !mBannerList.isEmpty()){
                            saveList.addAll( mBannerList);
                        }
                    }else {
                        msgList.add(AdRequestUtils.get().transToDedaultAdvBean(advDataBean));
                    }
                }

                if(!saveList.isEmpty()) {
                    LitePal.saveAll(saveList);
                }

                if(!msgList.isEmpty()) {
                    LitePal.saveAll(msgList);
                }

                // Records the current version name only after a successful fetch and save.
                MmkvMgr.get().setStrValue("version_name", AdConfigInit.mVersionName);
                loadSplashAdvert();
            }
        });
    }


    protected void hideAdvView(){
        if(flAdContainer != null) {
            flAdContainer.setVisibility(View.GONE);
        }
        if(flPlaceHolderContainer != null) {
            flPlaceHolderContainer.setVisibility(View.VISIBLE);
        }
    }

    protected void showAdvView(){
        if(flAdContainer != null) {
            flAdContainer.setVisibility(View.VISIBLE);
        }

        if(flPlaceHolderContainer != null) {
            flPlaceHolderContainer.setVisibility(View.GONE);
        }
    }
    /**
     * Uses the first stored type-3 advert and stores its firm id under "ad_type", or -1 when there
     * is none. Ids 2, 1, 8 and 3 select the GDT, Csj, HW and KS loaders.
     */
    protected void shouldShowSplashAdvert() {

        if (!isShowPricyDialogAgreed) {
            Lg.e("未同意隐私政策，不加载广告------>end");
            readGoHomePage();
            return;
        }

        AdvMsgBean bean = AdDbHelper.searchFirstAdvertByType(3);
        if(bean!=null){
            int adFirm = bean.getAdFirmId();
            StoreMgr.get().setLongValue("ad_type", adFirm);
            switch(adFirm){
                case 2:
                    // gdt广告请求权限
                    loadGDTsplashAd(bean);
                    break;
                case 1:
                    // csj
                    loadCSJsplashAd(bean);
                    break;
                case 8:
                    // hw
                    loadHWSplashAd(bean);
                    break;
                case 3:
                    // ks
                    loadKSsplashAd(bean);
                    break;
            }
        }else{
            StoreMgr.get().setLongValue("ad_type", -1);
            goHomePage();
        }
    }

    @SuppressLint("CheckResult")
    protected void loadGDTsplashAd(AdvMsgBean bean){
        // The SDK is initialised before the permission check, so it is ready whichever branch
        // loads the splash.
        GDTSdkInitHelper.initSdk(mContext.getApplicationContext(), bean.getAdAppId());

        List<String> permissions = PermissionCheck.getGDTlacksPermissions(mContext);
        if(permissions!=null && permissions.size()>0){
            int len = permissions.size();
            String[] stringArray = new String[len];
            permissions.toArray(stringArray);
            // 如果没有权限，看是否需要请求权限
            if(!PermissionTimer.ifNecessaryGDTRequestPermission()){
                goHomePage();
            }else {
                // RxPermissions emits true only when every requested permission is granted;
                // otherwise the user goes home.
                new RxPermissions(mContext)
                        .request(stringArray)
                        .subscribe(granted -> {
                            if (granted) {

                                loadGDTSplash(bean);
                            } else {
                                goHomePage();
                            }
                        });
            }
        }else{
            loadGDTSplash(bean);
        }
    }


    /**
     * A skip goes home directly, while a dismissal goes through GDTGoHomePage so that a paused
     * screen waits for resume.
     */
    private void loadGDTSplash(AdvMsgBean bean){
        GdtAdConfig config = AdConfigInitMgr.get().getGDTSplashConfig(mContext, BaseSplashActivity.this, flAdContainer
                , false
                , getLauncherResId()
                , bean.getAdCodeId()
                , bean.getAdIndexId());

        GDTAdLoader.get().loadAdv(config, new GDTSplashCallback() {
            @Override
            public void onAdSkip() {
                isSkipAd = true;
                goHomePage();
            }

            @Override
            public void onError(int errCode, String errMsg) {
                Lg.error(errCode, errMsg);
                goHomePage();
            }

            @Override
            public void onShow() {
                showAdvView();
            }

            @Override
            public void onHide() {

            }

            @Override
            public void onADDismissed() {
                GDTGoHomePage();
            }

            @Override
            public void onAdClose() {

            }

            @Override
            public void onADLoaded(long expireTimestamp) {

            }

            @Override
            public void onADTick(long millisUntilFinished) {
                skipTimestamp = millisUntilFinished;
            }

            @Override
            public void onAdClicked() {
                isAdClicked = true;
            }
        });
    }

    /**
     * Every branch depends only on canJump: navigate when it is true, otherwise set it so that the
     * next call or onResume navigates. isAdClicked does not change the outcome.
     */
    protected void GDTGoHomePage() {
        if (!isAdClicked && canJump) {
            goHomePage();
        } else if (isAdClicked && !canJump) {
            canJump = true;
        } else if (isAdClicked && canJump) {
            goHomePage();
        } else {
            canJump = true;
        }
    }


    protected void loadCSJsplashAd(AdvMsgBean bean){
        CsjSdkInitHelper.init(mContext.getApplicationContext(), bean.getAdAppId(), bean.getPackageName());
        // Permissions are handled by PermissionTimer without waiting for a result, and the splash
        // is loaded immediately after.
        PermissionTimer.csjRequestPermissionIfNecessary(mContext, bean);
        CsjAdConfig config = AdConfigInitMgr.get().getCsjSplashConfig(mContext, BaseSplashActivity.this, flAdContainer
                , bean.getAdCodeId()
                , bean.getAdIndexId());

        CsjAdLoader.get().loadAdv(config, new CsjSplashCallback() {
            @Override
            public void onAdSkip() {
                // The first skip navigates and then sets isSkipAd, so later skip, error or timeout
                // events return early.
                if(readGoHomePage()){
                    return;
                };
                isSkipAd = true;
            }

            @Override
            public void onError(int errCode, String errMsg) {
                CSJToast.showError(mContext.getApplicationContext(), errCode, errMsg);
                readGoHomePage();
            }

            @Override
            public void onShow() {
                showAdvView();
            }

            @Override
            public void onHide() {
                hideAdvView();
            }

            @Override
            public void onAdClicked(int errCode) {

            }

            @Override
            public void onTimeout() {
                readGoHomePage();
            }

            @Override
            public void onAdTimeOver() {

            }

            @Override
            public void onAdClose() {

            }
        });
    }

    /**
     * Always hides the ad view first; it returns true without navigating when a skip has already
     * happened.
     */
    protected boolean readGoHomePage(){
        hideAdvView();
        if (isSkipAd) {
            return true;
        } else {
            goHomePage();
            return false;
        }
    }


    protected void loadHWSplashAd(AdvMsgBean bean) {
        // The HW SDK is initialised with the context only, unlike the other firms, which also take
        // an app id.
        HWSdkInitHelper.initSdk(mContext.getApplicationContext());

        HwAdConfig config = AdConfigInitMgr.get().getHWSplashConfig(mContext, BaseSplashActivity.this, flAdContainer
                , false
                , getLauncherResId()
                , bean.getAdCodeId()
                , bean.getAdIndexId());

        HwAdLoader.get().loadAdv(config, new HwSplashCallback() {
            @Override
            public void onAdSkip() {
                if(readGoHomePage()){
                    return;
                };
                isSkipAd = true;
            }

            @Override
            public void onError(int errCode, String errMsg) {
                HWToast.showError(mContext.getApplicationContext(), errCode, errMsg);
                readGoHomePage();
            }

            @Override
            public void onShow() {
                showAdvView();
            }

            @Override
            public void onHide() {
                hideAdvView();
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onTimeout() {
                readGoHomePage();
            }

            @Override
            public void onAdTimeOver() {

            }

            @Override
            public void onAdClose() {

            }
        });
    }



    protected void loadKSsplashAd(AdvMsgBean bean){
        KsSdkInitHelper.initSdk(mContext.getApplicationContext(), bean.getAdAppId(), bean.getPackageName());

        // Long.valueOf throws NumberFormatException when the stored code id is not numeric.
        long posId = Long.valueOf(bean.getAdCodeId());
        KsAdConfig config = AdConfigInitMgr.get().getKsSplashAdConfig(BaseSplashActivity.this, BaseSplashActivity.this, flAdContainer
                , posId
                , bean.getAdIndexId());

        KsAdLoader.get().loadAdv(config, new KsSplashCallback() {
            @Override
            public void onAdClick() {
                // Clicks and failures are reported under the parsed position id.
                AdRequestUtils.get().reportAdData(BaseSplashActivity.this, mContext.getApplicationContext(), "play_click", posId);
            }

            @Override
            public void skip() {
                if(readGoHomePage()){
                    return;
                };
                isSkipAd = true;
            }

            @Override
            public void onError(int errCode, String errMsg) {
                // An error is treated as a skip, so it goes home at most once, and then the
                // failure is reported.
                skip();
                AdRequestUtils.get().reportAdData(BaseSplashActivity.this, mContext.getApplicationContext(), "play_failed", posId);
            }

            @Override
            public void showAdvView() {
                // Qualified with BaseSplashActivity.this because the callback's own showAdvView
                // shadows the activity method; an unqualified call would recurse.
                BaseSplashActivity.this.showAdvView();
            }

            @Override
            public void hideAdvView() {
                BaseSplashActivity.this.hideAdvView();
            }

            @Override
            public void manualSkip() {
                // skip already sets isSkipAd when it navigates; the second assignment also covers
                // the case where it returned early.
                skip();
                isSkipAd = true;
            }
        });
    }

    /**
     * Uses the same first type-3 advert as shouldShowSplashAdvert, but lets AdLoadHelper pick the
     * firm. onGDTOver follows the canJump rule of GDTGoHomePage, onOver always goes home, and
     * onShowStatus toggles the containers.
     */
    protected void loadSplashAdvert(){
        AdvMsgBean bean = AdDbHelper.searchFirstAdvertByType(3);

        if(bean!=null) {
            AdParamsBean paramsBean = new AdParamsBean.Builder()
                    .setActivity(mContext)
                    .setContext(mContext)
                    .setContainer(flAdContainer).setModel(bean).build();
            AdLoadHelper.get().loadAdv(paramsBean, new AdSpalshLoadCallback() {
                @Override
                public void onGDTOver() {
                    if (canJump) {
                        goHomePage();
                    } else {
                        canJump = true;
                    }
                }

                @Override
                public void onOver() {
                    goHomePage();
                }

                @Override
                public void onShowStatus(boolean isShow) {
                    if(isShow){
                        showAdvView();
                    }else{
                        hideAdvView();
                    }
                }
            });
        }else {
            goHomePage();
        }
    }
}
