// Stand-in for XBanner (com.stx.xhb.xbanner, not served): an image carousel with the members
// AdvertFragment calls. One page shows the current slide; the adapter fills it each time a slide
// is shown, a tap reports the slide, auto play moves on in turn.
package com.stx.xhb.xbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class XBanner extends FrameLayout {

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    private final ImageView page;
    private List<?> data = new ArrayList<>();
    private XBannerAdapter adapter;
    private OnItemClickListener onItemClickListener;
    private int current;
    private int autoPlayTime = 5000;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            show((current + 1) % data.size());
            postDelayed(this, autoPlayTime);
        }
    };

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Unlike XBanner, which pages through a swipeable ViewPager with indicators, this stub
        // shows the current slide in one ImageView, so slides change only through setBannerData,
        // loadImage or auto play.
        page = new ImageView(context);
        page.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        page.setOnClickListener(v -> {
            if (onItemClickListener != null && current < data.size()) {
                onItemClickListener.onItemClick(this, data.get(current), page, current);
            }
        });
    }

    public void setBannerData(List<?> models) {
        data = models;
        show(0);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void loadImage(XBannerAdapter bannerAdapter) {
        adapter = bannerAdapter;
        show(current);
    }

    public void setAutoPalyTime(int millis) {
        autoPlayTime = millis;
    }

    public void startAutoPlay() {
        removeCallbacks(next);
        if (data.size() > 1) {
            postDelayed(next, autoPlayTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    private void show(int position) {
        current = position;
        if (adapter != null && position < data.size()) {
            adapter.loadBanner(this, data.get(position), page, position);
        }
    }
}
