/*
 * Binds each home feed item to a card. Advertisement items (type 3) hide the author, title, tags
 * and play icon and show an ad label. Other items fill in the nickname, title and a circular
 * avatar. Every item loads its cover image through two Glide option sets that are built lazily and
 * reused on every bind.
 */
package com.design.decorate.fragment.main.homev2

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

class HomeV2ContentListAdapter(private val hidePlay: Boolean = false) :
    BaseQuickAdapter<MainListBean, BaseViewHolder>(R.layout.item_home_content) {
    /**
     * 头像
     */
    private val optionsHead: RequestOptions by lazy {
        // Built once per adapter on first bind and shared by every row; it circle-crops the avatar
        // and shows the default head image both while loading and on failure.
        RequestOptions()
            .circleCrop()
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .placeholder(R.mipmap.img_my_default_head)
            .error(R.mipmap.img_my_default_head)
    }

    /**
     * 图片
     */
    private val optionsImage: RequestOptions by lazy {
        // FitCenter runs before RoundedCorners, so the 2-pixel corner radius is applied to the
        // already fitted bitmap.
        RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .placeholder(R.mipmap.placeholder)
            .error(R.mipmap.placeholder)
            .transform(FitCenter(), RoundedCorners(2))
    }

    override fun convert(helper: BaseViewHolder, item: MainListBean) {
        val isAd = item.type == 3
        //广告
        helper.setGone(R.id.imv_play, !isAd)
        helper.setGone(R.id.title_tv, !isAd)
        helper.setGone(R.id.avatar_iv, !isAd)
        helper.setGone(R.id.nick_name_tv, !isAd)
        helper.setGone(R.id.tag_list_tv, !isAd)
        helper.setGone(R.id.tv_ad, isAd)
        // This call sets the final play-icon state: only type 2 shows it, so an article (type 1)
        // ends hidden even though the line above made it visible; hidePlay then hides it for every
        // type.
        helper.setGone(R.id.imv_play, item.type == 2)
        if (hidePlay) {
            helper.setGone(R.id.imv_play, false)
        }
        if (!isAd) {
            helper.setText(R.id.nick_name_tv, item.nickName)
                .setText(R.id.title_tv, item.title)
            Glide.with(mContext)
                .load(item.headUrl)
                .apply(optionsHead)
                .into(helper.getView<ImageView>(R.id.avatar_iv))
        }
        Glide.with(mContext)
            .load(item.coverurl)
            .apply(optionsImage)
            .into(helper.getView<ImageView>(R.id.image_iv))
    }
}
