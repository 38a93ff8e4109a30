/*
 * Shows picked images as square grid cells and, while fewer than six are picked, appends one extra
 * cell with an add icon. getItemCount decides whether that cell exists, and getItemViewType marks
 * it as type 1. convert uses the type to choose between the icon and the image, and to decide
 * whether the delete button shows. Taps on the image and delete views go out as child clicks for
 * the owner to handle.
 */
package com.design.decorate.adapter.community

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.design.decorate.R
import com.luck.picture.lib.tools.ScreenUtils

/**
 * 选择图片-适配器
 */
class SelectImageAdapter(
    context: Context?,
    layoutResId: Int,
    private val mData: MutableList<String>?
) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId, mData) {
    // 每行三张图片的边长
    private val width = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 36f)) / 3

    /**
     * The image is decoded at the exact width × width cell size and cropped to fill it.
     */
    override fun convert(helper: BaseViewHolder, item: String?) {
        val options: RequestOptions = RequestOptions()
            .centerCrop()
            .override(width, width)
        if (getItemViewType(helper.layoutPosition) == 1) {
            helper.setVisible(R.id.imv_delete, false) //关闭按钮
            Glide.with(mContext)
                .load(R.mipmap.icon_paiz)
                .apply(options)
                .into(helper.getView<View>(R.id.imv_image) as ImageView)
        } else {
            helper.setVisible(R.id.imv_delete, true) //关闭按钮
            Glide.with(mContext)
                .load(item)
                .apply(options)
                .into(helper.getView<View>(R.id.imv_image) as ImageView)
        }
        helper
            .addOnClickListener(R.id.imv_image)
            .addOnClickListener(R.id.imv_delete)
    }

    // 不足6张时末尾多出一个添加按钮
    override fun getItemCount(): Int {
        // Null data gives only the add cell; 3 images give 4 cells, with the add cell at position
        // 3; 6 images give 6 cells and no add cell.
        if (mData == null) return 1
        else if (mData.size < 6) return mData.size + 1 else return mData.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (isShowAddItem(position)) {
            1
        } else {
            2
        }
    }

    private fun isShowAddItem(position: Int): Boolean {
        // Null and empty data both make position 0 the add cell.
        val size = if (mData == null || mData.size == 0) 0 else mData.size
        return position == size
    }
}
