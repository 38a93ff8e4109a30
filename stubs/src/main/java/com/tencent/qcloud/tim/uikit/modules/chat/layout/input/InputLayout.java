/** Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit.modules.chat.layout.input): text input and send button. */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class InputLayout extends LinearLayout {

    public interface MessageHandler {
        void sendMessage(MessageInfo msg);
    }

    private final EditText input;
    private MessageHandler messageHandler;

    public InputLayout(Context context) {
        this(context, null);
    }

    /**
     * Builds only a text field and a send button, while TUIKit's InputLayout also has voice, emoji
     * and more-action panels (photos, files and the like).
     */
    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        input = new EditText(context);
        input.setHint("输入消息");
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(v -> send());
        addView(send);
    }

    private void send() {
        String text = input.getText().toString().trim();
        if (text.isEmpty() || messageHandler == null) {
            return;
        }
        messageHandler.sendMessage(new MessageInfo(V2TIMManager.getInstance().getMessageManager().createTextMessage(text)));
        input.setText("");
    }

    public void setMessageHandler(MessageHandler handler) {
        messageHandler = handler;
    }

    /** This input has text only: there is no file action to disable. */
    public void disableSendFileAction(boolean disable) {
    }

    /** Adds "@names " (a mention of the picked users) to the typed text. */
    public void updateInputText(String names, String ids) {
        if (TextUtils.isEmpty(names)) {
            return;
        }
        input.append("@" + names + " ");
        input.setSelection(input.getText().length());
    }
}
