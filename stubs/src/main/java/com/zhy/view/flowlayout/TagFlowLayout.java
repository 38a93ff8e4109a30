/**
 * Stand-in for zhy FlowLayout (com.zhy.view.flowlayout): a FlowLayout of tags from a TagAdapter; a tap toggles a
 * tag's selection (checked state, no limit unless the layout's max_select attribute sets one).
 */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * Builds one checkable frame for each adapter position and wraps the adapter's view in it, so the
 * view mirrors the frame's checked state. Taps update a set of selected positions. Each rebuild
 * clears that set and then reapplies the adapter's preselected positions; getSelectedList returns
 * a copy of the set.
 */
public class TagFlowLayout extends FlowLayout {
    private final int maxSelect;
    private final Set<Integer> selected = new HashSet<>();
    private TagAdapter<?> adapter;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxSelect = attrs == null ? -1 : attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "max_select", -1);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.layout = this;
        changeAdapter();
    }

    public TagAdapter<?> getAdapter() {
        return adapter;
    }

    /** The selected tag positions. */
    public Set<Integer> getSelectedList() {
        return new HashSet<>(selected);
    }

    void changeAdapter() {
        removeAllViews();
        selected.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            TagView tag = new TagView(getContext());
            View view = tagView(adapter, this, i);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            tag.setLayoutParams(lp == null ? generateDefaultLayoutParams() : generateLayoutParams(lp));
            view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            view.setDuplicateParentStateEnabled(true);
            tag.addView(view);
            addView(tag);
            if (adapter.checkedPositions.contains(i)) select(tag, i, true);
            int position = i;
            tag.setOnClickListener(v -> toggle(tag, position));
        }
    }

    private static <T> View tagView(TagAdapter<T> adapter, FlowLayout parent, int position) {
        return adapter.getView(parent, position, adapter.getItem(position));
    }

    private void toggle(TagView tag, int position) {
        if (tag.isChecked()) {
            select(tag, position, false);
        } else if (maxSelect == 1 && selected.size() == 1) {
            int other = selected.iterator().next();
            select((TagView) getChildAt(other), other, false);
            select(tag, position, true);
        } else if (maxSelect <= 0 || selected.size() < maxSelect) {
            select(tag, position, true);
        }
    }

    private void select(TagView tag, int position, boolean checked) {
        tag.setChecked(checked);
        if (checked) selected.add(position);
        else selected.remove(position);
    }

    /** Holds one tag view; its checked state shows through to the tag view (state_checked). */
    private static class TagView extends FrameLayout implements Checkable {
        private static final int[] CHECKED = {android.R.attr.state_checked};
        private boolean checked;

        TagView(Context context) {
            super(context);
        }

        @Override
        public int[] onCreateDrawableState(int extraSpace) {
            int[] state = super.onCreateDrawableState(extraSpace + 1);
            return checked ? mergeDrawableStates(state, CHECKED) : state;
        }

        @Override
        public void setChecked(boolean checked) {
            if (this.checked == checked) return;
            this.checked = checked;
            setSelected(checked);
            refreshDrawableState();
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public void toggle() {
            setChecked(!checked);
        }
    }
}
