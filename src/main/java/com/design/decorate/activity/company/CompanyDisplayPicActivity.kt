/*
 * Lets the user pick one image, preview it, and on save upload it to Tencent COS, then hand the
 * resulting URL to the presenter to update the company. Tapping add or change starts a permission
 * request in the presenter, and openSelectPic opens the picker. onActivityResult stores the
 * compressed path in selectPic and previews it. Save runs submit, which first loads the COS
 * credentials through the presenter if none are cached; loadCloudSuccess with init false then
 * continues to updatePic. A successful upload sends its access URL through changeCompanyMes, and
 * the loading indicator stays up until the presenter calls back.
 */
package com.design.decorate.activity.company

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import butterknife.BindView
import butterknife.OnClick

import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.design.decorate.R
import com.design.decorate.base.AbsBaseActivity
import com.design.decorate.bean.common.CloudMesBean
import com.design.decorate.net.cos.CosServiceFactory
import com.design.decorate.utils.ResUtils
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

class CompanyDisplayPicActivity : AbsBaseActivity<ICompanyDisplayPicView, CompanyDisplayPicPresenter>(),
        ICompanyDisplayPicView {

    /**
     * Region, keys and bucket for the upload. They are cached after the first load, so later saves
     * go straight to updatePic.
     */
    private var cloudMesBean: CloudMesBean? = null

    /**
     * currentPic is the image passed in as "param1" and is only displayed. selectPic is the local
     * path of a newly picked image, and submit will not proceed without it.
     */
    private var currentPic: String? = null
    private var selectPic: String? = null


    @JvmField
    @BindView(R.id.fl_add)
    var flAdd: FrameLayout? = null

    @JvmField
    @BindView(R.id.tv_change)
    var tvChange: TextView? = null

    @JvmField
    @BindView(R.id.image_view)
    var imageView: ImageView? = null

    override fun initView() {
        // When the extra is missing or empty, nothing is previewed and the add frame stays
        // visible.
        currentPic = intent.getStringExtra("param1")
        if (!TextUtils.isEmpty(currentPic)) {
            showViewImage(currentPic)
        }
    }

    @OnClick(R.id.fl_add, R.id.tv_change, R.id.tv_right)
    fun onClick(view: View) {
        when (view.id) {
            // The empty add frame and the change link both start the same permission request in
            // the presenter.
            R.id.fl_add, R.id.tv_change -> {
                presenter!!.requestPermissions()
            }
            R.id.tv_right -> {
                submit()
            }
        }
    }

    private fun submit() {
        if (TextUtils.isEmpty(selectPic)) {
            ToastUtils.showShort("请先选择一张图片")
            return
        }
        if (cloudMesBean == null) {
            // false marks this load as started by a save, so loadCloudSuccess goes on to upload
            // instead of only caching the credentials.
            presenter!!.loadCloudMes(false)
        } else {
            updatePic()
        }
    }

    private fun updatePic() {
        // The service and transfer manager are rebuilt from the cached credentials on every call.
        cosXmlService = CosServiceFactory.getCosXmlService(this, cloudMesBean!!.region, cloudMesBean!!.secretId, cloudMesBean!!.secretKey, true)
        val transferConfig = TransferConfig.Builder().build()
        transferManager = TransferManager(cosXmlService, transferConfig)
        // Only one upload at a time: while cosxmlTask is held, including a paused task kept by
        // onFail, a further save starts nothing.
        if (cosxmlTask == null) {
            // The object key is the local file name behind a random prefix, so files with the same
            // name map to different keys.
            val fileName = UUID.randomUUID().toString() + "-" + File(selectPic).name
            showLoading()
            cosxmlTask = transferManager!!.upload(cloudMesBean!!.bucketName, fileName, selectPic, null)
            if (cosxmlTask != null) {
                cosxmlTask!!.setCosXmlResultListener(object : CosXmlResultListener {
                    override fun onSuccess(request: CosXmlRequest, result: CosXmlResult) {
                        // Cleared first so that a later save can start a fresh upload.
                        cosxmlTask = null
                        val accessUrl = result.accessUrl
                        if (TextUtils.isEmpty(accessUrl)) {
                            dismissLoading()
                            ToastUtils.showShort("文件上传失败")
                        } else {
                            // The loading indicator shown before the upload stays up until the
                            // presenter answers through onLoadData, onLoadError or onNetError.
                            val params: MutableMap<String, String> = HashMap(1)
                            params["showurl"] = accessUrl
                            presenter!!.changeCompanyMes(params)
                            Log.e("devlog", "上传成功 =$accessUrl")
                        }
                    }

                    override fun onFail(request: CosXmlRequest, exception: CosXmlClientException?, serviceException: CosXmlServiceException?) {
                        // a paused task is kept so it can be resumed
                        if (cosxmlTask?.taskState != TransferState.PAUSED) {
                            cosxmlTask = null
                        }
                        dismissLoading()
                        ToastUtils.showShort("文件上传失败")
                        Log.e("devlog", "上传失败")
                        exception?.printStackTrace()
                        serviceException?.printStackTrace()
                    }
                })
            }
        }
    }

    override fun openSelectPic(obj: Any?) {
        // Single selection from the gallery, with the camera offered, cropped to 4:3 and
        // compressed. The result returns to onActivityResult under CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .isCamera(true)
                .imageFormat(".png")
                .maxSelectNum(1)
                .enableCrop(true)
                .compress(true)
                .withAspectRatio(4, 3)
                .minimumCompressSize(300)
                .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    /**
     * init true only caches the credentials. init false comes from a save and continues to
     * updatePic, or shows a failure toast and stops when no credentials came back.
     */
    override fun loadCloudSuccess(obj: Any?, init: Boolean) {
        cloudMesBean = obj as CloudMesBean?
        if (!init) {
            if (cloudMesBean == null) return ToastUtils.showShort("文件上传失败")
            updatePic()
        }
    }

    override fun initTitle(ivBack: ImageView?, tvBack: TextView?, titleName: TextView?,
            tvRightTitle: TextView?, ivRight: ImageView?, toolbar: Toolbar?) {
        titleName!!.setText(R.string.company_display_pic)
        tvRightTitle!!.visibility = View.VISIBLE
        tvRightTitle.setText(R.string.save)
        tvRightTitle.setTextColor(ResUtils.getColor(R.color.color_fd4d))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the first selected item is used, and its compressed copy is the file that gets
        // uploaded.
        if (resultCode == Activity.RESULT_OK && (requestCode == PictureConfig.CHOOSE_REQUEST || requestCode == PictureConfig.REQUEST_CAMERA)) {
            val localMedia = PictureSelector.obtainMultipleResult(data)
            if (localMedia != null && localMedia.size > 0) {
                val media = localMedia[0]
                selectPic = media.compressPath
                showViewImage(selectPic)
            }
        }
    }

    /**
     * Replaces the add frame with the preview and the change link. The path can be the remote URL
     * from the intent or a local file. Glide fits the image, then rounds its corners by 6 pixels,
     * and caches the original source data on disk.
     */
    private fun showViewImage(picUrl: String?) {
        if (TextUtils.isEmpty(picUrl)) {
            ToastUtils.showShort("请选择正确图片")
            return
        }
        imageView!!.visibility = View.VISIBLE
        tvChange!!.visibility = View.VISIBLE
        flAdd!!.visibility = View.GONE
        val options = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .transform(FitCenter(), RoundedCorners(6))
        Glide.with(mBaseActivityContext)
                .load(picUrl)
                .apply(options)
                .into(imageView!!)
    }

    override fun createPresenter(): CompanyDisplayPicPresenter {
        return CompanyDisplayPicPresenter()
    }

    /**
     * Upload state used by updatePic. cosxmlTask is non-null while an upload is running or paused.
     */
    private var cosXmlService: CosXmlService? = null
    private var transferManager: TransferManager? = null
    private var cosxmlTask: COSXMLUploadTask? = null

    /**
     * Ends the loading indicator started in updatePic.
     */
    override fun onLoadData(o: Any?) {
        dismissLoading()
        ToastUtils.showShort("更新成功")
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_company_display_pic
    }

    /**
     * Errors only hide the loading indicator. selectPic and the cached credentials are kept, so
     * saving again retries the whole upload.
     */
    override fun onLoadError(msg: String?) {
        dismissLoading()
    }

    override fun onNetError(msg: String?) {
        dismissLoading()
    }

}
