package com.design.decorate.utils.video;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

/**
 * The first frame of a local video, or null when it cannot be read.
 */
public class VideoFirstThumbTaker {

    public static Bitmap getVideoThumb(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
