/** Stand-in for AndroidX AppCompat (androidx.appcompat.app.AlertDialog): a dialog made by a Builder, whose window the caller fills. */
package androidx.appcompat.app;

import android.app.Dialog;
import android.content.Context;

public class AlertDialog extends Dialog {

    protected AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context mContext;

        public Builder(Context context) {
            mContext = context;
        }

        public AlertDialog create() {
            return new AlertDialog(mContext);
        }
    }
}
