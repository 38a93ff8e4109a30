/*
 * Builds a centered confirm dialog with an optional title, a message and up to two buttons,
 * configured by chained setters that each return the same instance. The constructor inflates the
 * layout, fixes the window width and hides the title, so a title appears only after a title setter
 * runs. Button taps are forwarded to an OnItemClickListener as left or right; the dialog does not
 * dismiss itself, so the listener must. Back presses and outside touches are ignored.
 */
package com.design.decorate.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.design.decorate.R;
import com.design.decorate.utils.ResUtils;

public class DialogCommon extends Dialog implements View.OnClickListener {
    private TextView titleView, contentView, btnLeft, btnRight;
    private OnItemClickListener itemClickListener;
    private Context context;

    public DialogCommon(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_common);
        this.context = context;

        setparams();
        initView();
    }

    private void setparams() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Width is 76 percent of the display width, cast down to whole pixels: a 1080-pixel-wide
        // display gives 1080 * 0.76 = 820.8, stored as 820.
        Display d = getWindow().getWindowManager()
                .getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) (d.getWidth() * 0.76);
        final Window window = getWindow();
        window.setAttributes(params);
        window.getDecorView().getBackground().setAlpha(0);  //这2行主要是处理背景框白色的问题
    }

    private void initView() {
        titleView = findViewById(R.id.dialog_title);
        contentView = findViewById(R.id.dialog_message);
        btnLeft = findViewById(R.id.dialog_back);
        btnRight = findViewById(R.id.dialog_confirm);
        btnLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);
        titleView.setVisibility(View.GONE);
    }

    /**
     * An empty or null title leaves the title hidden while its text is still set; a non-empty one
     * makes it visible.
     */
    public DialogCommon setTitleView(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.VISIBLE);
        }
        titleView.setText(title);
        return this;
    }

    /**
     * Shows the title for any resource id, without checking the text that resource holds.
     */
    public DialogCommon setTitleView(int titleId) {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(titleId);
        return this;
    }

    /**
     * Making the title visible here means a color set without any title text shows an empty title
     * row.
     */
    public DialogCommon setTitleColorView(int colorId) {
        titleView.setVisibility(View.VISIBLE);
        titleView.setTextColor(ResUtils.getColor(colorId));
        return this;
    }

    public DialogCommon setMessageView(String message) {
        contentView.setText(message);
        return this;
    }

    public DialogCommon setMessageView(SpannableStringBuilder message) {
        contentView.setText(message);
        return this;
    }

    public DialogCommon setMessageViewGravity(int gravity) {
        contentView.setGravity(gravity);
        return this;
    }

    public DialogCommon setMessageView(int message) {
        contentView.setText(message);
        return this;
    }
    public DialogCommon setMessageColorView(int colorId) {
        contentView.setTextColor(ResUtils.getColor(colorId));
        return this;
    }

    /**
     * Empty labels hide their button, but a non-empty label only sets text: a button hidden by an
     * earlier call stays hidden until one of the color or background setters makes it visible
     * again. The listener replaces any earlier one, and null turns taps into no-ops.
     */
    public DialogCommon setListenerButton(String strLeft, String strRight, OnItemClickListener clickListener) {
        if (TextUtils.isEmpty(strLeft)) {
            btnLeft.setVisibility(View.GONE);
        } else {
            btnLeft.setText(strLeft);
        }
        if (TextUtils.isEmpty(strRight)) {
            btnRight.setVisibility(View.GONE);
        } else {
            btnRight.setText(strRight);
        }
        itemClickListener = clickListener;
        return this;
    }

    public DialogCommon setLeftButtonColor(int color) {
        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setTextColor(ResUtils.getColor(color));
        return this;
    }

    public DialogCommon setRightButtonColor(int color) {
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setTextColor(ResUtils.getColor(color));
        return this;
    }

    public DialogCommon setLeftButtonBackground(int color) {
        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setBackgroundResource(color);
        return this;
    }

    public DialogCommon setRightButtonBackground(int color) {
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setBackgroundResource(color);
        return this;
    }

    /**
     * Same rules as the String version, with resource id 0 meaning no button.
     */
    public DialogCommon setListenerButton(int strLeft, int strRight, OnItemClickListener clickListener) {
        if (strLeft == 0) {
            btnLeft.setVisibility(View.GONE);
        } else {
            btnLeft.setText(strLeft);
        }
        if (strRight == 0) {
            btnRight.setVisibility(View.GONE);
        } else {
            btnRight.setText(strRight);
        }
        itemClickListener = clickListener;
        return this;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.dialog_back) {
            if (itemClickListener != null) {
                itemClickListener.onLeftOnClick();
            }
        } else if (view.getId() == R.id.dialog_confirm) {
            if (itemClickListener != null) {
                itemClickListener.onRightOnClick();
            }
        }
    }

    public interface OnItemClickListener {
        void onLeftOnClick();

        void onRightOnClick();
    }
}
