/*
 * Banner image loader that draws a picture with Glide. It accepts either a BannerBean or a plain
 * string path, and rounds the corners by a radius given in dp when one is set.
 */
package com.design.decorate.net;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.design.decorate.R;
import com.design.decorate.bean.common.BannerBean;
import com.luck.picture.lib.tools.ScreenUtils;
import com.youth.banner.loader.ImageLoader;

public class MyGlideImageLoader extends ImageLoader {

    /**
     * Corner radius in dp; 0 or less means no rounding.
     */
    private int round;

    public MyGlideImageLoader() {
        this(0);
    }

    public MyGlideImageLoader(int round) {
        this.round = round;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        //Glide 加载图片简单用法
        if (path instanceof BannerBean) {
            path = ((BannerBean) path).getPicture();
        }
        // Any path that is neither a BannerBean nor a String fails this cast with
        // ClassCastException.
        String imgPath = (String) path;
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // DATA caches the source bytes on disk, not the transformed results; if loading fails, the
        // view shows the color resource.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .centerCrop()
                .error(R.color.color_33);
        // The rounding follows centerCrop in one transform, so the corners are cut on the cropped image.
        if (round > 0) {
            options.transform(new CenterCrop(), new RoundedCorners(ScreenUtils.dip2px(context, round)));
        }
        Glide.with(context).load(imgPath).apply(options).into(imageView);
    }
}
