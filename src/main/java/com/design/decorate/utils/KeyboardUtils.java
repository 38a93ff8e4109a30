/*
 * Hides the soft keyboard by giving a view's window token to InputMethodManager. The activity form
 * uses the focused view, and the list form asks once for each non-null view.
 */
package com.design.decorate.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

/**
 * Hides the soft keyboard.
 */
public class KeyboardUtils {

    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With nothing focused, the decor view still carries the window token, so the keyboard
            // can be hidden anyway.
            view = activity.getWindow().getDecorView();
        }
        hide(activity, view);
    }

    public static void hideSoftKeyboard(Context context, List<View> viewList) {
        if (context == null || viewList == null) {
            return;
        }
        for (View view : viewList) {
            if (view != null) {
                hide(context, view);
            }
        }
    }

    private static void hide(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // A view that is not attached to a window has a null token, and then nothing is
            // hidden.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
