/*
 * Lets the user write a status, pick up to six images, upload them one at a time to cloud object
 * storage and then post the text with the uploaded image URLs. Image paths sit in `images`, a list
 * shared with the grid adapter. Sending first makes sure the storage settings in `cloudMesBean`
 * are loaded through the presenter, then starts with the first image. Each upload result goes out
 * as an `UpDatePicNotice` on RxBus; the presenter passes it back to `upDataSuccess`, which either
 * starts the next image or calls `sendTrend` once every image has been tried.
 */
package com.design.decorate.activity.community

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.OnClick

import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.design.decorate.R
import com.design.decorate.adapter.community.SelectImageAdapter
import com.design.decorate.base.AbsBaseActivity
import com.design.decorate.bean.common.CloudMesBean
import com.design.decorate.bean.rxbus.UpDatePicNotice
import com.design.decorate.net.RxBus
import com.design.decorate.net.cos.CosServiceFactory
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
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

class SendTrendsActivity : AbsBaseActivity<ISendTrendsView, SendTrendsPresenter>(), ISendTrendsView {
    override fun getLayoutID(): Int {
        return R.layout.activity_send_trends;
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

    @BindView(R.id.edt_input)
    lateinit var edtInput: EditText

    @BindView(R.id.recycler_view)
    lateinit var recyclerView: RecyclerView

    @BindView(R.id.tv_send)
    lateinit var tvSend: TextView

    private lateinit var selectImageAdapter: SelectImageAdapter

    /**
     * Cap on selected images; the picker is only allowed the number of slots still free.
     */
    private val MAX_SELECT_IMAGE_NUM = 6

    /**
     * Local file paths of the chosen images; the adapter holds this same list, so changes show
     * after `notifyDataSetChanged`.
     */
    private val images = mutableListOf<String>()

    private var cosXmlService: CosXmlService? = null

    private var cosxmlTask: COSXMLUploadTask? = null

    private var transferManager: TransferManager? = null


    /**
     * Storage region, credentials and bucket; null until the presenter's load succeeds, and
     * `submit` loads it first when it is still null.
     */
    private var cloudMesBean: CloudMesBean? = null

    /**
     * Number of uploads finished in the current send, counting failures as well as successes, so
     * it also indexes the next image to upload.
     */
    private var upNum = 0

    /**
     * Access URLs of the uploads that succeeded, in upload order; cleared at the start of each
     * send.
     */
    private var upImages: MutableList<String>? = null

    override fun initView() {
        initRecycler()
        initListener()
    }

    private fun initListener() {
        selectImageAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, i: Int) {
                // Only a tap on the image view at the position just past the last image asks for
                // permissions and opens the picker; taps on existing images do nothing.
                if (view.id == R.id.imv_image && i == selectImageAdapter.data.size) {
                    presenter!!.requestPermissions()
                } else if (view.id == R.id.imv_delete) {
                    // Removes the path from the shared list, which also removes it from the
                    // adapter's data.
                    images.removeAt(i)
                    selectImageAdapter.notifyDataSetChanged()
                }
            }

        });
    }

    private fun initRecycler() {
        // The adapter gets the same `images` list rather than a copy, so later edits to `images`
        // are what it shows.
        selectImageAdapter = SelectImageAdapter(mBaseActivityContext, R.layout.item_select_image, images)
        recyclerView.layoutManager = GridLayoutManager(mBaseActivityContext, 3)
        recyclerView.adapter = selectImageAdapter
    }

    @OnClick(R.id.imv_close, R.id.tv_send)
    fun onClick(view: View) {
        when (view.id) {
            R.id.imv_close ->
                finish()
            R.id.tv_send ->
                submit()
        }
    }

    private fun submit() {
        // With no settings yet, loading them with `isInit = false` makes `loadCloudSuccess` go on
        // to `dealUpDate` once they arrive.
        if (cloudMesBean == null) {
            presenter!!.loadCloudMes(false)
        } else {
            dealUpDate()
        }
    }

    private fun dealUpDate() {
        // Whitespace-only text counts as empty, and at least one image is required before any
        // upload starts.
        if (TextUtils.isEmpty(edtInput.text.toString().trim { it <= ' ' })) {
            ToastUtils.showShort("请输入您的状态吧")
            return
        } else if (images.size < 1) {
            ToastUtils.showShort("您也发张图片 秀秀吧")
            return
        }
        // Resets the URL list and the counter so that a second send starts again from the first
        // image.
        if (upImages == null) {
            upImages = mutableListOf()
        } else {
            upImages!!.clear()
        }
        upNum = 0
        // Only the first upload starts here; each later one is started from `upDataSuccess` after
        // the one before it reports.
        updatePic(images[0])
    }

    private fun updatePic(path: String) {
        if (TextUtils.isEmpty(path)) {
            return
        }
        // A new service and transfer manager are built on each call from the loaded region and
        // credentials, so `cloudMesBean` must be non-null here.
        cosXmlService = CosServiceFactory.getCosXmlService(this, cloudMesBean!!.region, cloudMesBean!!.secretId, cloudMesBean!!.secretKey, true)

        val transferConfig = TransferConfig.Builder().build()

        transferManager = TransferManager(cosXmlService, transferConfig)
        //一、上传图片
        if (cosxmlTask == null) {
            // The object key is the bare file name behind a random prefix, without directories.
            val cosPath = UUID.randomUUID().toString() + "-" + File(path).name

            // A new upload starts only while no task is held; a call made while `cosxmlTask` is
            // still set rebuilds the service but uploads nothing.
            showLoading()
            // Uploads the local file to the configured bucket under the random key; the null
            // argument means no earlier upload ID is supplied.
            val cosxmlUploadTask = transferManager!!.upload(cloudMesBean!!.bucketName, cosPath, path, null)
            cosxmlTask = cosxmlUploadTask

            if (cosxmlTask != null) {
                cosxmlUploadTask.setCosXmlResultListener(object : CosXmlResultListener {
                    override fun onSuccess(request: CosXmlRequest, result: CosXmlResult) {
                        // Drops the task so that the next `updatePic` call is allowed to start an
                        // upload.
                        cosxmlTask = null

                        val accessUrl = result.accessUrl

                        // Pre-incrementing makes the count 1-based, so after image 0 the notice
                        // carries 1, which is the index of the next image.
                        RxBus.get().post(UpDatePicNotice(++upNum,accessUrl),UpDatePicNotice::class.java)

                        Log.e("guige", "上传成功 =${accessUrl}");
                    }

                    override fun onFail(request: CosXmlRequest, exception: CosXmlClientException?, serviceException: CosXmlServiceException?) {
                        // A paused task stays held, which keeps the `cosxmlTask == null` guard
                        // closed.
                        if (cosxmlTask?.taskState != TransferState.PAUSED)
                            cosxmlTask = null
                        // A failure still posts a notice, with an empty URL, so the chain moves on
                        // to the next image instead of stopping.
                        RxBus.get().post(UpDatePicNotice(++upNum,""),UpDatePicNotice::class.java)

                        Log.e("guige", "上传失败");
                        exception?.printStackTrace()
                        serviceException?.printStackTrace()
                    }
                })
            }

        }
    }

    override fun openSelectPic(obj: Any?) {
        // With 4 images already chosen, the picker allows 6 − 4 = 2 more; it returns through
        // `onActivityResult` with `CHOOSE_REQUEST`.
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .selectionMode(PictureConfig.MULTIPLE)// 单选or多选
            .isCamera(true)   //是否显示拍照按钮
            .imageFormat(".png")
            .maxSelectNum(MAX_SELECT_IMAGE_NUM - images.size)// 最大图片选择数量
            .enableCrop(true)           // 裁剪
            .compress(true)             // 压缩
            .withAspectRatio(1, 1)// 裁剪比例1:1
            .minimumCompressSize(300)// 小于300kb的图片不压缩
            .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // The picker's request code and REQUEST_CAMERA are handled the same way.
            PictureConfig.CHOOSE_REQUEST, PictureConfig.REQUEST_CAMERA ->
                if (resultCode == Activity.RESULT_OK) {
                    val selectList: List<LocalMedia>? = PictureSelector.obtainMultipleResult(data)
                    if (selectList != null && selectList.size > 0)
                        for (bean in selectList) {
                            // Stores the compressed file's path, not the original's, for upload.
                            images.add(bean.compressPath)
                        }
                    selectImageAdapter.notifyDataSetChanged()
                }
        }
    }

    override fun createPresenter(): SendTrendsPresenter {
        return SendTrendsPresenter()
    }

    override fun onLoadData(o: Any?) {
        dismissLoading()
        ToastUtils.showShort("发布成功")
        finish()
    }

    override fun onLoadError(msg: String?) {
        dismissLoading()
    }

    override fun onNetError(msg: String?) {
        dismissLoading()
    }

    override fun loadCloudSuccess(obj: Any?, isInit: Boolean) {
        // Non-null `isInit` only tells whether the load came from presenter start-up (true) or
        // from a send attempt (false).
        cloudMesBean = obj as CloudMesBean?
        if (!isInit) {
            // A send attempt with no settings returned stops with a toast instead of uploading.
            if (cloudMesBean == null) return ToastUtils.showShort("图片上传失败")
            dealUpDate()
        }
    }

    override fun upDataSuccess(obj: UpDatePicNotice?) {
        // Empty URLs come from failed uploads and are left out of the posted list.
        if (!TextUtils.isEmpty(obj!!.picUrl))
            upImages!!.add(obj.picUrl!!)

        Log.e("guige", "上更换=${obj.count}");

        // With 3 images, counts 1 and 2 start `images[1]` and `images[2]`; count 3 equals the
        // size, so the post is sent.
        if (obj.count< images.size) {
            updatePic(images[obj.count])
        } else {
            sendTrend()
        }

    }

    private fun sendTrend() {
        // Every upload failed, so nothing is posted and the loading shown before the uploads is
        // dismissed.
        if (upImages!!.isEmpty()) {
            dismissLoading()
            ToastUtils.showShort("图片上传失败")
            return
        }

        // Joins the URLs with commas and cuts off the trailing one, giving "u1,u3" for successes
        // on the first and third images.
        val strings = StringBuffer()
        upImages!!.forEach {
            strings.append(it).append(",")
        }

        presenter!!.sendTrends(edtInput.text.toString().trim { it <= ' ' }, strings.substring(0, strings.length - 1))
    }

}
