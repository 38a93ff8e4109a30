/*
 * Handles taps on child views inside issue rows. The delete button opens a cancel/confirm dialog,
 * and its confirm path runs through DeleteConfirmListener to the presenter. Any other registered
 * child view opens the detail screen for that row.
 */
package com.design.decorate.fragment.mine

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.design.decorate.R
import com.design.decorate.activity.qa.detail.IssueDetailActivity
import com.design.decorate.dialog.DialogCommon

class ItemChildClickListener(val fragment: MineIssueFragment): BaseQuickAdapter.OnItemChildClickListener{
    override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View, position: Int) {
        // The delete button asks for confirmation, any other child opens the issue details
        if (view.id == R.id.delete_issue_tv) {
            val common = DialogCommon(fragment.requireContext())
            common.setTitleView("提示")
                .setMessageView("删除后不可恢复，确认删除吗？")
                .setListenerButton("取消", "确认", DeleteConfirmListener(this,common,position))
            common.show()
        } else {
            val activity: FragmentActivity = fragment.requireActivity()
            // The position indexes the presenter's adapter data directly, so it must match the
            // row's position at the moment of the tap.
            IssueDetailActivity.start(activity,  fragment.mPresenter!!.adapter.data[position].id)
        }
    }
}
