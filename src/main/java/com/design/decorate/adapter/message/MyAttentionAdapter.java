/*
 * Fills a followed-user row with the user's avatar, nickname, fan count and verification badge.
 * Taps on the row body and on the attestation view are registered with BaseQuickAdapter's
 * child-click handling rather than handled in this class.
 */
package com.design.decorate.adapter.message;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.design.decorate.R;
import com.design.decorate.bean.user.AttentionListBean;

import java.util.List;

public class MyAttentionAdapter extends BaseQuickAdapter<AttentionListBean,BaseViewHolder> {

    /**
     * Shared by every row: the avatar is center-cropped, then made circular; the default head
     * image shows while it loads and on failure, and only the source data is cached on disk.
     */
    private RequestOptions options = new RequestOptions()
            .centerCrop()
            .circleCrop()
            .error(R.mipmap.img_my_default_head)
            .placeholder(R.mipmap.img_my_default_head)
            .diskCacheStrategy(DiskCacheStrategy.DATA);

    public MyAttentionAdapter(int layoutResId, @Nullable List<AttentionListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, AttentionListBean item) {
        ImageView ivVip=helper.getView(R.id.tv_vip);
        // Only types 2 and 3 show a badge: for example, type 3 gets icon_rz_qy and type 2 gets
        // icon_renz, while any other type hides the icon.
        if (item.getAuthenticationType()==2||item.getAuthenticationType()==3){
            ivVip.setVisibility(View.VISIBLE);
            ivVip.setImageResource(item.getAuthenticationType()==3?
                                               R.mipmap.icon_rz_qy:R.mipmap.icon_renz);
        }else{
            // The explicit GONE stops a recycled row from keeping a badge left over from a user it
            // showed before.
            ivVip.setVisibility(View.GONE);
        }
        // Builds the fans label by prefixing the count, so a count of 12 displays as "粉丝 12".
        helper.setText(R.id.tv_name,item.getNickname())
        .setText(R.id.tv_fans,"粉丝 "+item.getFansCount())
        .addOnClickListener(R.id.rl_content,R.id.tv_attestation);

        // Glide loads into the imv_head view; when the same view is rebound, the new request takes
        // the place of the older one.
        Glide.with(mContext)
                .load(item.getHeadurl())
                .apply(options)
                .into((ImageView) helper.getView(R.id.imv_head));
    }
}
