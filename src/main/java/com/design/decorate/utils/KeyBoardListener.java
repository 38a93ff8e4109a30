/*
 * Resizes the activity's content view while a soft keyboard covers it. getInstance makes a new
 * listener on each call. init must run after the content view is set so that it can find the first
 * child, and resize then runs on every global layout. resize sets the height to the visible frame,
 * or back to MATCH_PARENT.
 */
package com.design.decorate.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * In a full-screen window the content does not shrink for the soft keyboard; this fits the content
 * to the visible part of the window while the keyboard is up.
 */
public class KeyBoardListener {

    private final Activity activity;
    private View content;
    private int usableHeightPrevious;
    private ViewGroup.LayoutParams layoutParams;

    private KeyBoardListener(Activity activity) {
        this.activity = activity;
    }

    public static KeyBoardListener getInstance(Activity activity) {
        return new KeyBoardListener(activity);
    }

    public void init() {
        FrameLayout frame = activity.findViewById(android.R.id.content);
        // With no content yet nothing is hooked up, and init has to be called again later.
        if (frame == null || frame.getChildCount() == 0) {
            return;
        }
        content = frame.getChildAt(0);
        layoutParams = content.getLayoutParams();
        content.getViewTreeObserver().addOnGlobalLayoutListener(this::resize);
    }

    private void resize() {
        Rect rect = new Rect();
        content.getWindowVisibleDisplayFrame(rect);
        int usableHeight = rect.bottom - rect.top;
        // The first pass always goes ahead because the previous height starts at 0. After that, an
        // unchanged height returns early, which also stops the requestLayout below from looping
        // through its own layout callback.
        if (usableHeight == usableHeightPrevious) {
            return;
        }
        int fullHeight = content.getRootView().getHeight();
        int keyboardHeight = fullHeight - usableHeight;
        // Example: a 2000 px root with 1100 px visible leaves a 900 px gap, more than 500, so the
        // height becomes 1100. A gap of 500 or less restores MATCH_PARENT.
        layoutParams.height = keyboardHeight > fullHeight / 4 ? usableHeight : ViewGroup.LayoutParams.MATCH_PARENT;
        content.requestLayout();
        usableHeightPrevious = usableHeight;
    }
}
