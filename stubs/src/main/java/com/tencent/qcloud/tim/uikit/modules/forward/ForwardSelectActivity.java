/**
 * Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit.modules.forward): lists the logged-in user's chats to
 * pick forward targets; 发送 returns result code 101 with "forward_select_conversation_key" (ArrayList<ConversationBean>).
 */
package com.tencent.qcloud.tim.uikit.modules.forward;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.forward.base.ConversationBean;

import java.util.ArrayList;
import java.util.List;

public class ForwardSelectActivity extends Activity {

    private final List<V2TIMConversation> conversations = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        boolean merge = getIntent().getIntExtra("forward_mode", 0) == ChatManagerKit.FORWARD_MODE_MERGE;
        title.setText(merge ? "合并转发到" : "逐条转发到");
        root.addView(title);
        list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, new ArrayList<>());
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(v -> confirm());
        root.addView(send);
        setContentView(root);
        V2TIMManager.getInstance().getConversationManager().getConversationList(0, Integer.MAX_VALUE,
                new V2TIMValueCallback<V2TIMConversationResult>() {
                    @Override
                    public void onSuccess(V2TIMConversationResult result) {
                        for (V2TIMConversation c : result.getConversationList()) {
                            conversations.add(c);
                            adapter.add(c.getShowName());
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        Toast.makeText(ForwardSelectActivity.this, desc, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void confirm() {
        SparseBooleanArray checked = list.getCheckedItemPositions();
        ArrayList<ConversationBean> picked = new ArrayList<>();
        for (int i = 0; i < conversations.size(); i++) {
            if (checked == null || !checked.get(i)) continue;
            V2TIMConversation c = conversations.get(i);
            boolean group = c.getType() == V2TIMConversation.V2TIM_GROUP;
            picked.add(new ConversationBean(group ? c.getGroupID() : c.getUserID(), group ? 1 : 0));
        }
        if (picked.isEmpty()) {
            Toast.makeText(this, "请选择会话", Toast.LENGTH_SHORT).show();
            return;
        }
        setResult(101, new Intent().putParcelableArrayListExtra("forward_select_conversation_key", picked));
        finish();
    }
}
