/*
 * Renders each community post as a list row with the author, follow state, text, time, like and
 * comment counts, avatar and an optional image grid. BaseQuickAdapter calls convert once per row.
 * It fills the views through the holder and registers the child views whose taps the owning
 * screen's child-click listener receives. It loads the avatar with the shared Glide options and
 * gives the post's image URLs to a nested GalleryImageAdapter laid out three per row.
 */
package com.design.decorate.adapter.main

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.design.decorate.R
import com.design.decorate.adapter.common.GalleryImageAdapter
import com.design.decorate.bean.community.CommunityListBean
import com.design.decorate.utils.ResUtils

class CommunityMainAdapter (layoutResId: Int, data: MutableList<CommunityListBean>?):
BaseQuickAdapter<CommunityListBean,BaseViewHolder>(layoutResId, data) {
    /**
     * Shared by every row. Keeps the fetched source data in the disk cache and shows the default
     * head image while loading and when loading fails.
     */
    private val optionsHead: RequestOptions= RequestOptions().
    diskCacheStrategy( DiskCacheStrategy.DATA)
        .placeholder(R.mipmap.img_my_default_head)
        .error(R.mipmap.img_my_default_head)

    override fun convert(helper: BaseViewHolder, item: CommunityListBean) {
        // The counts are prefixed with "" so they are passed as strings. A bare Int would pick the
        // string-resource overload of setText and be read as a resource id. The follow label, in
        // contrast, is meant to be a resource id.
        helper.setText(R.id.tv_title,item.nickName)
            .setText(R.id.tv_attestation,if (item.isAttention)R.string.attention_done else R.string.attention)
            .setTextColor(R.id.tv_attestation,ResUtils.getColor(if (item.isAttention)R.color.color_99 else R.color.color_33))
            .setText(R.id.tv_content,item.depict)
            .setText(R.id.tv_time,item.createtime)
            .setText(R.id.tv_thumbs_up,""+item.likeCount)
            .setText(R.id.tv_comment,""+item.reviewCount)
            .addOnClickListener(R.id.tv_comment,R.id.tv_thumbs_up,R.id.tv_attestation,R.id.rl_content)
        // Set on every bind, not only when true, so a recycled row cannot keep the liked state of
        // an earlier post.
        helper.getView<TextView>(R.id.tv_thumbs_up).isSelected=item.isLike
        Glide.with(mContext)
            .load(item.headUrl)
            .apply(optionsHead)
            .into(helper.getView<ImageView>(R.id.imv_head))

        val recyclerView=helper.getView<RecyclerView>(R.id.recycler_image)
        // A null or empty URL list hides the grid. For 9 URLs, subList(0,6) passes the first six,
        // which fill two rows of three. For 4 URLs, the whole list is passed.
        if (item.contentUrls != null&&(item.contentUrls?.size ?: 0)>=1) {
            recyclerView.setVisibility(View.VISIBLE)
            // show at most six images
            val adapter = GalleryImageAdapter(
                mContext,R.layout.item_image_list,
                    if ((item.contentUrls?.size ?: 0)>6)item.contentUrls?.subList(0,6)else item.contentUrls
            )
            // Stops the inner grid from taking scroll gestures, so the outer list scrolls as one.
            recyclerView.isNestedScrollingEnabled=false
            recyclerView.layoutManager= GridLayoutManager(mContext, 3)
            recyclerView.adapter = adapter
        }else{
            // Hidden explicitly because the row may be recycled from a post that did show images.
            recyclerView.setVisibility(View.GONE)
        }


    }
}
