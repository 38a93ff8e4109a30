/*
 * Renders home-feed entries in a two-column grid, with item.type choosing the parts shown. Type 3
 * hides the author block and shows the ad label, and type 2 shows the play icon. The cover's
 * height is set from its aspect ratio at the fixed column width, and the image is then loaded with
 * rounded corners.
 */
package com.design.decorate.adapter.main

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.design.decorate.R
import com.design.decorate.bean.MainListBean
import com.luck.picture.lib.tools.ScreenUtils

class HomeMainAdapter (context: Context,layoutResId: Int, data: List<MainListBean>?):
BaseQuickAdapter<MainListBean,BaseViewHolder>(layoutResId, data) {
    /**
     * circleCrop turns the avatar into a circle. The default head image appears while loading and
     * on failure.
     */
    private val optionsHead: RequestOptions= RequestOptions().
            circleCrop()
            . diskCacheStrategy( DiskCacheStrategy.DATA)
            .placeholder(R.mipmap.img_my_default_head)
            .error(R.mipmap.img_my_default_head)

    private val optionsImage: RequestOptions= RequestOptions().
    diskCacheStrategy( DiskCacheStrategy.DATA)
        .placeholder(R.mipmap.placeholder)
        .error(R.mipmap.placeholder).transform(FitCenter(), RoundedCorners(10))

    // width of one column in the two-column grid
    private val width=(ScreenUtils.getScreenWidth(context)-ScreenUtils.dip2px(context,32f))/2

    override fun convert(helper: BaseViewHolder, item: MainListBean) {
        val layout=helper.getView<LinearLayout>(R.id.ll_person_mes)
        // Type 3 rows carry no author, so the whole name, view-count and avatar block is hidden.
        if (item.type==3){
            layout.visibility=View.GONE
        }else{
            layout.visibility=View.VISIBLE
            helper.setText(R.id.tv_name,item.nickName)
                    .setText(R.id.tv_look,item.browses)
            Glide.with(mContext)
                    .load(item.headUrl)
                    .apply(optionsHead)
                    .into(helper.getView<ImageView>(R.id.imv_head))
        }
        helper.setText(R.id.tv_title,item.title)
                .setVisible(R.id.imv_play,item.type==2)
                .setVisible(R.id.tv_ad,item.type==3)
        val imageView=helper.getView<ImageView>(R.id.img_title)
        // Skipped when either dimension is zero or negative, which avoids dividing by zero. The
        // view then keeps the layout params it already had.
        if (item.coverurlHeight>0 && item.coverurlWidth>0){
            val layoutParams=imageView.layoutParams
            // toFloat avoids integer division, which would often give 0. Example: with a 1080px
            // screen at density 3, width is (1080-96)/2 = 492. An 800x600 cover then gets a height
            // of 600/800*492 = 369.
            layoutParams.height=(item.coverurlHeight.toFloat()/item.coverurlWidth*width).toInt()
            layoutParams.width=width
            imageView.layoutParams=layoutParams
        }
        Glide.with(mContext)
            .load(item.coverurl)
            .apply(optionsImage)
            .into(imageView)
    }
}
