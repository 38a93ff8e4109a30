/*
 * Renders the hot module as two rows, articles then videos, each showing at most the first three
 * entries of its list with a cover, a title and a click handler. convert takes the row title and
 * play-icon visibility from the adapter position, and picks between three content slots and an
 * empty-state view by list size.
 */
package com.design.decorate.fragment.main.find.adapter

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.design.decorate.R
import com.design.decorate.bean.MainListBean

/**
 * Both lists are wrapped into one backing list of rows, so row 0 binds hotArticle and row 1 binds
 * hotVideo.
 */
class FindHotModuleAdapter(hotArticle: List<MainListBean>, hotVideo: List<MainListBean>) :
    BaseQuickAdapter<List<MainListBean>, BaseViewHolder>(R.layout.item_find_hot_module, arrayListOf(hotArticle, hotVideo)) {

    /**
     * Defaults to a no-op; the click listeners read it when clicked, so a handler assigned after
     * binding still takes effect.
     */
    var onClick: (MainListBean) -> Unit = {}

    /**
     * Built once on first use and shared by every cover load: source data cached on disk,
     * placeholder while loading and on error, then fit-center scaling followed by 2-pixel rounded
     * corners.
     */
    private val optionsImage by lazy {
        val roundedCorners = RoundedCorners(2)
        RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA)
            .placeholder(R.mipmap.placeholder)
            .error(R.mipmap.placeholder)
            .transform(FitCenter(), roundedCorners)
    }

    // Position 0 holds the hot articles, position 1 the hot videos.
    override fun convert(helper: BaseViewHolder, item: List<MainListBean>) {
        if (helper.adapterPosition == 0) {
            helper.setText(R.id.module_title_tv, "热门文章")
        } else {
            helper.setText(R.id.module_title_tv, "热门视频")
        }
        // An empty list hides all three slots and shows the empty-state view; the play icons are
        // left as they were.
        if (item.isEmpty()) {
            helper.setVisible(R.id.content_01_cl, false)
            helper.setVisible(R.id.content_02_cl, false)
            helper.setVisible(R.id.content_03_cl, false)
            helper.setVisible(R.id.empty_status_empty_cl, true)
        } else {
            // Play icons are gone in the article row and shown in the video row.
            helper.setGone(R.id.play_01_iv, helper.adapterPosition != 0)
            helper.setGone(R.id.play_02_iv, helper.adapterPosition != 0)
            helper.setGone(R.id.play_03_iv, helper.adapterPosition != 0)
            // Slot n shows only when the list has at least n entries; for example, a list of 2
            // shows slots 1 and 2, hides slot 3 and binds click listeners for the first two only.
            helper.setVisible(R.id.content_01_cl, item.isNotEmpty())
            helper.setVisible(R.id.content_02_cl, item.size >= 2)
            helper.setVisible(R.id.content_03_cl, item.size >= 3)
            helper.setVisible(R.id.empty_status_empty_cl, false)
            if (item.isNotEmpty()) {
                Glide.with(mContext).load(item[0].coverurl).apply(optionsImage).into(helper.getView<ImageView>(R.id.image_01_iv))
                helper.setText(R.id.title_01_tv, item[0].title)
                helper.getView<View>(R.id.content_01_cl).setOnClickListener {
                    onClick(item[0])
                }
            }
            if (item.size >= 2) {
                Glide.with(mContext).load(item[1].coverurl).apply(optionsImage).into(helper.getView<ImageView>(R.id.image_02_iv))
                helper.setText(R.id.title_02_tv, item[1].title)
                helper.getView<View>(R.id.content_02_cl).setOnClickListener {
                    onClick(item[1])
                }
            }
            if (item.size >= 3) {
                Glide.with(mContext).load(item[2].coverurl).apply(optionsImage).into(helper.getView<ImageView>(R.id.image_03_iv))
                helper.setText(R.id.title_03_tv, item[2].title)
                helper.getView<View>(R.id.content_03_cl).setOnClickListener {
                    onClick(item[2])
                }
            }
        }
    }

}
