/**
 * Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit.modules.chat.layout.message): the message list, one
 * text row per message (sender "avatar" and text; own messages on the right). Positions given to the listener count
 * a loading row before the first message, as TUIKit's adapter does; the pop menu offers 转发 and 合并转发.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.List;

public class MessageLayout extends LinearLayout {

    public interface OnItemLongClickListener {
        void onMessageLongClick(View view, int position, MessageInfo messageInfo);

        void onUserIconClick(View view, int position, MessageInfo messageInfo);
    }

    public interface OnPopActionClickListener {
        /** forwardMode: 0 one by one, 1 merged. */
        void onForwardMessageClick(int forwardMode, int position, MessageInfo msg);
    }

    private OnItemLongClickListener itemListener;
    private OnPopActionClickListener popActionListener;
    private int avatarRadius;
    private int[] avatarSize = {40, 40};
    private int chatContextFontSize = 16;

    public MessageLayout(Context context) {
        this(context, null);
    }

    public MessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemLongClickListener listener) {
        itemListener = listener;
    }

    public void setPopActionClickListener(OnPopActionClickListener listener) {
        popActionListener = listener;
    }

    /** Corner radius of the avatars, in dp. */
    public void setAvatarRadius(int radius) {
        avatarRadius = radius;
    }

    /** Width and height of the avatars, in dp. */
    public void setAvatarSize(int[] size) {
        if (size != null && size.length == 2) {
            avatarSize = size;
        }
    }

    public int getChatContextFontSize() {
        return chatContextFontSize;
    }

    /** Text size of the messages, in sp. */
    public void setChatContextFontSize(int size) {
        chatContextFontSize = size;
    }

    /** Shows messages, oldest first. */
    public void showMessages(List<MessageInfo> messages) {
        removeAllViews();
        for (int i = 0; i < messages.size(); i++) {
            addView(row(messages.get(i), i + 1));
        }
    }

    private View row(MessageInfo info, int position) {
        Context context = getContext();
        float density = getResources().getDisplayMetrics().density;
        int gap = (int) (8 * density);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(info.isSelf() ? Gravity.END : Gravity.START);
        row.setPadding(gap, gap / 2, gap, gap / 2);
        TextView avatar = new TextView(context);
        // The avatar is the sender's user id written in a grey rounded box; TUIKit shows a loaded
        // avatar picture there.
        avatar.setText(info.getFromUser());
        avatar.setGravity(Gravity.CENTER);
        avatar.setSingleLine(true);
        avatar.setEllipsize(TextUtils.TruncateAt.END);
        avatar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFDDDDDD);
        background.setCornerRadius(avatarRadius * density);
        avatar.setBackground(background);
        LayoutParams avatarParams = new LayoutParams((int) (avatarSize[0] * density), (int) (avatarSize[1] * density));
        TextView text = new TextView(context);
        text.setText(String.valueOf(info.getExtra()));
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, chatContextFontSize);
        text.setPadding(gap, gap / 2, gap, gap / 2);
        if (info.isSelf()) {
            row.addView(text);
            row.addView(avatar, avatarParams);
        } else {
            row.addView(avatar, avatarParams);
            row.addView(text);
        }
        row.setOnLongClickListener(v -> {
            if (itemListener != null) itemListener.onMessageLongClick(v, position, info);
            return true;
        });
        avatar.setOnClickListener(v -> {
            if (itemListener != null) itemListener.onUserIconClick(v, position, info);
        });
        return row;
    }

    /** Offers forwarding of the message at index (counted from the first message). */
    public void showItemPopMenu(int index, MessageInfo messageInfo, View view) {
        // Only the two forward items are built; TUIKit's own pop menu also offers other actions,
        // such as copy and delete.
        PopupMenu menu = new PopupMenu(getContext(), view);
        menu.getMenu().add(0, 0, 0, "转发");
        menu.getMenu().add(0, 1, 1, "合并转发");
        menu.setOnMenuItemClickListener(item -> {
            if (popActionListener != null) popActionListener.onForwardMessageClick(item.getItemId(), index, messageInfo);
            return true;
        });
        menu.show();
    }
}
