/*
 * The player view of the video screen, looked up again on each read.
 */
package kotlinx.android.synthetic.main.activity_superivisor_video

import android.app.Activity
import com.design.decorate.R
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

val Activity.detail_player: StandardGSYVideoPlayer get() = findViewById(R.id.detail_player)
