/*
 * Shows one video. It reads a video id and a cover image address from the launching intent and
 * blurs the cover into the background. It asks VideoPlayPresenter for the video details, which
 * come back through onLoadData; showView then fills in the author row and the like count and
 * starts playback. Taps on the like control and the consult control also go through the presenter,
 * and the results come back through thumbsUpSuccess and advicesSuccess. The activity lifecycle
 * callbacks pause, resume and release the shared GSY player.
 */
package com.design.decorate.activity.common

import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import butterknife.BindView
import butterknife.OnClick

import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.design.decorate.R
import com.design.decorate.base.AbsBaseActivity
import com.design.decorate.bean.article.VideoDetailsBean
import com.design.decorate.dialog.DialogAdvices
import com.design.decorate.service.DataCallback
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.design.decorate.widget.BlurTransformation
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

/**
 * 视频播放界面
 */
class VideoPlayActivity : AbsBaseActivity<IVideoPlayView, VideoPlayPresenter>(), IVideoPlayView {

    @JvmField
    @BindView(R.id.imv_background)
    var imvBackground: ImageView? = null

    @JvmField
    @BindView(R.id.imv_head)
    var imvHead: ImageView? = null

    @JvmField
    @BindView(R.id.imv_vip)
    var imvVip: ImageView? = null

    @JvmField
    @BindView(R.id.tv_name)
    var tvName: TextView? = null

    @JvmField
    @BindView(R.id.tv_title)
    var tvTitle: TextView? = null

    @JvmField
    @BindView(R.id.tv_thumbs_up)
    var tvThumbsUp: TextView? = null

    @JvmField
    @BindView(R.id.video_play)
    var videoPlay: StandardGSYVideoPlayer? = null

    /**
     * Zero means the launching intent carried no id, and getData refuses to load in that case.
     */
    private var vid: Int = 0
    /**
     * This is the cover image address, and it is used only for the blurred background.
     */
    private var coverurl:String?=null

    /**
     * This stays null until the details load, and the like handler checks for that before it sends
     * a request.
     */
    private var videoDetailsBean: VideoDetailsBean? = null

    override fun getLayoutID(): Int {
        return R.layout.activity_video_play
    }

    override fun initView() {
        initImmersionBar(R.color.transparent, true)

        // The intent extras are read before getData runs, because getData checks vid.
        vid = intent.getIntExtra("param1", 0)
        coverurl = intent.getStringExtra("param2")
        Log.e("guige","视频封面="+coverurl)
        getData()
        if (!TextUtils.isEmpty(coverurl)) {
            // Center-crop runs first and the blur second, so the cover fills the background before
            // it is blurred.
            Glide.with(mBaseActivityContext!!).load(coverurl).apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA)
                    .transform(CenterCrop(), BlurTransformation(mBaseActivityContext, 50))).into(imvBackground!!)
        }
    }

    private fun getData() {
        // A zero id shows a toast and sends no request, so the loading indicator never appears.
        if (vid != 0) {
            showLoading()
            presenter!!.loadVideoDetails(vid)
        } else {
            ToastUtils.showShort("视频加载错误")
        }
    }


    override fun initTitle(ivBack: ImageView?, tvBack: TextView?, titleName: TextView?, tvRightTitle: TextView?, ivRight: ImageView?, toolbar: Toolbar?) {
        titleName!!.text = ""
    }

    override fun createPresenter(): VideoPlayPresenter {
        return VideoPlayPresenter()
    }

    override fun onLoadData(obj: Any?) {
        // This unchecked cast expects the presenter to pass the data field of a
        // BaseResponse<VideoDetailsBean>.
        videoDetailsBean = obj as VideoDetailsBean
        showView()

    }

    private fun showView() {
        if (videoDetailsBean == null) return
        // The player's own title, back and fullscreen controls are hidden so that only the
        // activity's layout shows them.
        videoPlay!!.titleTextView.visibility = View.GONE
        videoPlay!!.backButton.visibility = View.GONE
        //不需要全屏按钮
        videoPlay!!.fullscreenButton.visibility = View.GONE
        Glide.with(mBaseActivityContext!!).load(videoDetailsBean!!.headUrl).apply(RequestOptions().circleCrop().error(R.mipmap.img_my_default_head).placeholder(R.mipmap.img_my_default_head).diskCacheStrategy(DiskCacheStrategy.DATA)).into(imvHead!!)
        tvName!!.text = videoDetailsBean!!.nickName
        // Prepending an empty string turns the numeric count into text.
        tvThumbsUp!!.text = "" + videoDetailsBean!!.countLike
        // The selected state reflects whether the current user has already liked the video.
        tvThumbsUp!!.isSelected = videoDetailsBean!!.isLike
        tvTitle!!.text = videoDetailsBean!!.title
        // Types 2 and 3 show a badge; 3 uses icon_rz_qy and 2 uses icon_renz. Any other value
        // hides the badge.
        if (videoDetailsBean!!.authenticationType == 2 || videoDetailsBean!!.authenticationType == 3) {
            imvVip!!.visibility = View.VISIBLE
            imvVip!!.setImageResource(if (videoDetailsBean!!.authenticationType == 3) R.mipmap.icon_rz_qy else R.mipmap.icon_renz)
        } else {
            imvVip!!.visibility = View.GONE
        }
        // The loading indicator closes before playback starts, so a playback failure does not
        // leave it on screen.
        dismissLoading()
        // When the path is empty, the page shows the details but nothing plays.
        if (!TextUtils.isEmpty(videoDetailsBean!!.path)) {
            try {
                Log.e("guige", "视频播放=" + videoDetailsBean!!.path)

                videoPlay!!.setUp(videoDetailsBean!!.path, false, "")

                videoPlay!!.startPlayLogic()
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtils.showShort("播放器初始化异常")
            }

        }
    }

    override fun thumbsUpSuccess(obj: Any?) {
        dismissLoading()
        // The new count comes from the old isLike value before that value is flipped. For example,
        // 5 likes with isLike true becomes 4 and unselected; with isLike false it becomes 6 and
        // selected.
        val countLike = if (videoDetailsBean!!.isLike) {
            videoDetailsBean!!.countLike - 1
        } else {
            videoDetailsBean!!.countLike + 1
        }
        videoDetailsBean!!.countLike = countLike
        tvThumbsUp!!.isSelected = !videoDetailsBean!!.isLike
        videoDetailsBean!!.isLike = !videoDetailsBean!!.isLike
        tvThumbsUp!!.text = "" + videoDetailsBean!!.countLike
    }

    override fun advicesSuccess(obj: Any?) {
        ToastUtils.showShort("预约 咨询成功")
    }

    /**
     * The error message is ignored, and the only result is that the loading indicator closes.
     */
    override fun onLoadError(msg: String?) {
        dismissLoading()
    }

    override fun onNetError(msg: String?) {
        dismissLoading()
    }

    /**
     * These calls forward lifecycle events so the player pauses and resumes with the screen.
     */
    override fun onPause() {
        super.onPause()
        videoPlay!!.onVideoPause()

    }

    override fun onResume() {
        super.onResume()
        videoPlay!!.onVideoResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        //释放所有
        GSYVideoManager.releaseAllVideos()
    }

    @OnClick(2131363037, 2131362390, 2131363004, 2131362971)
    fun onClick(view: View) {
        // Any view whose id matches none of these branches does nothing.
        when (view.id) {
            R.id.imv_back -> finish()

            R.id.tv_look -> showAdvices()
            R.id.tv_thumbs_up -> if (videoDetailsBean != null) {
                showLoading()
                // The like request sends the loaded video's own vid with type 3.
                presenter!!.loadThumbsUp(videoDetailsBean!!.vid, 3)
            }
        }
    }

    private fun showAdvices() {
        val dialogAdvices = DialogAdvices(mBaseActivityContext!!)
        dialogAdvices.setDataCallback(object : DataCallback {
            // The dialog returns a value that is sent as the phone text, with eid 0 and type 1.
            override fun callBack(obj: Any) {
                dialogAdvices.dismiss()
                presenter!!.advicesDesigner(0, obj.toString(), 1)
            }
        })
        dialogAdvices.show()
    }

    override fun onBackPressed() {
        // The player's callback listener is removed before the default back handling runs.
        videoPlay!!.setVideoAllCallBack(null)
        super.onBackPressed()
    }
}
