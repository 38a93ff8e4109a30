/*
 * Hosts a full-screen AgentWeb page whose URL comes from the "param1" extra. It syncs the saved
 * token into a cookie and exposes AndroidInterface to page JavaScript as "android". Image upload
 * runs as a chain of steps. openSelectPic opens PictureSelector, and onActivityResult stores the
 * compressed path and asks the presenter for config with init=false. loadCloudSuccess then uploads
 * to COS, and the resulting URL goes to the page's getImgSrc. The presenter's start-up fetch
 * (init=true) only caches the config. Resume, pause and destroy are forwarded to the web view's
 * lifecycle.
 */
package com.design.decorate.activity.common

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.webkit.ConsoleMessage
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import butterknife.BindView
import com.blankj.utilcode.util.ToastUtils
import com.design.decorate.R
import com.design.decorate.base.AbsBaseActivity
import com.design.decorate.bean.common.CloudMesBean
import com.design.decorate.net.cos.CosServiceFactory
import com.design.decorate.service.AndroidInterface
import com.design.decorate.utils.KeyBoardListener
import com.design.decorate.utils.LogUtils
import com.design.decorate.utils.SPUtils
import com.just.agentweb.AgentWeb
import com.just.agentweb.AgentWebConfig
import com.just.agentweb.DefaultWebClient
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

class TransparentTitleWebViewActivity : AbsBaseActivity<ITransparentTitleWebView, TransparentTitleWebPresenter>(), ITransparentTitleWebView {
    @BindView(R.id.fl_material_top)
    @JvmField
    var frameLayout //布局
            : FrameLayout? = null
    /**
     * Stays null when param1 is empty, because initWebView is then skipped; back handling and the
     * lifecycle methods check for that.
     */
    private var mAgentWeb: AgentWeb? = null
    private var pageUrl: String? = null
    override fun getLayoutID(): Int
        = R.layout.activity_transparent_title_web_view

    override fun initTitle(ivBack: ImageView?, tvBack: TextView?, titleName: TextView?,
            tvRightTitle: TextView?, ivRight: ImageView?, toolbar: Toolbar?) {}

    override fun initView() {
        initImmersionBar(R.color.white, false)
        // 软键盘监听
        KeyBoardListener.getInstance(this).init()
        pageUrl = intent.getStringExtra("param1")
        // A missing or empty URL returns before any web view is created.
        if (TextUtils.isEmpty(pageUrl)) {
            return
        }
        initWebView()
    }

    private fun initWebView() {
        val token = SPUtils.getString("token")
        // The cookie is synced before go() loads the page, so the first request can already carry
        // decorate_token. When no token is saved, no cookie is set.
        if (!TextUtils.isEmpty(token)) {
            AgentWebConfig.syncCookie(pageUrl, "decorate_token=" + token)
        }
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(frameLayout!!, LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator(-1, 4)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setMainFrameErrorView(R.layout.web_error_view, R.id.btn_reload)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)
                .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                .setWebChromeClient(object : com.just.agentweb.WebChromeClient() {
                    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                        // Each non-null console message is logged under WEB_LOG and reported as
                        // handled. A null message returns false.
                        if (consoleMessage != null) {
                            Log.e("WEB_LOG", consoleMessage.message())
                            return true
                        }
                        return false
                    }
                })
                .createAgentWeb()
                .ready().go(pageUrl)

        // The object is registered under the name "android", and it receives both this AgentWeb
        // and the activity.
        mAgentWeb?.jsInterfaceHolder?.addJavaObject("android", AndroidInterface(mAgentWeb, this))
    }

    override fun onBackPressed() {
        // back() returns false when there is no earlier page in the web history, so only then does
        // the activity close. It also closes at once when no web view was created.
        if (mAgentWeb == null || !mAgentWeb!!.back()) finish()
    }

    private fun intercept(uriStr: String): Boolean {
        LogUtils.e("拦截地址=$uriStr")
        if (uriStr.contains("design://h5?jump=finish")) {
            finish()
            return false
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        if (mAgentWeb != null) mAgentWeb!!.webLifeCycle.onResume()
    }

    override fun onPause() {
        super.onPause()
        if (mAgentWeb != null) mAgentWeb!!.webLifeCycle.onPause()
    }

    override fun onDestroy() {
        if (mAgentWeb != null) {
            // The disk cache is cleared before the web view is destroyed, and super.onDestroy runs
            // last.
            AgentWebConfig.clearDiskCache(mBaseActivityContext)
            mAgentWeb!!.webLifeCycle.onDestroy()
        }
        super.onDestroy()
    }

    /**
     * The generic callbacks are left empty, so the presenter's error messages are not shown on
     * this screen.
     */
    override fun onLoadData(data: Any?) {}
    override fun onLoadError(msg: String?) {}
    override fun onNetError(msg: String?) {}
    override fun createPresenter(): TransparentTitleWebPresenter {
        return TransparentTitleWebPresenter()
    }

    override fun openSelectPic(obj: Any?) {
        // Picks one image from the gallery, with a camera option, as PNG with compression
        // (minimumCompressSize 300). The result comes back to onActivityResult under
        // CHOOSE_REQUEST.
        PictureSelector.create(this@TransparentTitleWebViewActivity)
                .openGallery(PictureMimeType.ofImage()).selectionMode(PictureConfig.SINGLE).isCamera(true)
                .imageFormat(".png").maxSelectNum(1).enableCrop(false)
                .compress(true).minimumCompressSize(300).forResult(PictureConfig.CHOOSE_REQUEST)
    }

    /**
     * Holds the latest config from the presenter; both the start-up fetch and the upload fetch
     * overwrite it.
     */
    private var cloudMesBean: CloudMesBean? = null
    /**
     * Set while an upload is running or paused. While it is set, loadCloudSuccess starts no new
     * upload.
     */
    private var cosxmlTask //上传任务
            : COSXMLUploadTask? = null
    private var transferManager: TransferManager? = null
    private var cosXmlService: CosXmlService? = null
    /**
     * Compressed path of the last picked image. onActivityResult sets it before asking for config
     * with init=false.
     */
    private var selectPic: String? = null

    /**
     * 获取云盘配置
     */
    override fun loadCloudSuccess(cloudMesBean: CloudMesBean?, init: Boolean) {
        this.cloudMesBean = cloudMesBean
        // Only init=false goes on to upload; the start-up result is just cached above.
        if (!init) {
            // On the upload path, a null config ends with a failure toast and no upload.
            if (cloudMesBean == null) return ToastUtils.showShort("文件上传失败")
            // Each upload fetch builds a new CosXmlService and TransferManager from the region and
            // keys in the config.
            cosXmlService = CosServiceFactory.getCosXmlService(this, cloudMesBean!!.region, cloudMesBean.secretId,
                    cloudMesBean.secretKey, true)
            val transferConfig = TransferConfig.Builder().build()
            transferManager = TransferManager(cosXmlService, transferConfig)
            val bucketName = cloudMesBean.bucketName
            if (cosxmlTask == null) {
                // selectPic is always set by onActivityResult before this path runs.
                val file = File((selectPic)!!)
                // Example: a file named a.png gets the key "<random UUID>-a.png", so two uploads
                // of the same file name get different keys.
                val cosPath = UUID.randomUUID().toString() + "-" + file.name //对象在存储桶中的位置标识符，即称对象键
                showLoading()
                // The result listener is attached right after upload returns. Both of its
                // callbacks dismiss the loading indicator shown just above.
                cosxmlTask = transferManager!!.upload(bucketName, cosPath, selectPic, null)
                if (cosxmlTask != null) {
                    //设置上传结果回调
                    cosxmlTask!!.setCosXmlResultListener(object : CosXmlResultListener {
                        override fun onSuccess(request: CosXmlRequest, result: CosXmlResult) {
                            // Cleared first, so the next picked image can start a new upload.
                            cosxmlTask = null
                            val url = result.accessUrl
                            dismissLoading()
                            // An empty accessUrl counts as a failure even though the request
                            // itself succeeded.
                            if (TextUtils.isEmpty(url)) {
                                ToastUtils.showShort("文件上传失败")
                            } else {
                                uploadImageSuccess(url)
                                Log.e("guige", "上传成功 =$url")
                            }
                        }

                        override fun onFail(request: CosXmlRequest, clientException: CosXmlClientException?,
                                serviceException: CosXmlServiceException?) {
                            // A paused task stays in cosxmlTask, so later picks start no new
                            // upload while it is set; any other failure clears it.
                            if (cosxmlTask?.taskState !== TransferState.PAUSED) {
                                cosxmlTask = null
                            }
                            dismissLoading()
                            ToastUtils.showShort("文件上传失败")
                            Log.e("guige", "上传失败")
                            clientException?.printStackTrace()
                            serviceException?.printStackTrace()
                        }
                    })
                }
            }
        }
    }

    override fun uploadImageSuccess(url: String) {
        // Calls the page's JavaScript function getImgSrc with the URL as its only argument.
        mAgentWeb!!.jsAccessEntrace.quickCallJs("getImgSrc", url)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // Gallery picks and camera captures are handled the same way. Only the first selected
            // item is used, and an empty or null list does nothing.
            if (requestCode == PictureConfig.CHOOSE_REQUEST || requestCode == PictureConfig.REQUEST_CAMERA) {
                val selectList = PictureSelector.obtainMultipleResult(data)
                if (selectList != null && selectList.size > 0) {
                    val media = selectList[0]
                    selectPic = media.compressPath
                    // The upload starts indirectly: the presenter fetches the config with
                    // init=false and then calls back into loadCloudSuccess.
                    presenter!!.loadCloudMes(false)
                }
            }
        }
    }

    companion object {
        private const val lastTimeStamp: Long = 0
    }
}
