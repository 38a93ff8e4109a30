/** Stand-in for AndroidX AppCompat (androidx.appcompat.widget.Toolbar): the framework Toolbar under the AppCompat name. */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Toolbar extends android.widget.Toolbar {
    public Toolbar(Context context) {
        super(context);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
