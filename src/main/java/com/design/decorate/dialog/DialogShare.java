/*
 * Shows a non-cancelable, full-width share sheet at the bottom of the screen with three share
 * choices and a cancel view. Every tap dismisses the sheet first, then reports the choice to the
 * DataCallback as a number; cancel only dismisses. Since back presses and outside touches are
 * disabled, these taps or a caller's dismiss() are the only ways to close it.
 */
package com.design.decorate.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.design.decorate.R;
import com.design.decorate.service.DataCallback;

/**
 * 分享弹窗
 */
public class DialogShare extends Dialog implements View.OnClickListener {
    private DataCallback itemClickListener;

    public DialogShare(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_share);
        setparams();
        initView();
    }

    private void setparams() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.getDecorView().setPadding(0,0,0,0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(lp);
        }
    }

    private void initView() {
        findViewById(R.id.tv_wechat).setOnClickListener(this);
        findViewById(R.id.tv_friend).setOnClickListener(this);
        findViewById(R.id.tv_copy).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    public DialogShare setListenerButton(DataCallback clickListener) {
        itemClickListener = clickListener;
        return this;
    }

    @Override
    public void onClick(View view) {
        // Dismissing before the switch means the sheet closes even when no listener is set or the
        // id matches no case. The codes are fixed per view: tv_wechat sends 1, tv_friend 2,
        // tv_copy 3.
        dismiss();
        switch (view.getId()) {
            case R.id.tv_wechat:
                if (itemClickListener != null) {
                    itemClickListener.callBack(1);
                }
                break;
            case R.id.tv_friend:
                if (itemClickListener != null) {
                    itemClickListener.callBack(2);
                }
                break;
            case R.id.tv_copy:
                if (itemClickListener != null) {
                    itemClickListener.callBack(3);
                }
                break;
        }
    }
}
