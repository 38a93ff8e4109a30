/*
 * Binds each ReplyData to an item_mine_issue_reply row, using the question content as the title
 * and the reply content below it.
 */
package com.design.decorate.adapter.qa

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.design.decorate.R
import com.design.decorate.bean.qa.ReplyData

/**
 * 用户的回复列表adapter
 */
class MineReplyListAdapter : BaseQuickAdapter<ReplyData, BaseViewHolder>(R.layout.item_mine_issue_reply) {

    override fun convert(helper: BaseViewHolder, item: ReplyData?) {
        // Taps on the delete button and on the row body both go to the adapter's child click
        // listener.
        helper.setText(R.id.question_title_tv, item?.issueContent)
            .setText(R.id.answer_tv, item?.content)
            .addOnClickListener(R.id.delete_issue_tv)
            .addOnClickListener(R.id.item_body)
    }
}
