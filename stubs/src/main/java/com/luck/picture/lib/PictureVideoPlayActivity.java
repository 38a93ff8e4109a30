/**
 * Stand-in for PictureSelector 2.x (com.luck.picture.lib.PictureVideoPlayActivity): plays the video at the path
 * given in the "videoPath" extra in a VideoView and closes when it ends.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.VideoView;

import com.luck.picture.lib.config.PictureConfig;

public class PictureVideoPlayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView video = new VideoView(this);
        setContentView(video);
        video.setOnCompletionListener(mp -> finish());
        video.setVideoPath(getIntent().getStringExtra(PictureConfig.EXTRA_VIDEO_PATH));
        video.start();
    }
}
