/*
 * Shows a swipeable guide made of views returned by the subclass's createPages, with a circle
 * indicator. initView wraps the pages in a ViewPagerAdapter, binds the indicator to the pager and
 * registers the indicator's observer so it redraws when the adapter's data changes. onDestroy
 * unregisters that observer.
 */
package com.selnovel.common.base.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.selnovel.common.R;
import com.selnovel.common.base.MBaseActivity;
import com.selnovel.common.base.app.adapter.ViewPagerAdapter;
import com.jess.arms.mvp.IPresenter;

import app.common.di.AppComponent;

import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public abstract class BaseGuideActivity<P extends IPresenter> extends MBaseActivity<P> {
    private CircleIndicator indicator;
    private ViewPagerAdapter adapter;

    @Override
    public void setupComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        ViewPager vp_pages = findViewById(R.id.view_pager);
        adapter = new ViewPagerAdapter(createPages(this));
        vp_pages.setAdapter(adapter);
        indicator = findViewById(R.id.indicator);
        indicator.setViewPager(vp_pages);
        // Without this observer, the dot count would not follow changes to the adapter's data.
        adapter.registerDataSetObserver(indicator.getDataSetObserver());

    }
    /**
     * Called once per initView with this activity as the context; the list order becomes the page
     * order.
     */
    protected abstract List<View> createPages(Context context);
    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_base_guide;
    }

    @Override
    protected void onDestroy() {
        // Relies on initView having set both adapter and indicator.
        adapter.unregisterDataSetObserver(indicator.getDataSetObserver());
        super.onDestroy();
    }
}
