/*
 * Lets taps on links behave as in LinkMovementMethod but consumes drag (move) events unless
 * canScroll is set, so a TextView using it does not scroll by touch; getInstance lazily creates
 * one shared instance.
 */
package com.design.decorate.widget;

import android.text.NoCopySpan;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

public class OverLinkMovementMethod extends LinkMovementMethod {
    private static OverLinkMovementMethod sInstance;
    private static Object FROM_BELOW = new NoCopySpan.Concrete();

    /**
     * Static, so one flag governs every TextView using this method at once.
     */
    public static boolean canScroll = false;

    public OverLinkMovementMethod() {
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer,
                                MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_MOVE) {
            if (canScroll) {
                return super.onTouchEvent(widget, buffer, event);
            }
            // Returning true marks the move handled, so the superclass never scrolls the text.
            return true;
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    public static MovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new OverLinkMovementMethod();
        }

        return sInstance;
    }

}
