/** Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit.component): a title bar (back, title, right icon and text). */
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBarLayout extends LinearLayout {

    private final TextView leftTitle;
    private final TextView middleTitle;
    private final LinearLayout rightGroup;
    private final ImageView rightIcon;
    private final TextView rightTitle;

    public TitleBarLayout(Context context) {
        this(context, null);
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        leftTitle = new TextView(context);
        leftTitle.setText("返回");
        addView(leftTitle);
        middleTitle = new TextView(context);
        middleTitle.setGravity(Gravity.CENTER);
        middleTitle.setSingleLine(true);
        addView(middleTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        rightGroup = new LinearLayout(context);
        rightGroup.setGravity(Gravity.CENTER_VERTICAL);
        rightIcon = new ImageView(context);
        rightGroup.addView(rightIcon);
        rightTitle = new TextView(context);
        rightGroup.addView(rightTitle);
        rightGroup.setVisibility(GONE);
        addView(rightGroup);
    }

    public void setOnLeftClickListener(View.OnClickListener listener) {
        leftTitle.setOnClickListener(listener);
    }

    public void setOnRightClickListener(View.OnClickListener listener) {
        rightGroup.setOnClickListener(listener);
    }

    public TextView getMiddleTitle() {
        return middleTitle;
    }

    public LinearLayout getRightGroup() {
        return rightGroup;
    }

    public void setRightIcon(int resId) {
        rightIcon.setImageResource(resId);
    }

    public TextView getRightTitle() {
        return rightTitle;
    }
}
