/**
 * Stand-in for XTabLayout (com.androidkun.xtablayout): a row of text tabs, one selected; tapping a tab selects it,
 * and setupWithViewPager builds the tabs from the pager's titles and keeps tab and page in step.
 */
package com.androidkun.xtablayout;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class XTabLayout extends HorizontalScrollView {
    private final LinearLayout strip;
    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private Tab selected;
    private ViewPager viewPager;

    public XTabLayout(Context context) {
        this(context, null);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Tab newTab() {
        return new Tab(this);
    }

    /** The first tab added becomes the selected one. */
    public void addTab(Tab tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        strip.addView(tab.view, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        if (selected == null) selectTab(tab);
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    /** Replaces the tabs by the pager's page titles; a tab tap turns the pager, a page turn selects the tab. */
    public void setupWithViewPager(ViewPager pager) {
        boolean first = viewPager == null;
        viewPager = pager;
        PagerAdapter adapter = pager.getAdapter();
        if (adapter != null) {
            tabs.clear();
            strip.removeAllViews();
            selected = null;
            for (int i = 0; i < adapter.getCount(); i++) addTab(newTab().setText(adapter.getPageTitle(i)));
            if (pager.getCurrentItem() < tabs.size()) selectTab(tabs.get(pager.getCurrentItem()));
        }
        if (!first) return;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (viewPager == pager && position < tabs.size() && tabs.get(position) != selected) selectTab(tabs.get(position));
            }
        });
    }

    void selectTab(Tab tab) {
        Tab old = selected;
        if (old == tab) {
            for (OnTabSelectedListener l : new ArrayList<>(listeners)) l.onTabReselected(tab);
            return;
        }
        selected = tab;
        if (old != null) {
            old.view.setSelected(false);
            old.view.setTypeface(Typeface.DEFAULT);
            for (OnTabSelectedListener l : new ArrayList<>(listeners)) l.onTabUnselected(old);
        }
        tab.view.setSelected(true);
        tab.view.setTypeface(Typeface.DEFAULT_BOLD);
        if (viewPager != null && viewPager.getCurrentItem() != tab.position) viewPager.setCurrentItem(tab.position);
        for (OnTabSelectedListener l : new ArrayList<>(listeners)) l.onTabSelected(tab);
    }

    public static class Tab {
        private final TextView view;
        private int position = -1;

        Tab(XTabLayout parent) {
            view = new TextView(parent.getContext());
            view.setGravity(Gravity.CENTER);
            view.setOnClickListener(v -> {
                if (position >= 0) parent.selectTab(this);
            });
        }

        public Tab setText(CharSequence text) {
            view.setText(text);
            return this;
        }

        public int getPosition() {
            return position;
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }
}
