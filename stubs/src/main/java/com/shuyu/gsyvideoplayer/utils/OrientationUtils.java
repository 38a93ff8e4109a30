/**
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.utils.OrientationUtils): turns the activity to landscape
 * with its player in fullscreen, and back to portrait, on each click; after releaseListener it no longer acts.
 */
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class OrientationUtils {

    private final StandardGSYVideoPlayer player;
    private Activity activity;

    public OrientationUtils(Activity activity, StandardGSYVideoPlayer player) {
        this.activity = activity;
        this.player = player;
    }

    public void resolveByClick() {
        if (activity == null) return;
        player.setIfCurrentIsFullscreen(!player.isIfCurrentIsFullscreen());
        activity.setRequestedOrientation(getScreenType());
    }

    public int getScreenType() {
        return player.isIfCurrentIsFullscreen() ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    public void releaseListener() {
        activity = null;
    }
}
