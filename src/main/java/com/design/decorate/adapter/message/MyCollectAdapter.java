/*
 * Binds each CollectListBean to a collected-item row with a title, author nickname, browse-count
 * text, round author avatar and cover image. The two images load through Glide with separate
 * request options.
 */
package com.design.decorate.adapter.message;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.design.decorate.R;
import com.design.decorate.bean.user.CollectListBean;

import java.util.List;

public class MyCollectAdapter extends BaseQuickAdapter<CollectListBean,BaseViewHolder> {
    /**
     * Circular avatar options: the default head image covers both the loading state and a failed
     * load, and only the source data is cached on disk.
     */
    private RequestOptions optionsHead = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .circleCrop()
            .placeholder(R.mipmap.img_my_default_head)
            .error(R.mipmap.img_my_default_head);
    /**
     * The cover is first scaled to fit inside the view, then its corners are rounded with an
     * 8-pixel radius; the placeholder image covers both loading and failure.
     */
    private RequestOptions optionsImv = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .placeholder(R.mipmap.placeholder)
            .error(R.mipmap.placeholder)
            .transform(new FitCenter(), new RoundedCorners(8));
    public MyCollectAdapter(int layoutResId, @Nullable List<CollectListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CollectListBean item) {
        // The browse count is shown as the string from getStringBrowses, so any number formatting
        // happens in that bean.
        helper.setText(R.id.tv_title,item.getTitle())
        .setText(R.id.tv_name,item.getNickname())
        .setText(R.id.tv_look,item.getStringBrowses());
        // Each image view gets its own request, and rebinding a recycled row replaces the row's
        // earlier load.
        Glide.with(mContext).load(item.getHeadurl()).apply(optionsHead).into((ImageView) helper.getView(R.id.imv_head));
        Glide.with(mContext).load(item.getCoverurl()).apply(optionsImv).into((ImageView) helper.getView(R.id.image));


    }
}
