/*
 * Shows a full-width comment box pinned to the bottom of the screen and hands the trimmed text to
 * a DataCallback when the send view is tapped. The constructor sets the layout first, then the
 * window params, then looks up views, so the lookups in initView find the inflated views. The
 * dialog does not dismiss itself or clear the input after sending; the caller owns that.
 */
package com.design.decorate.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.design.decorate.R;
import com.design.decorate.service.DataCallback;

public class DialogComment extends Dialog implements View.OnClickListener {
    private EditText editInput;
    private TextView tvSend;
    /**
     * Stays null until setListenerButton runs; until then a send tap with text does nothing after
     * the empty check.
     */
    private DataCallback itemClickListener;

    public DialogComment(Context context) {
        super(context,R.style.dialog);
        setContentView(R.layout.dialog_comment);
        setparams();
        initView();
    }

    private void setparams() {
        // The window null check guards every setting here, so without a window the dialog keeps
        // its default cancel rules and size.
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            setCancelable(true);
            setCanceledOnTouchOutside(true);
            dialogWindow.getDecorView().setPadding(0,0,0,0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(lp);
        }
    }

    private void initView() {
        editInput = findViewById(R.id.edt_input);
        tvSend = findViewById(R.id.tv_send);
        findViewById(R.id.tv_send).setOnClickListener(this);
        editInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    tvSend.setEnabled(true);
                } else {
                    tvSend.setEnabled(true);
                }
            }
        });
    }

    public void setListenerButton(DataCallback clickListener) {
        itemClickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.tv_send){
            // Trimming means input of only spaces, such as "   ", counts as empty: a short toast
            // shows and the method stops before the callback.
            String content = editInput.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showShort("发布内容不能为空");
                return;
            }
            if (itemClickListener != null) {
                itemClickListener.callBack(content);
            }
        }
    }
}
