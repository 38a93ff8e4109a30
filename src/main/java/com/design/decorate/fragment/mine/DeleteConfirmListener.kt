/*
 * Confirm-dialog callbacks: cancel only closes the dialog, while confirm closes it and then asks
 * the fragment's presenter to delete the issue at the stored position.
 */
package com.design.decorate.fragment.mine

import com.design.decorate.dialog.DialogCommon

class DeleteConfirmListener(private val owner: ItemChildClickListener,
                            private val dialog: DialogCommon,
                            private val position:Int):DialogCommon.OnItemClickListener{

    override fun onLeftOnClick() {
        dialog.dismiss()
    }

    override fun onRightOnClick() {
        dialog.dismiss()
        owner.fragment.mPresenter?.deleteIssue(position)
    }

}
