/*
 * A fragment that shows an auto-playing image carousel built from stored banner records, reports
 * each banner's first display and every click, and loads one stored banner advert into a container
 * below it. onCreateView first caches the host activity and context, then initViews runs the
 * carousel setup, the button listeners and the banner-advert load, in that order. The click and
 * image-loading handlers read mActivity and mContext later, so both must be set before initViews
 * runs. Four buttons each open a separate ad demo activity.
 */
package com.evlavo.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evlavo.R;
import com.evlavo.banner.BannerImageInfo;
import com.evlavo.banner.BannerInnerPageCallBack;
import com.evlavo.banner.BannerUtils;
import com.evlavo.base.activity.csj.CsjMainActivity;
import com.evlavo.base.activity.gdt.GDTMainActivity;
import com.evlavo.base.activity.hw.HwMainActivity;
import com.evlavo.base.activity.ks.KsMainActivity;
import com.evlavo.bean.AdParamsBean;
import com.evlavo.bean.AdvMsgBean;
import com.evlavo.bean.StBannerBean;
import com.evlavo.db.AdDbHelper;
import com.evlavo.helper.ad.AdLoadHelper;
import com.evlavo.utils.AdRequestUtils;
import com.evlavo.utils.ToastUtil;
import com.stx.xhb.xbanner.XBanner;

import imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import localbanner.DrawableResInfo;

/**
 * Implements BannerInnerPageCallBack so it can pass itself to BannerUtils.clickBanner as the
 * target for inner-page navigation.
 */
public class AdvertFragment extends Fragment implements BannerInnerPageCallBack {

    /**
     * Set in onCreateView before initViews and read later by the carousel click and load handlers.
     */
    protected Context mContext;
    protected FragmentActivity mActivity;
    private View mRootView;

    private XBanner mXBanner;

    private FrameLayout adContainer;


    public static Fragment getInstance() {
        AdvertFragment fragment = new AdvertFragment();
        return fragment;
    }


    /**
     * Returns early, with no listeners and no auto-play, when the inflated layout has no iv_banner
     * view.
     */
    private void initBanner(View view){
        mXBanner = view.findViewById(R.id.iv_banner);
        if(mXBanner == null){
            return;
        }

        // A null or empty result falls through to a single placeholder slide instead of an empty
        // carousel.
        List<StBannerBean> list = AdDbHelper.searchSelfBanner();
        if(list!=null && list.size()>0){
            Log.d("xxxxx", "list.size "+list.size());
            List<BannerImageInfo> infos = new ArrayList<>();
            for(StBannerBean bean : list){
                // Each stored bean is wrapped; getXBannerUrl hands the same bean back, which is
                // why the handlers below cast it to StBannerBean.
                infos.add(new BannerImageInfo(bean));
            }
            mXBanner.setBannerData(infos);
        }else{
            List<DrawableResInfo> infos = new ArrayList<>();
            // The placeholder is a DrawableResInfo, so the click listener ignores it and the
            // loader takes the resource branch.
            infos.add(new DrawableResInfo(R.mipmap.add_icon));
            mXBanner.setBannerData(infos);
        }

        mXBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                if(model instanceof BannerImageInfo){
                    StBannerBean bannerBean = (StBannerBean) ((BannerImageInfo)model).getXBannerUrl();
                    BannerUtils.get().clickBanner(mActivity, bannerBean, getUserId(), "getUserInfoFromAndroid", AdvertFragment.this);
                    // The click is reported under the bean's ad id after BannerUtils has handled
                    // the click itself.
                    AdRequestUtils.get().reportAdData(AdvertFragment.this, mContext.getApplicationContext(), "play_click", bannerBean.getAdId());
                }
            }
        });
        // Captured by the adapter and checked with contains, so each bean is reported once per
        // initBanner call. With three banners looping through positions 0, 1, 2, 0, 1, showBanner
        // runs three times.
        final List<StBannerBean> shownList = new ArrayList<>();
        // 加载每张轮播图，首次展示时上报
        mXBanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                ImageView imageView = (ImageView) view;
                if(model instanceof BannerImageInfo){
                    StBannerBean bannerBean = (StBannerBean)((BannerImageInfo)model).getXBannerUrl();

                    ImageLoader
                            .with(view.getContext())
                            .loadUrl(bannerBean.getImg())
                            .into(imageView);

                    if(!shownList.contains(bannerBean)){
                        shownList.add(bannerBean);
                        BannerUtils.get().showBanner(mContext, mXBanner, bannerBean.getImg());
                    }

                }else if(model instanceof DrawableResInfo){
                    int resId = ((DrawableResInfo)model).getResId();
                    ImageLoader
                            .with(view.getContext())
                            .loadResource(resId)
                            .into(imageView);
                }
            }
        });
        // Each slide stays for 2500 ms before the carousel advances.
        mXBanner.setAutoPalyTime(2500);
        mXBanner.startAutoPlay();
    }

    /**
     * Looks up one stored advert by the arguments 2, "banner" and 1. When none matches, the
     * container stays empty and nothing is requested; the load is passed no callback.
     */
    private void initBannerAdv(View rootView){
        adContainer = rootView.findViewById(R.id.banner_container);
        AdvMsgBean bean = AdDbHelper.searchSingleAdvertByType(2, "banner", 1);
        if(bean!=null) {
            AdParamsBean paramsBean = new AdParamsBean.Builder()
                    .setActivity(mActivity)
                    .setContext(mActivity)
                    .setModel(bean)
                    .setContainer(adContainer)
                    .build();
            AdLoadHelper.get().loadAdv(paramsBean, null);
        }

    }

    private void initListeners(){
        mRootView.findViewById(R.id.tv_csj_ad).setOnClickListener(v-> testCsjAd());
        mRootView.findViewById(R.id.tv_ks_ad).setOnClickListener(v-> testKsAd());
        mRootView.findViewById(R.id.tv_gdt_ad).setOnClickListener(v-> testGdtAd());
        mRootView.findViewById(R.id.tv_hw_ad).setOnClickListener(v-> testHwAd());
    }


    private void initViews(View rootView){
        initBanner(rootView);

        initListeners();

        initBannerAdv(rootView);
    }

    private void testCsjAd(){
        Intent intent = new Intent(mActivity, CsjMainActivity.class);
        startActivity(intent);
    }

    private void testGdtAd(){
        Intent intent = new Intent(mActivity, GDTMainActivity.class);
        startActivity(intent);
    }

    private void testHwAd(){
        Intent intent = new Intent(mActivity, HwMainActivity.class);
        startActivity(intent);
    }

    private void testKsAd(){
        Intent intent = new Intent(mActivity, KsMainActivity.class);
        startActivity(intent);
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(R.layout.fragment_adv, container, false);
        mActivity = getActivity();
        mContext = getContext();
        initViews(mRootView);
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    /**
     * Receives the page type through the callback passed to clickBanner and shows it in a toast.
     */
    @Override
    public void goInnerPage(String adType) {
        ToastUtil.s(mContext.getApplicationContext(), "跳转的内部页面type为："+adType);
    }

    /**
     * Constant id passed to clickBanner together with the "getUserInfoFromAndroid" string.
     */
    private String getUserId() {
        return "952701";
    }
}
