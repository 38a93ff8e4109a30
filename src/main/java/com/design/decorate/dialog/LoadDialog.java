/*
 * Shows a square loading indicator that runs a frame animation as soon as the dialog is built. The
 * constructor stores the cancel flag before setparams reads it and finds the image before showView
 * starts the animation, so that order must stay. show(Context) and dismiss(Context) wrap the plain
 * calls with checks on an Activity's state; other contexts pass straight through.
 */
package com.design.decorate.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.design.decorate.R;
import com.design.decorate.utils.DensityUtil;

public class LoadDialog extends Dialog {
    private ImageView imvMore;
    private Context context;
    private boolean cancelable;

    public LoadDialog(Context context,boolean cancelable) {
        super(context);
        this.context = context;
        this.cancelable = cancelable;
        // The theme is set on the context before setContentView so the inflated layout uses it.
        getContext().setTheme(R.style.load_dialog);
        setContentView(R.layout.dialog_loading);
        imvMore = findViewById(R.id.imv_more);
        setparams();
        showView();
    }

    private void showView() {
        imvMore.setImageResource(R.drawable.loading_a);
        ((AnimationDrawable) imvMore.getDrawable()).start();
    }

    private void setparams() {
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Width and height come from the same dip2px(context, 120) call, so the window is square.
        params.width = DensityUtil.dip2px(context, 120);
        params.height = DensityUtil.dip2px(context, 120);
        final Window window = getWindow();
        window.setAttributes(params);
        window.getDecorView().getBackground().setAlpha(0);  //这2行主要是处理背景框白色的问题
    }

    public void show(Context context) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        //Activity 已结束时不再显示
        show();
    }

    /**
     * 关闭等待框
     *
     */
    public void dismiss(Context context) {
        // A destroyed Activity returns without dismissing; a finishing one still dismisses, so
        // its window does not leak.
        try {
            if (context instanceof Activity && ((Activity) context).isDestroyed()) {
                return;
            }
            //Activity 已销毁时不再关闭
            dismiss();
        } catch (Exception e) {
            // If the Activity check throws, dismiss() still runs.
            e.printStackTrace();
            dismiss();

        }
    }
}
