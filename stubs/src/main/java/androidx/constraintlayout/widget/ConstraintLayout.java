/** Stand-in for AndroidX ConstraintLayout (androidx.constraintlayout.widget.ConstraintLayout): a FrameLayout-like container; a 0dp (match-constraint) size fills the parent. */
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Constraint attributes are ignored here; children are placed as in FrameLayout.
 */
public class ConstraintLayout extends FrameLayout {
    public ConstraintLayout(Context context) {
        super(context);
    }

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        FrameLayout.LayoutParams lp = super.generateLayoutParams(attrs);
        if (lp.width == 0) lp.width = LayoutParams.MATCH_PARENT;
        if (lp.height == 0) lp.height = LayoutParams.MATCH_PARENT;
        return lp;
    }
}
