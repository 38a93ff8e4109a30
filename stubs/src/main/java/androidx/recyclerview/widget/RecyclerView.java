/** Stand-in for AndroidX RecyclerView (androidx.recyclerview.widget.RecyclerView): a list that creates and binds a view for every adapter item, lays them out by its LayoutManager and scrolls over them. */
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecyclerView extends ViewGroup {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int NO_POSITION = -1;
    public static final long NO_ID = -1;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    final ArrayList<ViewHolder> mHolders = new ArrayList<>();
    private final ArrayList<ItemDecoration> mItemDecorations = new ArrayList<>();
    private final ArrayList<OnScrollListener> mScrollListeners = new ArrayList<>();
    final State mState = new State();
    private final AdapterDataObserver mObserver = new Observer();
    private final Rect mTmpRect = new Rect();
    private final int mTouchSlop;
    private Adapter mAdapter;
    private LayoutManager mLayout;
    private int mScrollState = SCROLL_STATE_IDLE;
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
        if (name.endsWith("GridLayoutManager")) setLayoutManager(new GridLayoutManager(context, spanCount, orientation, false));
        else if (name.endsWith("LinearLayoutManager")) setLayoutManager(new LinearLayoutManager(context, orientation, false));
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            clearHolders();
            mAdapter.unregisterAdapterDataObserver(mObserver);
            mAdapter.onDetachedFromRecyclerView(this);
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
        if (mLayout != null) mLayout.mRecyclerView = null;
        mLayout = layout;
        if (layout != null) layout.mRecyclerView = this;
        super.scrollTo(0, 0);
        update(this::rebindAll);
    }

    public LayoutManager getLayoutManager() {
        return mLayout;
    }

    public void addItemDecoration(ItemDecoration decor) {
        mItemDecorations.add(decor);
        setWillNotDraw(false);
        requestLayout();
    }

    public void removeItemDecoration(ItemDecoration decor) {
        mItemDecorations.remove(decor);
        requestLayout();
    }

    public void addOnScrollListener(OnScrollListener listener) {
        mScrollListeners.add(listener);
    }

    public void removeOnScrollListener(OnScrollListener listener) {
        mScrollListeners.remove(listener);
    }

    public void clearOnScrollListeners() {
        mScrollListeners.clear();
    }

    public int getScrollState() {
        return mScrollState;
    }

    public ViewHolder getChildViewHolder(View child) {
        if (child.getParent() != this) throw new IllegalArgumentException("View " + child + " is not a direct child of " + this);
        for (ViewHolder h : mHolders) if (h.itemView == child) return h;
        return null;
    }

    public int getChildAdapterPosition(View child) {
        ViewHolder h = getChildViewHolder(child);
        return h == null ? NO_POSITION : h.getAdapterPosition();
    }

    public int getChildLayoutPosition(View child) {
        ViewHolder h = getChildViewHolder(child);
        return h == null ? NO_POSITION : h.getLayoutPosition();
    }

    public ViewHolder findViewHolderForAdapterPosition(int position) {
        return findViewHolderForLayoutPosition(position);
    }

    public ViewHolder findViewHolderForLayoutPosition(int position) {
        return position >= 0 && position < mHolders.size() ? mHolders.get(position) : null;
    }

    public void scrollToPosition(int position) {
        if (mLayout != null) mLayout.scrollToPosition(position);
    }

    public void smoothScrollToPosition(int position) {
        if (mLayout != null) mLayout.smoothScrollToPosition(this, mState, position);
    }

    @Override
    public void scrollBy(int x, int y) {
        if (mLayout == null) return;
        ensureLayout();
        settle(mLayout.canScrollHorizontally() ? x : 0, mLayout.canScrollVertically() ? y : 0);
    }

    public void smoothScrollBy(int dx, int dy) {
        scrollBy(dx, dy);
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

    /** Brings the item into view (its start edge if it lies above, its end edge if below), as LinearLayoutManager does. */
    void jumpTo(int position, boolean smooth) {
        ensureLayout();
        if (position < 0 || position >= mHolders.size()) return;
        ViewHolder h = mHolders.get(position);
        View child = h.itemView;
        boolean vertical = mLayout.canScrollVertically();
        Rect d = h.mDecorInsets;
        int start = vertical ? h.mTop - d.top - topMargin(child) : h.mLeft - d.left - leftMargin(child);
        int end = vertical ? h.mTop + child.getMeasuredHeight() + d.bottom + bottomMargin(child)
                : h.mLeft + child.getMeasuredWidth() + d.right + rightMargin(child);
        int viewStart = vertical ? getScrollY() + getPaddingTop() : getScrollX() + getPaddingLeft();
        int viewEnd = vertical ? getScrollY() + getHeight() - getPaddingBottom() : getScrollX() + getWidth() - getPaddingRight();
        int delta = start < viewStart ? start - viewStart : end > viewEnd ? Math.min(end - viewEnd, start - viewStart) : 0;
        settle(vertical ? 0 : delta, vertical ? delta : 0);
    }

    /** A programmatic scroll: settling, the move reported to the listeners, then idle again. */
    private void settle(int dx, int dy) {
        boolean idle = mScrollState == SCROLL_STATE_IDLE;
        if (idle) setScrollState(SCROLL_STATE_SETTLING);
        scrollInternal(dx, dy);
        if (idle) setScrollState(SCROLL_STATE_IDLE);
    }

    private void scrollInternal(int dx, int dy) {
        int x = Math.max(0, Math.min(getScrollX() + dx, maxScrollX()));
        int y = Math.max(0, Math.min(getScrollY() + dy, maxScrollY()));
        int movedX = x - getScrollX();
        int movedY = y - getScrollY();
        super.scrollTo(x, y);
        for (OnScrollListener l : new ArrayList<>(mScrollListeners)) l.onScrolled(this, movedX, movedY);
    }

    private void setScrollState(int state) {
        if (state == mScrollState) return;
        mScrollState = state;
        for (OnScrollListener l : new ArrayList<>(mScrollListeners)) l.onScrollStateChanged(this, state);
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
    void ensureLayout() {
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
        if (e.getActionMasked() == MotionEvent.ACTION_MOVE && mScrollState != SCROLL_STATE_DRAGGING) startDragIfMoved(e);
        return mScrollState == SCROLL_STATE_DRAGGING;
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
                if (mScrollState != SCROLL_STATE_DRAGGING) startDragIfMoved(e);
                if (mScrollState == SCROLL_STATE_DRAGGING) {
                    scrollInternal(mLayout.canScrollHorizontally() ? (int) (mLastX - e.getX()) : 0,
                            mLayout.canScrollVertically() ? (int) (mLastY - e.getY()) : 0);
                    mLastX = e.getX();
                    mLastY = e.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setScrollState(SCROLL_STATE_IDLE);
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
            setScrollState(SCROLL_STATE_DRAGGING);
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

    void getItemDecorInsets(View child, Rect out) {
        out.setEmpty();
        for (ItemDecoration decor : mItemDecorations) {
            mTmpRect.setEmpty();
            decor.getItemOffsets(mTmpRect, child, this, mState);
            out.left += mTmpRect.left;
            out.top += mTmpRect.top;
            out.right += mTmpRect.right;
            out.bottom += mTmpRect.bottom;
        }
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        for (ItemDecoration decor : mItemDecorations) decor.onDraw(c, this, mState);
    }

    @Override
    public void draw(Canvas c) {
        super.draw(c);
        for (ItemDecoration decor : mItemDecorations) decor.onDrawOver(c, this, mState);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return mLayout != null ? mLayout.generateDefaultLayoutParams() : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    static int leftMargin(View v) {
        return v.getLayoutParams() instanceof MarginLayoutParams ? ((MarginLayoutParams) v.getLayoutParams()).leftMargin : 0;
    }

    static int topMargin(View v) {
        return v.getLayoutParams() instanceof MarginLayoutParams ? ((MarginLayoutParams) v.getLayoutParams()).topMargin : 0;
    }

    static int rightMargin(View v) {
        return v.getLayoutParams() instanceof MarginLayoutParams ? ((MarginLayoutParams) v.getLayoutParams()).rightMargin : 0;
    }

    static int bottomMargin(View v) {
        return v.getLayoutParams() instanceof MarginLayoutParams ? ((MarginLayoutParams) v.getLayoutParams()).bottomMargin : 0;
    }

    /** Runs one change to the item views; a change that an adapter reports while binding leads to a full rebind after it. */
    private void update(Runnable change) {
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
        mState.mItemCount = count;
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
        for (int p = 0; p < mHolders.size(); p++) mAdapter.dispatchBind(mHolders.get(p), p, null);
    }

    private void changeItems(int start, int count, Object payload) {
        if (!ready()) return;
        for (int p = Math.max(0, start); p < start + count && p < mHolders.size(); p++) {
            if (mHolders.get(p).mItemViewType != mAdapter.getItemViewType(p)) {
                rebindAll();
                return;
            }
            mAdapter.dispatchBind(mHolders.get(p), p, payload);
        }
        checkCount();
    }

    private void insertItems(int start, int count) {
        if (!ready()) return;
        if (start < 0 || start > mHolders.size()) {
            rebindAll();
            return;
        }
        for (int i = 0; i < count; i++) attachHolder(start + i, mAdapter.createViewHolder(this, mAdapter.getItemViewType(start + i)));
        renumber();
        for (int i = 0; i < count; i++) mAdapter.dispatchBind(mHolders.get(start + i), start + i, null);
        checkCount();
    }

    private void removeItems(int start, int count) {
        if (!ready()) return;
        for (int i = 0; i < count && start >= 0 && start < mHolders.size(); i++) detachHolder(start);
        renumber();
        checkCount();
    }

    private void moveItem(int from, int to) {
        if (!ready() || from < 0 || to < 0 || from >= mHolders.size() || to >= mHolders.size()) {
            rebindAll();
            return;
        }
        ViewHolder h = mHolders.remove(from);
        removeView(h.itemView);
        mHolders.add(to, h);
        addView(h.itemView, to);
        renumber();
    }

    private void checkCount() {
        mState.mItemCount = mAdapter.getItemCount();
        if (mHolders.size() != mState.mItemCount) rebindAll();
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
        mAdapter.onViewAttachedToWindow(h);
    }

    private void detachHolder(int position) {
        recycle(mHolders.remove(position));
    }

    private void recycle(ViewHolder h) {
        removeView(h.itemView);
        mAdapter.onViewDetachedFromWindow(h);
        mAdapter.onViewRecycled(h);
        h.mOwner = null;
        h.mPosition = NO_POSITION;
    }

    private void clearHolders() {
        while (!mHolders.isEmpty()) detachHolder(mHolders.size() - 1);
        mState.mItemCount = 0;
    }

    private class Observer extends AdapterDataObserver {
        @Override
        public void onChanged() {
            update(RecyclerView.this::rebindAll);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            update(() -> changeItems(positionStart, itemCount, payload));
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            update(() -> insertItems(positionStart, itemCount));
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            update(() -> removeItems(positionStart, itemCount));
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            update(() -> moveItem(fromPosition, toPosition));
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private final ArrayList<AdapterDataObserver> mObservers = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public long getItemId(int position) {
            return NO_ID;
        }

        public final VH createViewHolder(ViewGroup parent, int viewType) {
            VH holder = onCreateViewHolder(parent, viewType);
            if (holder.itemView.getParent() != null && holder.itemView.getParent() != parent) {
                throw new IllegalStateException("ViewHolder views must not be attached when created. Ensure that you are not passing 'true' to the attachToRoot parameter of LayoutInflater.inflate(..., boolean attachToRoot)");
            }
            holder.mItemViewType = viewType;
            return holder;
        }

        public final void bindViewHolder(VH holder, int position) {
            dispatchBind(holder, position, null);
        }

        @SuppressWarnings("unchecked")
        final void dispatchBind(ViewHolder holder, int position, Object payload) {
            holder.mPosition = position;
            List<Object> payloads = payload == null ? Collections.emptyList() : Collections.singletonList(payload);
            onBindViewHolder((VH) holder, position, payloads);
        }

        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        }

        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        }

        public void onViewAttachedToWindow(VH holder) {
        }

        public void onViewDetachedFromWindow(VH holder) {
        }

        public void onViewRecycled(VH holder) {
        }

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            if (!mObservers.contains(observer)) mObservers.add(observer);
        }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            mObservers.remove(observer);
        }

        public final void notifyDataSetChanged() {
            for (AdapterDataObserver o : new ArrayList<>(mObservers)) o.onChanged();
        }

        public final void notifyItemChanged(int position) {
            notifyItemRangeChanged(position, 1, null);
        }

        public final void notifyItemChanged(int position, Object payload) {
            notifyItemRangeChanged(position, 1, payload);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart, itemCount, null);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount, Object payload) {
            for (AdapterDataObserver o : new ArrayList<>(mObservers)) o.onItemRangeChanged(positionStart, itemCount, payload);
        }

        public final void notifyItemInserted(int position) {
            notifyItemRangeInserted(position, 1);
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            for (AdapterDataObserver o : new ArrayList<>(mObservers)) o.onItemRangeInserted(positionStart, itemCount);
        }

        public final void notifyItemRemoved(int position) {
            notifyItemRangeRemoved(position, 1);
        }

        public final void notifyItemRangeRemoved(int positionStart, int itemCount) {
            for (AdapterDataObserver o : new ArrayList<>(mObservers)) o.onItemRangeRemoved(positionStart, itemCount);
        }

        public final void notifyItemMoved(int fromPosition, int toPosition) {
            for (AdapterDataObserver o : new ArrayList<>(mObservers)) o.onItemRangeMoved(fromPosition, toPosition, 1);
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int mPosition = NO_POSITION;
        int mItemViewType = -1;
        RecyclerView mOwner;
        int mLeft;
        int mTop;
        final Rect mDecorInsets = new Rect();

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
        RecyclerView mRecyclerView;

        public LayoutParams generateDefaultLayoutParams() {
            return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }

        public boolean canScrollHorizontally() {
            return false;
        }

        public boolean canScrollVertically() {
            return false;
        }

        public void scrollToPosition(int position) {
            if (mRecyclerView != null) mRecyclerView.jumpTo(position, false);
        }

        public void smoothScrollToPosition(RecyclerView recyclerView, State state, int position) {
            recyclerView.jumpTo(position, true);
        }

        public int getChildCount() {
            return mRecyclerView == null ? 0 : mRecyclerView.getChildCount();
        }

        public View getChildAt(int index) {
            return mRecyclerView == null ? null : mRecyclerView.getChildAt(index);
        }

        public int getItemCount() {
            Adapter adapter = mRecyclerView == null ? null : mRecyclerView.getAdapter();
            return adapter == null ? 0 : adapter.getItemCount();
        }

        public View findViewByPosition(int position) {
            ViewHolder h = mRecyclerView == null ? null : mRecyclerView.findViewHolderForLayoutPosition(position);
            return h == null ? null : h.itemView;
        }

        public int getPosition(View view) {
            return mRecyclerView.getChildLayoutPosition(view);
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
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                Rect d = h.mDecorInsets;
                rv.getItemDecorInsets(child, d);
                int size = Math.min(Math.max(1, spanSize(p)), spans);
                if (span + size > spans) {
                    lineStart += lineExtent;
                    lineExtent = 0;
                    span = 0;
                }
                int cellStart = crossSize * span / spans;
                int cellEnd = crossSize * (span + size) / spans;
                int crossBefore = vertical ? d.left + leftMargin(child) : d.top + topMargin(child);
                int crossInset = crossBefore + (vertical ? d.right + rightMargin(child) : d.bottom + bottomMargin(child));
                int mainBefore = vertical ? d.top + topMargin(child) : d.left + leftMargin(child);
                int mainInset = mainBefore + (vertical ? d.bottom + bottomMargin(child) : d.right + rightMargin(child));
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

    public abstract static class ItemDecoration {
        public void onDraw(Canvas c, RecyclerView parent, State state) {
        }

        public void onDrawOver(Canvas c, RecyclerView parent, State state) {
        }

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }

        public void onItemRangeChanged(int positionStart, int itemCount) {
        }

        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            onItemRangeChanged(positionStart, itemCount);
        }

        public void onItemRangeInserted(int positionStart, int itemCount) {
        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
        }

        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        }
    }

    public static class State {
        int mItemCount;

        public int getItemCount() {
            return mItemCount;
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

        public LayoutParams(LayoutParams source) {
            super((MarginLayoutParams) source);
        }
    }
}
