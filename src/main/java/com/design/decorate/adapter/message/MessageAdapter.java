/*
 * Maps each MessageBean to a list row that shows its creation time, title and content, plus a red
 * unread marker.
 */
package com.design.decorate.adapter.message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.design.decorate.R;
import com.design.decorate.bean.message.MessageBean;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<MessageBean,BaseViewHolder> {


    public MessageAdapter(int layoutResId, @Nullable List<MessageBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MessageBean item) {
        // The marker shows only when getIsread() returns exactly 0; any other value hides it, and
        // recycled rows get reset on every bind.
        helper.setText(R.id.tv_time,item.getCreatetime())
        .setText(R.id.tv_title,item.getTitle())
        .setText(R.id.tv_content,item.getMsgContent())
        .setVisible(R.id.tv_red,item.getIsread()==0);

    }
}
