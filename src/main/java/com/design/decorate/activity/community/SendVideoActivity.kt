/*
 * Runs the screen for publishing a short video: the user picks a video and a cover image, types a
 * title, and the cover and video are uploaded to a COS bucket before the post is sent. Picker
 * results land in onActivityResult, which stores local paths and shows previews. submit() checks
 * the inputs, then makes sure cloud credentials are loaded. It then uploads the cover, then the
 * video. Each finished upload is announced on RxBus with a running count, and the presenter relays
 * it back to upDataSuccess. Count 1 starts the video upload and count 2 sends the post.
 */
package com.design.decorate.activity.community

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import butterknife.BindView
import butterknife.OnClick

import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.design.decorate.R
import com.design.decorate.base.AbsBaseActivity
import com.design.decorate.bean.common.CloudMesBean
import com.design.decorate.bean.rxbus.UpDatePicNotice
import com.design.decorate.modulex.GlideEngine
import com.design.decorate.net.RxBus
import com.design.decorate.net.cos.CosServiceFactory
import com.design.decorate.utils.video.VideoFirstThumbTaker
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.tencent.cos.xml.CosXmlService
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.listener.CosXmlResultListener
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.model.CosXmlResult
import com.tencent.cos.xml.transfer.COSXMLUploadTask
import com.tencent.cos.xml.transfer.TransferConfig
import com.tencent.cos.xml.transfer.TransferManager
import com.tencent.cos.xml.transfer.TransferState

import java.io.File
import java.util.UUID

/**
 * 上传视频
 */
class SendVideoActivity : AbsBaseActivity<ISendVideoView, SendVideoPresenter>(), ISendVideoView {

    /**
     * Shows the chosen cover image, loaded by Glide with rounded corners in showImage.
     */
    @BindView(R.id.imv_home)
    lateinit var imvHome: ImageView
    /**
     * The trimmed text is read twice: once in submit to check it is not empty, and again in
     * sendTrend as the post title.
     */
    @BindView(R.id.edt_title)
    lateinit var edtTitle: EditText
    /**
     * Shows the first frame of the chosen video, taken by VideoFirstThumbTaker.
     */
    @BindView(R.id.imv_video)
    lateinit var imvVideo: ImageView
    /**
     * Hidden until a video has been chosen; tapping it plays videoUrl in an external player.
     */
    @BindView(R.id.imv_play)
    lateinit var imvPlay: ImageView
    private var selectType = 0//0是视频 1是图片
    /**
     * Holds the local file path of the cropped and compressed cover, not a remote address; it is
     * the first file uploaded.
     */
    private var videoPicUrl: String? = null//封面

    /**
     * Non-null while an upload is running; updatePic starts a new upload only when this is null,
     * and the result listener clears it again.
     */
    private var cosxmlTask: COSXMLUploadTask? = null
    private var cosXmlService: CosXmlService? = null
    private var transferManager: TransferManager? = null
    /**
     * Local path of the chosen video, taken from the picker's realPath; it is uploaded second.
     */
    private var videoUrl: String? = null//视频
    /**
     * Remote access URL of the uploaded cover, filled when the upload count reaches 1.
     */
    private var resultPicUrl: String? = null
    /**
     * Remote access URL of the uploaded video, filled when the upload count reaches 2.
     */
    private var resultVideoUrl: String? = null
    /**
     * Cloud region, key pair and bucket name; the presenter fetches them when it starts, and
     * submit fetches them again if they are still null.
     */
    private var cloudMesBean: CloudMesBean? = null
    /**
     * Number of uploads finished in the current submit; dealUpDate resets it to 0 and each upload
     * success pre-increments it.
     */
    private var upNum = 0
    /**
     * Pixel size of the cover image, read from its bounds in showImage and sent with the post.
     */
    private var height = 0
    private var width = 0
    override fun getLayoutID(): Int {
        return R.layout.activity_send_video
    }

    /**
     * Called only when the publish request succeeds; it closes the screen.
     */
    override fun onLoadData(obj: Any?) {
        dismissLoading()
        ToastUtils.showShort("发布成功")
        finish()
    }

    override fun initTitle(
        ivBack: ImageView?,
        tvBack: TextView?,
        titleName: TextView?,
        tvRightTitle: TextView?,
        ivRight: ImageView?,
        toolbar: Toolbar?
    ) {
    }

    override fun onLoadError(msg: String?) {
        dismissLoading()
    }

    override fun onNetError(msg: String?) {
        dismissLoading()
    }

    /**
     * Opens the video picker as soon as the screen is built, after the permission request passes.
     */
    override fun initView() {
        selectType = 0
        getPresenter()!!.requestPermissions(selectType)
    }

    override fun createPresenter(): SendVideoPresenter {
        return SendVideoPresenter()
    }

    @OnClick(
        R.id.imv_video,
        R.id.tv_edit,
        R.id.tv_send,
        R.id.imv_play
    )
    fun onClick(view: View) {
        when (view.id) {
            // The mode is stored in a field before asking for permissions, because openSelectPic
            // and onActivityResult read selectType instead of the value passed along.
            R.id.imv_video -> {//调起手机相册
                selectType = 0
                getPresenter()!!.requestPermissions(selectType)
            }
            R.id.tv_edit -> {
                selectType = 1
                getPresenter()!!.requestPermissions(selectType)
            }
            R.id.tv_send -> {
                submit()
            }
            R.id.imv_play -> {
                PictureSelector.create(this@SendVideoActivity)
                    .externalPictureVideo(videoUrl)
            }
        }
    }

    /**
     * Checks the inputs in a fixed order (video, title, cover) and stops at the first one missing,
     * showing one toast.
     */
    private fun submit() {
        if (TextUtils.isEmpty(videoUrl)) {
            ToastUtils.showShort("请先选择视频")
            return
        }
        val content = edtTitle.text.toString().trim()
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort("请输入标题")
            return
        }
        if (TextUtils.isEmpty(videoPicUrl)) {
            ToastUtils.showShort("请设置视频封面")
            return
        }
        // With no credentials yet, the fetch is made with init=false so that loadCloudSuccess
        // starts the uploads when the credentials arrive.
        if (cloudMesBean == null) {
            getPresenter()!!.loadCloudMes(false)
        } else {
            dealUpDate()
        }

    }

    /**
     * Resets the counter so the cover upload reports 1 and the video upload reports 2, even on a
     * second attempt after a failure.
     */
    private fun dealUpDate() {
        upNum = 0
        updatePic(videoPicUrl)
    }

    /**
     * Builds a COS client from the cached credentials on every call, so cloudMesBean must be
     * non-null before this runs.
     */
    private fun updatePic(path: String?) {
        Log.e("devlog", "开始上传=$upNum")
        if (path.isNullOrEmpty())
            return
        cosXmlService = CosServiceFactory.getCosXmlService(
            this,
            cloudMesBean!!.region,
            cloudMesBean!!.secretId,
            cloudMesBean!!.secretKey,
            true
        )
        val transferConfig =
            TransferConfig.Builder()
                .build()
        transferManager =
            TransferManager(cosXmlService, transferConfig)
        // If an earlier upload is still running, no new one is started; the call only rebuilds the
        // client and manager.
        if (cosxmlTask == null) {
            // The object key is a random UUID, a hyphen and the local file name, so two files both
            // named clip.mp4 get different keys.
            val cosPath = UUID.randomUUID().toString() + "-" + File(path).name
            //创建上传请求
            showLoading()
            cosxmlTask = transferManager!!.upload(cloudMesBean!!.bucketName, cosPath, path, null)
            cosxmlTask?.setCosXmlResultListener(object : CosXmlResultListener {
                override fun onSuccess(request: CosXmlRequest, result: CosXmlResult) {
                    Log.e("devlog", "上传成功onSuccess =$path")
                    cosxmlTask = null
                    val picUrl = result.accessUrl
                    if (TextUtils.isEmpty(picUrl)) {
                        dismissLoading()
                        ToastUtils.showShort("视频上传失败")
                        return
                    }
                    // Pre-increment gives 1 after the cover and 2 after the video; the presenter's
                    // subscriber passes the notice on to upDataSuccess.
                    RxBus.get().post(UpDatePicNotice(++upNum, picUrl!!), UpDatePicNotice::class.java)
                }

                override fun onFail(
                    request: CosXmlRequest?,
                    clientException: CosXmlClientException?,
                    serviceException: CosXmlServiceException?
                ) {
                    // A paused task is kept so it is not replaced; any other failure clears it, so
                    // the next submit can start over.
                    if (cosxmlTask?.taskState != TransferState.PAUSED)
                        cosxmlTask = null
                    dismissLoading()
                    ToastUtils.showShort("视频上传失败")
                    Log.e("devlog", "上传失败=" + clientException?.message)
                    clientException?.printStackTrace()
                    serviceException?.printStackTrace()
                }
            })
        }
    }

    /**
     * Opens the gallery for images when selectType is 1, with the camera enabled, and for videos
     * otherwise. One item is picked, cropped to 3:5 and compressed.
     */
    override fun openSelectPic(obj: Any?) {
        // The request code must match the check in onActivityResult.
        PictureSelector.create(this@SendVideoActivity)
            .openGallery(if (selectType == 1) PictureMimeType.ofImage() else PictureMimeType.ofVideo())
            .imageEngine(GlideEngine.createGlideEngine())
            .selectionMode(PictureConfig.SINGLE)
            .isCamera(selectType == 1)
            .imageFormat(".png")
            .maxSelectNum(1)
            .enableCrop(true)
            .compress(true)
            .withAspectRatio(3, 5)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
            .minimumCompressSize(300)//小于kb的图片不压缩
            .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for REQUEST_CAMERA are handled the same way as those for CHOOSE_REQUEST.
        if (resultCode == Activity.RESULT_OK && (requestCode == PictureConfig.CHOOSE_REQUEST || requestCode == PictureConfig.REQUEST_CAMERA)) {
            // Uses the first item of the result; the picker runs in single-selection mode with a
            // maximum of one item.
            val resultList = PictureSelector.obtainMultipleResult(data)
            if (selectType == 1) {
                showImage(resultList[0].compressPath)
            } else {
                showVideo(resultList[0].realPath)
            }
        }
    }

    /**
     * Receives upload notices on the main thread, sent through RxBus by the presenter. Any count
     * other than 1 or 2 is only logged.
     */
    override fun upDataSuccess(obj: UpDatePicNotice?) {
        val upDatePicNotice = obj!!
        Log.e("devlog", "上更地址第鸡翅=" + upDatePicNotice.count)
        if (upDatePicNotice.count == 1) {//开始上传视频
            resultPicUrl = upDatePicNotice.picUrl
            updatePic(videoUrl)
        }
        if (upDatePicNotice.count == 2) {//视频已上传，发布动态
            resultVideoUrl = upDatePicNotice.picUrl
            sendTrend()
        }
        Log.e("devlog", "上更地址=" + upDatePicNotice.picUrl)
    }

    /**
     * Sends the title again as read from the field at this moment, together with both remote URLs
     * and the cover's size.
     */
    private fun sendTrend() {
        val newContent = edtTitle.text.toString().trim()
        getPresenter()!!.sendVideo(newContent, resultPicUrl, resultVideoUrl, height, width)
    }

    /**
     * An empty path shows a toast and leaves any earlier selection unchanged.
     */
    private fun showVideo(realPath: String) {
        if (TextUtils.isEmpty(realPath)) {
            ToastUtils.showShort("视频格式错误")
            return
        }
        // If the thumbnail cannot be made, the error is only printed; the path is still stored and
        // the play button shown.
        try {
            imvVideo.setImageBitmap(VideoFirstThumbTaker.getVideoThumb(realPath))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Log.e("devlog", "上传视频==$realPath")
        videoUrl = realPath
        imvPlay.visibility = View.VISIBLE
    }

    /**
     * init=true comes from the fetch the presenter makes when it starts and only caches the
     * result. init=false comes from submit, which then needs the credentials to start uploading.
     */
    override fun loadCloudSuccess(obj: Any?, init: Boolean) {
        cloudMesBean = obj as CloudMesBean?
        if (!init) {
            if (cloudMesBean == null) return ToastUtils.showShort("视频上传失败")
            dealUpDate()
        }
    }

    /**
     * The cover's path and size replace any earlier cover.
     */
    private fun showImage(compressPath: String) {
        if (TextUtils.isEmpty(compressPath)) {
            ToastUtils.showShort("图片格式错误")
            return
        }
        val options = BitmapFactory.Options()
        // With inJustDecodeBounds, decodeFile reads only the image header and fills outWidth and
        // outHeight without allocating pixels; if decoding fails, both are -1.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(compressPath, options)
        width = options.outWidth;
        height = options.outHeight;
        Log.e("devlog", "封面的宽高width=" + width + "  高=" + height)
        videoPicUrl = compressPath
        // DATA caches the source file on disk; the image is center-cropped and then given 3-pixel
        // rounded corners.
        val options2 = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .transform(CenterCrop(), RoundedCorners(3))
        Glide.with(mBaseActivityContext!!)
            .load(compressPath)
            .apply(options2)
            .into(imvHome)
    }
}
