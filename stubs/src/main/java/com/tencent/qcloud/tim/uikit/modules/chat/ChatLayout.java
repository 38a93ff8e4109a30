/** Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit.modules.chat): the chat view that layouts name (see AbsChatLayout). */
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.tencent.qcloud.tim.uikit.modules.chat.base.AbsChatLayout;

public class ChatLayout extends AbsChatLayout {

    public ChatLayout(Context context) {
        super(context);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Default behaviour: the title bar's back closes the hosting activity. */
    public void initDefault() {
        getTitleBar().setOnLeftClickListener(v -> {
            if (getContext() instanceof Activity) ((Activity) getContext()).finish();
        });
    }
}
