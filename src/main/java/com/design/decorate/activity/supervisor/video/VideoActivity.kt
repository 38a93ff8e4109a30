/*
 * Plays the video whose URL arrives in the "URL" intent extra, using the detail_player view from
 * GSYVideoPlayer. initView hides the player's own title and back controls and creates an
 * OrientationUtils that drives fullscreen rotation. It then either starts playback or finishes the
 * activity when the URL is missing or setup throws. The lifecycle overrides forward pause and
 * resume to the player. onDestroy releases both the player and the orientation listener, and the
 * back key first leaves landscape fullscreen before closing. No data is loaded from the network
 * here, so the presenter does nothing.
 */
package com.design.decorate.activity.supervisor.video

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.blankj.utilcode.util.ToastUtils
import com.design.decorate.R
import com.design.decorate.base.AbsBaseActivity
import com.design.decorate.base.TBasePresenter
import com.design.decorate.base.TIBaseView
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import kotlinx.android.synthetic.main.activity_superivisor_video.*

class VideoActivity : AbsBaseActivity<TIBaseView<String>, TBasePresenter<TIBaseView<String>>>(),
    TIBaseView<String> {
    companion object {
        /**
         * The "URL" key must match the key initView reads with getStringExtra.
         */
        fun jump(activity: Activity?, videoUrl: String) {
            activity?.let { it.startActivity(Intent(it, VideoActivity::class.java).putExtra("URL", videoUrl)) }
        }
    }

    override fun createPresenter(): TBasePresenter<TIBaseView<String>> {
        // This presenter has an empty start because the screen only plays a URL it already holds.
        return object : TBasePresenter<TIBaseView<String>>() {
            override fun start() {}
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_superivisor_video;
    }


    override fun initView() {
        // The toolbar title set in initTitle replaces the player's own title and back button.
        detail_player.titleTextView.visibility = View.GONE
        detail_player.backButton.visibility = View.GONE
        // orientationUtils is created before the URL check, so onDestroy and onBackPressed find it
        // set even when the activity finishes early.
        orientationUtils =
            OrientationUtils(this, detail_player);
        val url: String? = intent.getStringExtra("URL");

        detail_player.fullscreenButton.setOnClickListener { orientationUtils?.resolveByClick() }

        // A null or empty URL shows a toast and closes the screen without calling setUp.
        if (url.isNullOrEmpty()) {
            ToastUtils.showLong("数据错误或暂无装修现场视频")
            finish()
            return
        }
        // Any exception from setup or start is turned into a short toast and the screen closes, so
        // a bad URL does not crash the activity.
        try {
            detail_player.setUp(url, false, "");
            detail_player.startPlayLogic();
        } catch (e: Exception) {
            ToastUtils.showShort("播放器错误")
            finish()
            return
        }

    }

    // The field stays null until initView runs, which is why every use goes through a null check.
    private var orientationUtils: OrientationUtils? =
        null


    override fun initTitle(
        ivBack: ImageView?,
        tvBack: TextView?,
        titleName: TextView?,
        tvRightTitle: TextView?,
        ivRight: ImageView?,
        toolbar: Toolbar?
    ) {
        titleName?.text = ("装修进度")
    }

    // Pausing and resuming the player with the activity stops playback while the screen is not in
    // the foreground.
    override fun onPause() {
        super.onPause()
        detail_player.onVideoPause()
    }

    override fun onResume() {
        super.onResume()
        detail_player.onVideoResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // GSYVideoManager holds the player globally, so it has to be released explicitly when the
        // screen is destroyed.
        GSYVideoManager.releaseAllVideos()
        if (orientationUtils != null) orientationUtils!!.releaseListener()
    }

    override fun onBackPressed() { //先返回正常状态
        // In landscape fullscreen, the back key performs a click on the fullscreen button. That
        // runs resolveByClick and returns to portrait instead of leaving the screen.
        if (orientationUtils?.screenType == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            detail_player.fullscreenButton.performClick();
            return; }
        // Callbacks are cleared before the activity finishes, so player events no longer reach it.
        detail_player.setVideoAllCallBack(null); super.onBackPressed()
    }

    // These view callbacks are unused here and defer to TIBaseView's default implementations.
    override fun onLoadData(b: String) {
        super<TIBaseView>.onLoadData(b)

    }

    override fun onLoadError(s: String?) {
        super<TIBaseView>.onLoadError(s)
    }

    override fun onNetError(s: String?) {
        super<TIBaseView>.onNetError(s)
    }
}
