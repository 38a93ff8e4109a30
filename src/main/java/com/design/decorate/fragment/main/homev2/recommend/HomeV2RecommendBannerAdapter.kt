/*
 * Feeds the recommend page's banner carousel. For each BannerBean it loads the picture into
 * banner_iv with slightly rounded corners. A tap on the page passes that BannerBean to the
 * onClickItem callback from the constructor.
 */
package com.design.decorate.fragment.main.homev2.recommend

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.design.decorate.R
import com.design.decorate.bean.common.BannerBean
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

class HomeV2RecommendBannerAdapter(private val onClickItem:(data:BannerBean)->Unit) : BaseBannerAdapter<BannerBean>() {

    /**
     * Created once per adapter and reused for every banner page.
     */
    private val optionsImage by lazy {
        return@lazy RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .placeholder(R.mipmap.placeholder)
            .error(R.mipmap.placeholder)
            .transform(FitCenter(), RoundedCorners(2))
    }


    override fun bindData(holder: BaseViewHolder<BannerBean>, data: BannerBean, position: Int, pageSize: Int) {
        Glide
            .with(holder.itemView.context)
            .load(data.picture)
            .apply(optionsImage)
            .into(holder.itemView.findViewById<ImageView>(R.id.banner_iv))
        // The listener is set again on each bind, so a reused page reports the banner it now
        // shows, not an earlier one.
        holder.itemView.setOnClickListener {
            onClickItem(data)
        }
    }

    /**
     * Every view type uses the same layout.
     */
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_home_v2_recommend_banner
    }
}
