/**
 * Stand-in for PictureSelector 2.x (com.luck.picture.lib.engine.ImageEngine): how the picker loads the images that
 * it shows (preview, album cover, gif, grid cell).
 */
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {

    void loadImage(Context context, String url, ImageView imageView);

    void loadFolderImage(Context context, String url, ImageView imageView);

    void loadAsGifImage(Context context, String url, ImageView imageView);

    void loadGridImage(Context context, String url, ImageView imageView);
}
