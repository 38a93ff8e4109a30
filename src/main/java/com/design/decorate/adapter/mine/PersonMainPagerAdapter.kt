/*
 * Binds a user's posts to rows with the poster's avatar and name, the post text, comment and like
 * counts, and a nested three-column image grid. The typePage value passed at construction decides
 * whether the post time is shown. The delete, comment and like views are child-click targets for
 * the host, and the like view's selected state shows whether the entry is marked as liked.
 */
package com.design.decorate.adapter.mine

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
import com.design.decorate.bean.user.UserDetailsBean

/**
 * describe ：用户动态列表，最多显示6张图片
 */
class PersonMainPagerAdapter(layoutResId: Int, data: MutableList<UserDetailsBean.ListBean>?, private val typePage: Int)
    : BaseQuickAdapter<UserDetailsBean.ListBean, BaseViewHolder>(layoutResId, data) {
    //头像配置
    private val optionsHead = RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA)
            .circleCrop().placeholder(R.mipmap.img_my_default_head).error(R.mipmap.img_my_default_head)

    override fun convert(helper: BaseViewHolder, item: UserDetailsBean.ListBean) {
        // The time is visible only when typePage is 0. The comment count is made into a string
        // because an Int passed to setText would be read as a string resource id.
        helper.setText(R.id.tv_title, item.nickname)
                .setText(R.id.tv_content, item.depict)
                .setText(R.id.tv_time, item.createtime)
                .setVisible(R.id.tv_time, typePage == 0)
                .setText(R.id.tv_comment, "" + item.reviewCount)
                .addOnClickListener(R.id.tv_delete, R.id.tv_comment, R.id.tv_thumbs_up)
        val tvThumbsUp: TextView = helper.getView(R.id.tv_thumbs_up)
        tvThumbsUp.text = item.likeCount.toString()
        tvThumbsUp.isSelected = item.isIsLike
        val imageView: ImageView = helper.getView(R.id.imv_head)
        Glide.with(mContext).load(item.headurl).apply(optionsHead).into(imageView)
        val mRecyclerView: RecyclerView = helper.getView(R.id.recycler_image)
        // A null image list counts as 0 and hides the grid. With 8 URLs, only the first 6 are
        // passed, which fills two rows of three; subList returns a view of the original list, not
        // a copy.
        if (item.contentUrls?.size ?: 0 >= 1) {
            mRecyclerView.visibility = View.VISIBLE
            val adapter = GalleryImageAdapter(mContext, R.layout.item_image_list, if (item.contentUrls?.size ?: 0 > 6) item.contentUrls?.subList(0, 6) else item.contentUrls)
            // Nested scrolling is turned off so the inner grid moves with the outer list. A new
            // adapter and layout manager are set on every bind.
            mRecyclerView.isNestedScrollingEnabled = false
            mRecyclerView.layoutManager = GridLayoutManager(mContext, 3)
            mRecyclerView.adapter = adapter
        } else {
            mRecyclerView.visibility = View.GONE
        }
    }
}
