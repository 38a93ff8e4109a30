/**
 * Stand-in for zhpan BannerViewPager 3.x (com.zhpan.bannerview): a pager whose pages the BaseBannerAdapter builds
 * from the data (layout inflated, then bindData); neighbours show by the reveal width, and the pages turn every
 * 3 s while shown and the lifecycle is started.
 */
package com.zhpan.bannerview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class BannerViewPager<T> extends FrameLayout {
    private static final long INTERVAL = 3000;

    private final ViewPager pager;
    private final List<T> data = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BaseBannerAdapter<T> adapter;
    private Lifecycle lifecycle;
    private int pageMargin;
    private int revealWidth;

    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            if (data.size() <= 1) return;
            if (isShown() && (lifecycle == null || lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED))) {
                int next = (pager.getCurrentItem() + 1) % data.size();
                // After the last page this jumps back to page 0 without animation, and a swipe
                // stops at either end; the library loops endlessly by default.
                pager.setCurrentItem(next, next != 0);
            }
            handler.postDelayed(this, INTERVAL);
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setClipToPadding(false);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(BaseBannerAdapter<T> adapter) {
        this.adapter = adapter;
    }

    public BaseBannerAdapter<T> getAdapter() {
        return adapter;
    }

    public BannerViewPager<T> setLifecycleRegistry(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
        return this;
    }

    public BannerViewPager<T> setPageMargin(int pageMargin) {
        this.pageMargin = pageMargin;
        return this;
    }

    public BannerViewPager<T> setRevealWidth(int revealWidth) {
        this.revealWidth = revealWidth;
        return this;
    }

    /** Applies the settings and shows the (so far empty) data. */
    public void create() {
        // No indicator view is added here; the library shows a page indicator by default.
        pager.setPageMargin(pageMargin);
        int side = revealWidth + pageMargin;
        pager.setPadding(side, 0, side, 0);
        refreshData(new ArrayList<>(data));
    }

    public void refreshData(List<T> list) {
        data.clear();
        if (list != null) data.addAll(list);
        pager.setAdapter(new Pages());
        handler.removeCallbacks(autoPlay);
        if (data.size() > 1) handler.postDelayed(autoPlay, INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(autoPlay);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.removeCallbacks(autoPlay);
        if (data.size() > 1) handler.postDelayed(autoPlay, INTERVAL);
    }

    private class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            return adapter == null ? 0 : data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Every page is inflated with view type 0; the library asks the adapter for a view
            // type per item.
            View view = LayoutInflater.from(container.getContext()).inflate(adapter.getLayoutId(0), container, false);
            adapter.bindData(new BaseViewHolder<>(view), data.get(position), position, data.size());
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
