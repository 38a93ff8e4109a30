/*
 * Shows a user's nickname and avatar and lets the user change either one. On open it asks the
 * presenter for the user's details, which fill the text field and the image and are kept for later
 * edits. A nickname change sends the typed name together with the stored avatar URL. An avatar
 * change opens a cropping picker and previews the cropped file, then gets cloud storage
 * credentials (stored ones or freshly fetched) and uploads the file to a bucket; the returned URL
 * is then saved with the stored nickname. Presenter results come back through the IUserDetailView
 * methods, and a successful update marks the result RESULT_OK for the caller.
 */
package com.design.decorate.activity.detail

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.design.decorate.R
import com.design.decorate.base.AbsBaseActivity
import com.design.decorate.bean.common.CloudMesBean
import com.design.decorate.bean.user.UserDetailsBean
import com.design.decorate.modulex.GlideEngine
import com.design.decorate.net.cos.CosServiceFactory
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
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
 * 功能：个人信息界面（修改昵称和头像）
 */
class UserDetailActivity : AbsBaseActivity<IUserDetailView, UserDetailPresenter>(), IUserDetailView {

    companion object {
        /**
         * Starts the screen for a result, so the caller receives the RESULT_OK that updateSuccess
         * sets; the request code defaults to 1002.
         */
        fun start(activity: Activity, id: Long, requestCode: Int = 1002) {
            val intent = Intent(activity, UserDetailActivity::class.java)
            intent.putExtra("USER_ID", id)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Falls back to -1 when the extra is absent, and is narrowed with toInt() before every
     * presenter call.
     */
    private val userId by lazy { intent.getLongExtra("USER_ID", -1) }

    private val userNickNameEt by lazy { findViewById<EditText>(R.id.nick_name_et) }
    private val userHeadImageView by lazy { findViewById<ImageView>(R.id.head_iv) }

    override fun createPresenter(): UserDetailPresenter {
        return UserDetailPresenter()
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_user_detail
    }

    override fun initView() {
        // The answer arrives in onLoadData, or in onLoadError, which closes the screen.
        presenter?.loadUserDetail(userId.toInt())

        findViewById<View>(R.id.change_nike_name_tv).setOnClickListener {
            // Clicks do nothing until onLoadData has stored the details, because the request needs
            // the current avatar URL; a null headurl is sent as an empty string.
            mUserDetailsBean?.let {
                if (userNickNameEt.text.isEmpty()) {
                    ToastUtils.showShort("请输入昵称")
                } else {
                    presenter?.changeUserData(
                        userId.toInt(),
                        userNickNameEt.text.toString(),
                        it.headurl ?: ""
                    )
                }
            }
        }

        findViewById<View>(R.id.change_head_tv).setOnClickListener {
            PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .cutOutQuality(80)
                .isEnableCrop(true)
                .circleDimmedLayer(true)
                .rotateEnabled(true)
                .scaleEnabled(true)
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(object : OnResultCallbackListener<LocalMedia?> {
                    override fun onResult(result: List<LocalMedia?>?) {
                        if (!result.isNullOrEmpty() && result.first() != null) {
                            // Because cropping is enabled, cutPath holds the cropped file;
                            // loadCloudSuccess uploads it from this path.
                            selectPic = result.first()?.cutPath!!
                            Glide.with(this@UserDetailActivity)
                                .load(selectPic)
                                .apply(optionsHead)
                                .into(userHeadImageView)
                            // Credentials already stored (for example by the presenter's start
                            // with init=true) are reused with init=false, so the upload begins at
                            // once; otherwise they are fetched with init=false, so their arrival
                            // starts the upload.
                            if (cloudMesBean != null) {
                                loadCloudSuccess(cloudMesBean, false)
                            } else {
                                presenter?.loadCloudMes(false)
                            }
                        }
                    }

                    override fun onCancel() {
                    }
                })
        }
    }

    //选择的图片（裁剪后）路径
    internal var selectPic = ""

    override fun onNetError(msg: String) {
        super<IUserDetailView>.onNetError(msg)
    }

    override fun initTitle(
        ivBack: ImageView?,
        tvBack: TextView?,
        titleName: TextView?,
        tvRightTitle: TextView?,
        ivRight: ImageView?,
        toolbar: Toolbar?
    ) {
        titleName?.text = "个人信息"
    }


    /**
     * The screen is not finished here, so the caller only sees RESULT_OK after the user leaves.
     */
    override fun updateSuccess() {
        ToastUtils.showShort("修改成功")
        setResult(RESULT_OK)
    }

    override fun updateFail(msg: String) {
        ToastUtils.showShort(msg)
    }

    private var mUserDetailsBean: UserDetailsBean? = null

    /**
     * The stored bean supplies the avatar URL for nickname changes and the nickname for avatar
     * changes.
     */
    override fun onLoadData(b: UserDetailsBean) {
        this.mUserDetailsBean = b
        userNickNameEt.setText(b.nickname)
        Glide.with(this)
            .load(b.headurl)
            .apply(optionsHead)
            .into(userHeadImageView)
    }

    /**
     * Caches the original data on disk, crops to a circle and shows the default head while loading
     * or on error; used for both the server avatar and the local preview.
     */
    val optionsHead: RequestOptions = RequestOptions()
        .diskCacheStrategy(DiskCacheStrategy.DATA).circleCrop()
        .placeholder(R.mipmap.img_my_default_head)
        .error(R.mipmap.img_my_default_head)

    /**
     * Nothing can be edited without the loaded details, so the screen closes.
     */
    override fun onLoadError(msg: String) {
        ToastUtils.showShort(msg)
        finish()
    }

    internal var cloudMesBean: CloudMesBean? = null
    private var transferManager: TransferManager? = null
    private var cosXmlService: CosXmlService? = null

    /**
     * With init=true the credentials are only stored. With init=false a null bean counts as a
     * failure; otherwise a COS service and a new transfer manager are built from the bean's region
     * and keys.
     */
    override fun loadCloudSuccess(cloudMesBean: CloudMesBean?, init: Boolean) {
        this.cloudMesBean = cloudMesBean
        if (init) return
        if (cloudMesBean == null) return loadCloudFail("上传失败")
        cosXmlService = CosServiceFactory
            .getCosXmlService(this, cloudMesBean.region, cloudMesBean.secretId, cloudMesBean.secretKey, true)
        //初始化传输管理器
        val transferConfig = TransferConfig.Builder().build()
        transferManager = TransferManager(cosXmlService, transferConfig)

        // 上传文件
        //文件名称，取所选图片的文件名，前加随机串
        if (cosxmlTask == null) {
            // A random prefix keeps uploads from sharing a key, e.g. selectPic ".../crop_01.jpg"
            // becomes "<uuid>-crop_01.jpg" in the bucket.
            val name = UUID.randomUUID().toString() + "-" + File(selectPic).name
            showLoading()
            // While cosxmlTask is set, later calls skip this block, so only one upload runs at a
            // time.
            cosxmlTask = transferManager?.upload(cloudMesBean.bucketName, name, selectPic, null)
            cosxmlTask?.setCosXmlResultListener(object : CosXmlResultListener {
                override fun onSuccess(request: CosXmlRequest, result: CosXmlResult) {
                    // Clearing the task lets the next chosen picture be uploaded.
                    cosxmlTask = null
                    val accessUrl = result.accessUrl
                    dismissLoading()
                    if (TextUtils.isEmpty(accessUrl)) {
                        ToastUtils.showShort("文件上传失败")
                    } else {
                        // The nickname is taken from the stored details, not from the text field,
                        // and must be non-null.
                        mUserDetailsBean?.let {
                            presenter?.changeUserData(
                                userId.toInt(),
                                it.nickname!!,
                                accessUrl
                            )
                        }
                    }
                }

                // 客户端异常与服务端异常通常只有一个不为空
                override fun onFail(request: CosXmlRequest, exception: CosXmlClientException?, serviceException: CosXmlServiceException?) {
                    // Only a failure that is not a pause clears the task, so a paused task still
                    // blocks new uploads through the check above.
                    if (cosxmlTask?.taskState != TransferState.PAUSED) {
                        cosxmlTask = null
                    }
                    dismissLoading()
                    ToastUtils.showShort("文件上传失败")
                    Log.e("guige", "上传失败")
                    exception?.printStackTrace()
                    serviceException?.printStackTrace()
                }
            })
        }
    }

    private var cosxmlTask: COSXMLUploadTask? = null

    /**
     * The message is ignored and a fixed text is shown.
     */
    override fun loadCloudFail(msg: String) {
        ToastUtils.showShort("上传失败")
    }

}
