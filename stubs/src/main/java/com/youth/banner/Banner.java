/**
 * Stand-in for youth Banner 1.4 (com.youth.banner): a looping image pager. Pages are made by the ImageLoader from
 * the images; the pager holds one extra page at each end (pager item = data position + 1), turns itself every
 * 2 s while shown, reports data positions to the page listener and page taps to the OnBannerListener.
 */
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.youth.banner.view.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    private static final int CIRCLE_INDICATOR = 1;
    private static final long DELAY_TIME = 2000;

    private final BannerViewPager viewPager;
    private final LinearLayout indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<?> images = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnBannerListener bannerListener;
    private ViewPager.OnPageChangeListener pageListener;
    private int bannerStyle = CIRCLE_INDICATOR;
    private boolean started;

    /**
     * Auto play here goes on while the user drags a page; youth Banner stops it on touch down and
     * starts it again on release.
     */
    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            int count = images.size();
            if (!started || count <= 1) return;
            if (isShown()) {
                int next = viewPager.getCurrentItem() >= count ? 1 : viewPager.getCurrentItem() + 1;
                viewPager.setCurrentItem(next, next != 1);
            }
            handler.postDelayed(this, DELAY_TIME);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new BannerViewPager(context);
        int id = getResources().getIdentifier("bannerViewPager", "id", context.getPackageName());
        viewPager.setId(id != 0 ? id : View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageListener != null && !images.isEmpty()) pageListener.onPageScrolled(toReal(position), positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                if (images.isEmpty()) return;
                for (int i = 0; i < indicator.getChildCount(); i++) indicator.getChildAt(i).setAlpha(i == toReal(position) ? 1f : 0.4f);
                if (pageListener != null) pageListener.onPageSelected(toReal(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageListener != null) pageListener.onPageScrollStateChanged(state);
            }
        });
    }

    private int toReal(int position) {
        int count = images.size();
        int real = (position - 1) % count;
        return real < 0 ? real + count : real;
    }

    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        images = imageUrls == null ? new ArrayList<>() : imageUrls;
        return this;
    }

    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            viewPager.setPageTransformer(true, transformer.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        bannerListener = listener;
        return this;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        pageListener = onPageChangeListener;
    }

    /** Builds the pages from the images and shows the first one. */
    public Banner start() {
        indicator.removeAllViews();
        // Only style 1 gets indicator dots here; youth Banner also draws number and title
        // indicators for its other styles, and this stub leaves those blank.
        if (bannerStyle == CIRCLE_INDICATOR && images.size() > 1) {
            int size = (int) (6 * getResources().getDisplayMetrics().density);
            for (int i = 0; i < images.size(); i++) {
                View dot = new View(getContext());
                GradientDrawable shape = new GradientDrawable();
                shape.setShape(GradientDrawable.OVAL);
                shape.setColor(Color.WHITE);
                dot.setBackground(shape);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
                lp.setMargins(size / 2, size, size / 2, size);
                indicator.addView(dot, lp);
            }
        }
        viewPager.setAdapter(new Pages());
        viewPager.setCurrentItem(1, false);
        handler.removeCallbacks(autoPlay);
        started = true;
        handler.postDelayed(autoPlay, DELAY_TIME);
        return this;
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
        if (started) handler.postDelayed(autoPlay, DELAY_TIME);
    }

    private class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            return images.isEmpty() ? 0 : images.size() + 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int real = toReal(position);
            ImageView view = imageLoader.createImageView(getContext());
            container.addView(view);
            imageLoader.displayImage(getContext(), images.get(real), view);
            view.setOnClickListener(v -> {
                if (bannerListener != null) bannerListener.OnBannerClick(real);
            });
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
