/**
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): a layout holding its content view; a
 * downward drag from the top of the content (or autoRefresh) enters the Refreshing state and calls the listener,
 * finishRefresh returns to None.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private OnRefreshListener refreshListener;
    private RefreshState state = RefreshState.None;
    private boolean enableRefresh = true;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    /** This layout has no load-more footer of its own (lists page through their adapters), so there is nothing to switch. */
    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        return this;
    }

    /** Enters Refreshing now and calls the listener on the next turn of the main loop (as the animation would). */
    @Override
    public boolean autoRefresh() {
        if (state != RefreshState.None || !enableRefresh) return false;
        state = RefreshState.Refreshing;
        handler.post(this::notifyRefresh);
        return true;
    }

    private void notifyRefresh() {
        if (state == RefreshState.Refreshing && refreshListener != null) refreshListener.onRefresh(this);
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        // Returns to None at once and ignores success, whereas the library first shows the result
        // in its header and then animates the header closed.
        if (state == RefreshState.Refreshing || state == RefreshState.PullDownToRefresh) state = RefreshState.None;
        return this;
    }

    @Override
    public RefreshState getState() {
        return state;
    }

    private boolean contentAtTop() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE && child.canScrollVertically(-1)) return false;
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enableRefresh || state == RefreshState.Refreshing) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getY() - downY > touchSlop && contentAtTop()) {
            state = RefreshState.PullDownToRefresh;
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!enableRefresh || state == RefreshState.Refreshing) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - downY > touchSlop) state = RefreshState.PullDownToRefresh;
                break;
            case MotionEvent.ACTION_UP:
                // Starts refreshing only after a drag longer than four touch slops, whereas the
                // library measures how far the header is pulled; here no header is shown and the
                // content does not move.
                if (state == RefreshState.PullDownToRefresh && ev.getY() - downY > touchSlop * 4) {
                    state = RefreshState.Refreshing;
                    notifyRefresh();
                } else {
                    state = RefreshState.None;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                state = RefreshState.None;
                break;
        }
        return true;
    }
}
