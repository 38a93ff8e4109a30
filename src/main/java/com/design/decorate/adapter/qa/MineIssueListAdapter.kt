/*
 * Binds each QAListItem to an item_mine_issue row, showing its question and answer and registering
 * the delete button and the row body as child clicks.
 */
package com.design.decorate.adapter.qa

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.design.decorate.R
import com.design.decorate.bean.qa.QAListItem

class MineIssueListAdapter : BaseQuickAdapter<QAListItem, BaseViewHolder>(R.layout.item_mine_issue) {

    override fun convert(helper: BaseViewHolder, item: QAListItem?) {
        // A null item passes null text to both fields.
        helper.setText(R.id.question_title_tv, item?.question)
            .setText(R.id.answer_tv, item?.answer)
            .addOnClickListener(R.id.delete_issue_tv)
            .addOnClickListener(R.id.item_body)
    }
}
