/** Stand-in for AndroidX RecyclerView (androidx.recyclerview.widget.RecyclerView): a list that creates and binds a view for every adapter item, lays them out by its LayoutManager and scrolls over them. */
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;

public class RecyclerView extends ViewGroup {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int NO_POSITION = -1;

    final ArrayList<ViewHolder> mHolders = new ArrayList<>();
    private final ArrayList<OnScrollListener> mScrollListeners = new ArrayList<>();
    private final AdapterDataObserver mObserver = new Observer();
    private final int mTouchSlop;
    private Adapter mAdapter;
    private LayoutManager mLayout;
    private boolean mDragging;
    private boolean mUpdating;
    private boolean mUpdateAgain;
    private boolean mInLayout;
    private float mDownX, mDownY, mLastX, mLastY;
    int mContentWidth;
    int mContentHeight;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        if (attrs != null) createLayoutManagerFromXml(context, attrs);
    }

    /** The app:layoutManager, app:spanCount and android:orientation attributes of a layout. */
    private void createLayoutManagerFromXml(Context context, AttributeSet attrs) {
        String name = null;
        int spanCount = 1;
        int orientation = VERTICAL;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String attr = attrs.getAttributeName(i);
            if ("layoutManager".equals(attr)) name = attrs.getAttributeValue(i);
            else if ("spanCount".equals(attr)) spanCount = attrs.getAttributeIntValue(i, 1);
            else if ("orientation".equals(attr)) orientation = attrs.getAttributeIntValue(i, VERTICAL);
        }
        if (name == null || name.isEmpty()) return;
        // Only class names ending in GridLayoutManager or LinearLayoutManager are recognised, and
        // both are built with reverseLayout false; any other name leaves no layout manager,
        // whereas the library loads the named class by reflection and throws if it cannot build
        // it.
        if (name.endsWith("GridLayoutManager")) setLayoutManager(new GridLayoutManager(context, spanCount, orientation, false));
        else if (name.endsWith("LinearLayoutManager")) setLayoutManager(new LinearLayoutManager(context, orientation, false));
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            clearHolders();
            mAdapter.unregisterAdapterDataObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
            adapter.onAttachedToRecyclerView(this);
        }
        super.scrollTo(0, 0);
        update(this::rebindAll);
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        if (layout == mLayout) return;
        mLayout = layout;
        super.scrollTo(0, 0);
        update(this::rebindAll);
    }

    public LayoutManager getLayoutManager() {
        return mLayout;
    }

    public void addOnScrollListener(OnScrollListener listener) {
        mScrollListeners.add(listener);
    }

    public ViewHolder findViewHolderForAdapterPosition(int position) {
        // Every item has a bound holder here, so any in-range position returns one, whereas the
        // library returns null for a position that is not currently laid out.
        return position >= 0 && position < mHolders.size() ? mHolders.get(position) : null;
    }

    @Override
    public void scrollBy(int x, int y) {
        if (mLayout == null) return;
        ensureLayout();
        scrollInternal(mLayout.canScrollHorizontally() ? x : 0, mLayout.canScrollVertically() ? y : 0);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        if (mLayout == null || !mLayout.canScrollVertically()) return false;
        ensureLayout();
        return direction < 0 ? getScrollY() > 0 : getScrollY() < maxScrollY();
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        if (mLayout == null || !mLayout.canScrollHorizontally()) return false;
        ensureLayout();
        return direction < 0 ? getScrollX() > 0 : getScrollX() < maxScrollX();
    }

    private void scrollInternal(int dx, int dy) {
        int x = Math.max(0, Math.min(getScrollX() + dx, maxScrollX()));
        int y = Math.max(0, Math.min(getScrollY() + dy, maxScrollY()));
        int movedX = x - getScrollX();
        int movedY = y - getScrollY();
        // Scrolling moves this view's own scroll offset, so getScrollX and getScrollY report the
        // distance scrolled; in the library they stay 0 and the children are offset instead.
        super.scrollTo(x, y);
        for (OnScrollListener l : new ArrayList<>(mScrollListeners)) l.onScrolled(this, movedX, movedY);
    }

    private int maxScrollX() {
        if (mLayout == null || !mLayout.canScrollHorizontally() || getWidth() == 0) return 0;
        return Math.max(0, mContentWidth + getPaddingLeft() + getPaddingRight() - getWidth());
    }

    private int maxScrollY() {
        if (mLayout == null || !mLayout.canScrollVertically() || getHeight() == 0) return 0;
        return Math.max(0, mContentHeight + getPaddingTop() + getPaddingBottom() - getHeight());
    }

    /** Lays the items out now if a change is waiting for the next layout pass. */
    private void ensureLayout() {
        if (!mInLayout && isLayoutRequested() && getWidth() > 0 && getHeight() > 0) {
            measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
            layout(getLeft(), getTop(), getRight(), getBottom());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (mLayout == null) return false;
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = mLastX = e.getX();
            mDownY = mLastY = e.getY();
            return false;
        }
        if (e.getActionMasked() == MotionEvent.ACTION_MOVE && !mDragging) startDragIfMoved(e);
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mLayout == null) return false;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = e.getX();
                mDownY = mLastY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) startDragIfMoved(e);
                if (mDragging) {
                    scrollInternal(mLayout.canScrollHorizontally() ? (int) (mLastX - e.getX()) : 0,
                            mLayout.canScrollVertically() ? (int) (mLastY - e.getY()) : 0);
                    mLastX = e.getX();
                    mLastY = e.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting the finger just ends the drag and no fling follows, unlike the library,
                // which flings with the release velocity.
                mDragging = false;
                break;
            default:
                break;
        }
        return true;
    }

    private void startDragIfMoved(MotionEvent e) {
        boolean vertical = mLayout.canScrollVertically();
        float moved = vertical ? e.getY() - mDownY : e.getX() - mDownX;
        int direction = moved < 0 ? 1 : -1;
        if (Math.abs(moved) > mTouchSlop && (vertical ? canScrollVertically(direction) : canScrollHorizontally(direction))) {
            mLastX = e.getX();
            mLastY = e.getY();
            mDragging = true;
            if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (mLayout == null) {
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec),
                    getDefaultSize(getSuggestedMinimumHeight(), heightSpec));
            return;
        }
        mLayout.measureItems(this, widthSpec, heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mInLayout = true;
        try {
            for (ViewHolder h : mHolders) {
                View child = h.itemView;
                child.layout(h.mLeft, h.mTop, h.mLeft + child.getMeasuredWidth(), h.mTop + child.getMeasuredHeight());
            }
            if (getScrollX() > maxScrollX() || getScrollY() > maxScrollY()) scrollInternal(maxScrollX() - getScrollX(), maxScrollY() - getScrollY());
        } finally {
            mInLayout = false;
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    /** Runs one change to the item views; a change that an adapter reports while binding leads to a full rebind after it. */
    private void update(Runnable change) {
        // A change reported during binding is queued and followed by up to ten full rebinds; the
        // library throws IllegalStateException when an adapter notifies while the RecyclerView
        // computes a layout.
        if (mUpdating) {
            mUpdateAgain = true;
            return;
        }
        mUpdating = true;
        try {
            change.run();
            for (int i = 0; mUpdateAgain && i < 10; i++) {
                mUpdateAgain = false;
                rebindAll();
            }
        } finally {
            mUpdating = false;
            mUpdateAgain = false;
        }
        requestLayout();
        invalidate();
    }

    private boolean ready() {
        return mAdapter != null && mLayout != null;
    }

    /** Binds every item again; holders of the same view type are kept (those at the same position first). */
    private void rebindAll() {
        if (!ready()) {
            clearHolders();
            return;
        }
        int count = mAdapter.getItemCount();
        ArrayList<ViewHolder> scrap = new ArrayList<>(mHolders);
        ArrayList<ViewHolder> next = new ArrayList<>();
        for (int p = 0; p < count; p++) {
            int type = mAdapter.getItemViewType(p);
            int found = p < scrap.size() && scrap.get(p) != null && scrap.get(p).mItemViewType == type ? p : -1;
            for (int i = 0; found < 0 && i < scrap.size(); i++) {
                if (scrap.get(i) != null && scrap.get(i).mItemViewType == type) found = i;
            }
            next.add(found < 0 ? null : scrap.set(found, null));
        }
        mHolders.clear();
        for (ViewHolder h : scrap) if (h != null) recycle(h);
        for (int p = 0; p < count; p++) {
            ViewHolder h = next.get(p);
            if (h == null) {
                attachHolder(p, mAdapter.createViewHolder(this, mAdapter.getItemViewType(p)));
            } else {
                mHolders.add(p, h);
                if (indexOfChild(h.itemView) != p) {
                    detachViewFromParent(h.itemView);
                    attachViewToParent(h.itemView, p, h.itemView.getLayoutParams());
                }
            }
        }
        renumber();
        for (int p = 0; p < mHolders.size(); p++) mAdapter.dispatchBind(mHolders.get(p), p);
    }

    private void changeItems(int start, int count) {
        if (!ready()) return;
        for (int p = Math.max(0, start); p < start + count && p < mHolders.size(); p++) {
            if (mHolders.get(p).mItemViewType != mAdapter.getItemViewType(p)) {
                rebindAll();
                return;
            }
            mAdapter.dispatchBind(mHolders.get(p), p);
        }
        checkCount();
    }

    private void checkCount() {
        if (mHolders.size() != mAdapter.getItemCount()) rebindAll();
    }

    private void renumber() {
        for (int i = 0; i < mHolders.size(); i++) mHolders.get(i).mPosition = i;
    }

    private void attachHolder(int position, ViewHolder h) {
        if (h.itemView.getParent() == this) {
            for (int i = 0; i < mHolders.size(); i++) {
                if (mHolders.get(i).itemView == h.itemView) {
                    recycle(mHolders.remove(i));
                    if (i < position) position--;
                    break;
                }
            }
        }
        position = Math.min(position, mHolders.size());
        mHolders.add(position, h);
        h.mOwner = this;
        addView(h.itemView, position);
    }

    private void recycle(ViewHolder h) {
        removeView(h.itemView);
        h.mOwner = null;
        h.mPosition = NO_POSITION;
    }

    private void clearHolders() {
        while (!mHolders.isEmpty()) recycle(mHolders.remove(mHolders.size() - 1));
    }

    private class Observer extends AdapterDataObserver {
        @Override
        public void onChanged() {
            update(RecyclerView.this::rebindAll);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            update(() -> changeItems(positionStart, itemCount));
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private final ArrayList<AdapterDataObserver> mObservers = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final VH createViewHolder(ViewGroup parent, int viewType) {
            VH holder = onCreateViewHolder(parent, viewType);
            // Only a view already attached to another parent is rejected; the library throws for
            // any parent, including this RecyclerView.
            if (holder.itemView.getParent() != null && holder.itemView.getParent() != parent) {
                throw new IllegalStateException("ViewHolder views must not be attached when created. Ensure that you are not passing 'true' to the attachToRoot parameter of LayoutInflater.inflate(..., boolean attachToRoot)");
            }
            holder.mItemViewType = viewType;
            return holder;
        }

        @SuppressWarnings("unchecked")
        final void dispatchBind(ViewHolder holder, int position) {
            onBindViewHolder((VH) holder, position);
        }

        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        }

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            // A second registration of the same observer is ignored here, while the library's
            // observable throws IllegalStateException.
            if (!mObservers.contains(observer)) mObservers.add(observer);
        }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            // Removing an observer that was never registered does nothing here; the library's
            // observable throws IllegalStateException.
            mObservers.remove(observer);
        }

        public final void notifyDataSetChanged() {
            for (AdapterDataObserver o : new ArrayList<>(mObservers)) o.onChanged();
        }

        public final void notifyItemChanged(int position) {
            notifyItemRangeChanged(position, 1);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            for (AdapterDataObserver o : new ArrayList<>(mObservers)) o.onItemRangeChanged(positionStart, itemCount);
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int mPosition = NO_POSITION;
        int mItemViewType = -1;
        RecyclerView mOwner;
        int mLeft;
        int mTop;

        public ViewHolder(View itemView) {
            if (itemView == null) throw new IllegalArgumentException("itemView may not be null");
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return mOwner == null ? NO_POSITION : mPosition;
        }

        public final int getLayoutPosition() {
            return mPosition;
        }

        public final int getItemViewType() {
            return mItemViewType;
        }
    }

    public abstract static class LayoutManager {
        public boolean canScrollHorizontally() {
            return false;
        }

        public boolean canScrollVertically() {
            return false;
        }

        int orientation() {
            return VERTICAL;
        }

        int spanCount() {
            return 1;
        }

        int spanSize(int position) {
            return 1;
        }

        /** Measures every item and places them in lines along the scroll axis, spanCount cells to a line. */
        void measureItems(RecyclerView rv, int widthSpec, int heightSpec) {
            boolean vertical = orientation() == VERTICAL;
            int crossSpec = vertical ? widthSpec : heightSpec;
            int mainSpec = vertical ? heightSpec : widthSpec;
            int crossPad = vertical ? rv.getPaddingLeft() + rv.getPaddingRight() : rv.getPaddingTop() + rv.getPaddingBottom();
            int mainPad = vertical ? rv.getPaddingTop() + rv.getPaddingBottom() : rv.getPaddingLeft() + rv.getPaddingRight();
            int crossMode = MeasureSpec.getMode(crossSpec);
            int crossSize = Math.max(0, MeasureSpec.getSize(crossSpec) - crossPad);
            int mainMode = MeasureSpec.getMode(mainSpec);
            int mainSize = Math.max(0, MeasureSpec.getSize(mainSpec) - mainPad);
            int spans = Math.max(1, spanCount());
            int span = 0, lineStart = 0, lineExtent = 0, maxCross = 0;
            for (int p = 0; p < rv.mHolders.size(); p++) {
                ViewHolder h = rv.mHolders.get(p);
                View child = h.itemView;
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                // Span sizes above the span count are cut down to it here, while the library's
                // GridLayoutManager throws IllegalArgumentException for such an item.
                int size = Math.min(Math.max(1, spanSize(p)), spans);
                if (span + size > spans) {
                    lineStart += lineExtent;
                    lineExtent = 0;
                    span = 0;
                }
                int cellStart = crossSize * span / spans;
                int cellEnd = crossSize * (span + size) / spans;
                int crossBefore = vertical ? lp.leftMargin : lp.topMargin;
                int crossInset = crossBefore + (vertical ? lp.rightMargin : lp.bottomMargin);
                int mainBefore = vertical ? lp.topMargin : lp.leftMargin;
                int mainInset = mainBefore + (vertical ? lp.bottomMargin : lp.rightMargin);
                int crossOffset = (vertical ? rv.getPaddingLeft() : rv.getPaddingTop()) + cellStart + crossBefore;
                int mainOffset = (vertical ? rv.getPaddingTop() : rv.getPaddingLeft()) + lineStart + mainBefore;
                h.mLeft = vertical ? crossOffset : mainOffset;
                h.mTop = vertical ? mainOffset : crossOffset;
                if (child.getVisibility() == GONE) continue;
                int crossDim = vertical ? lp.width : lp.height;
                int mainDim = vertical ? lp.height : lp.width;
                int cellSpec = crossMode == MeasureSpec.UNSPECIFIED ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                        : MeasureSpec.makeMeasureSpec(cellEnd - cellStart, spans == 1 ? crossMode : MeasureSpec.EXACTLY);
                int childCross = getChildMeasureSpec(cellSpec, crossInset, crossDim);
                int childMain = mainDim >= 0 ? MeasureSpec.makeMeasureSpec(mainDim, MeasureSpec.EXACTLY)
                        : mainDim == ViewGroup.LayoutParams.MATCH_PARENT && mainMode != MeasureSpec.UNSPECIFIED
                        ? MeasureSpec.makeMeasureSpec(Math.max(0, mainSize - mainInset), mainMode)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                if (vertical) child.measure(childCross, childMain);
                else child.measure(childMain, childCross);
                int measuredCross = vertical ? child.getMeasuredWidth() : child.getMeasuredHeight();
                int measuredMain = vertical ? child.getMeasuredHeight() : child.getMeasuredWidth();
                lineExtent = Math.max(lineExtent, measuredMain + mainInset);
                maxCross = Math.max(maxCross, cellStart + measuredCross + crossInset);
                span += size;
            }
            int contentMain = lineStart + lineExtent;
            int contentCross = spans > 1 && crossMode != MeasureSpec.UNSPECIFIED ? crossSize : maxCross;
            rv.mContentWidth = vertical ? contentCross : contentMain;
            rv.mContentHeight = vertical ? contentMain : contentCross;
            rv.setMeasuredDimension(resolveSize(rv.mContentWidth + rv.getPaddingLeft() + rv.getPaddingRight(), widthSpec),
                    resolveSize(rv.mContentHeight + rv.getPaddingTop() + rv.getPaddingBottom(), heightSpec));
        }
    }

    /**
     * This listener has no onScrollStateChanged, so the dragging, settling and idle states that
     * the library reports never arrive.
     */
    public abstract static class OnScrollListener {
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }

        public void onItemRangeChanged(int positionStart, int itemCount) {
        }
    }

    public static class LayoutParams extends MarginLayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
