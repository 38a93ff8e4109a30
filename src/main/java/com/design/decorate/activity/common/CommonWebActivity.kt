/*
 * Shows a web page in an AgentWeb container. The caller supplies the URL and title as intent
 * extras; an optional share button offers copying the link or sharing it to WeChat. When
 * openSelectPic is invoked, the picker result is stored and the presenter is asked for cloud
 * credentials, which arrive in loadCloudSuccess. That callback builds a COS transfer manager and
 * uploads the picked file, then hands the returned access URL to the page through the JavaScript
 * function getImgSrc. The back key and the left toolbar icon step back through the web history
 * first and close the screen only when no history is left.
 */
package com.design.decorate.activity.common

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.ConsoleMessage
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import butterknife.BindView
import butterknife.OnClick

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.design.decorate.R
import com.design.decorate.base.AbsBaseActivity
import com.design.decorate.bean.common.CloudMesBean
import com.design.decorate.dialog.DialogShare
import com.design.decorate.net.cos.CosServiceFactory
import com.design.decorate.service.AndroidInterface
import com.design.decorate.service.DataCallback
import com.design.decorate.utils.SPUtils
import com.design.decorate.utils.WeChatUtils
import com.just.agentweb.AgentWeb
import com.just.agentweb.AgentWebConfig
import com.just.agentweb.DefaultWebClient
import com.just.agentweb.WebChromeClient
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

class CommonWebActivity : AbsBaseActivity<ITransparentTitleWebView, TransparentTitleWebPresenter>(), ITransparentTitleWebView {
    /**
     * Set by initTitle and dereferenced with !! in initView, so initTitle must supply a non-null
     * title view before initView runs.
     */
    @JvmField var tvTitle: TextView? = null
    /**
     * Stays null when the URL extra is empty, because initWebView is then skipped; this is why
     * later uses are null-checked.
     */
    private var mAgentWeb: AgentWeb? = null

    @BindView(R.id.fl_material_top)
    lateinit var frameLayout: FrameLayout
    /**
     * Read from extra param1; it is the load target, the cookie domain and the link that is copied
     * or shared.
     */
    var pageUrl: String? = null
    /**
     * Built lazily, so the dialog exists only after the first tap on the share button; the extras
     * are re-read on every callback.
     */
    private val shareDialog: DialogShare by lazy {
        DialogShare(this)
            .setListenerButton(object : DataCallback {
                override fun callBack(obj: Any?) {
                    // The title falls back to the app name and the description (param4) falls back
                    // to a fixed slogan when the extras are absent.
                    val title: String = intent.getStringExtra("param2")
                        ?: getString(R.string.app_name)
                    val content: String = intent.getStringExtra("param4")
                        ?: "装修就找装修宝，海量案例等你选"
                    // Choice 3 copies the link (an empty string if pageUrl is null). Any other
                    // choice shares to WeChat, with obj == 2 passed as the boolean flag.
                    if (obj == 3) {
                        ClipboardUtils.copyText(pageUrl ?: "")
                        ToastUtils.showShort("复制成功")
                    } else {
                        val bitmap =
                            BitmapFactory.decodeResource(
                                resources,
                                R.mipmap.ic_launcher
                            )
                        WeChatUtils.shareWebPage(this@CommonWebActivity, title, content, bitmap, pageUrl ?: "", null, obj == 2) {
                            // Only result code 0 shows a success toast; other results are silent.
                            if (it == 0) ToastUtils.showShort("分享成功")
                        }
                    }
                }

            })
    }

    companion object {
        @JvmStatic
        fun start(activity: Activity, title: String?, url: String) {
            val intent = Intent(activity, CommonWebActivity::class.java)
            intent.apply {
                // Only the URL and title are set here, so pages opened through start never get
                // param3 and show no share button.
                putExtra("param1", url)
                putExtra("param2", title)
            }
            activity.startActivity(intent)
            Log.i("CommonWebActivity", "H5:$url")
        }
    }

    override fun initView() {
        intent.apply {
            pageUrl = getStringExtra("param1")
            tvTitle!!.text = getStringExtra("param2")
            // A null or empty URL returns before the web view is built, which also skips the share
            // button.
            if (TextUtils.isEmpty(pageUrl)) return
            initWebView()
            // The share button appears only when the boolean extra param3 is true.
            if (getBooleanExtra("param3", false)) {
                findViewById<TextView>(R.id.tv_right).run {
                    visibility = View.VISIBLE
                    text = "分享"
                    setOnClickListener {
                        shareDialog.show()
                    }
                    setCompoundDrawablesWithIntrinsicBounds(
                        R.mipmap.icons_xqfx, 0, 0, 0
                    )
                }
            }
        }
    }
    private fun initWebView() {
        //同步cookie
        val token = SPUtils.getString("token")
        if (!TextUtils.isEmpty(token)) {
            AgentWebConfig.syncCookie(pageUrl, "decorate_token=$token")
        }
        // The web view fills frameLayout, uses a custom error layout whose btn_reload reloads, and
        // refuses to hand links to other apps.
        mAgentWeb = AgentWeb.with(this)
            .setAgentWebParent(frameLayout, LinearLayout.LayoutParams(-1, -1))
            .useDefaultIndicator(-1, 4)
            .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
            .setMainFrameErrorView(R.layout.web_error_view, R.id.btn_reload)
            .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)//禁止打开其他应用
            .interceptUnkownUrl() //拦截找不到相关页面的Url
            .setWebChromeClient(object : WebChromeClient() {
                // Logs the page console output and returns true to mark it handled; a null message
                // returns false.
                override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                    consoleMessage?.run {
                        Log.e("WEB_LOG", message())
                        return true
                    }
                    return false
                }
            }) //设置WebChromeClient
            .createAgentWeb()
            .ready()
            .go(pageUrl)

        val appPackageName = AppUtils.getAppPackageName()

        mAgentWeb?.agentWebSettings?.webSettings?.run {
            // The package name is appended with no separator. For example, a user agent ending
            // "Safari/537.36" becomes "Safari/537.36" immediately followed by the package name.
            userAgentString = (mAgentWeb?.agentWebSettings?.webSettings?.userAgentString ?: "") + appPackageName
        }

        //注入js对象
        mAgentWeb?.jsInterfaceHolder?.addJavaObject("android", AndroidInterface(mAgentWeb, this))
    }

    /**
     * h5 link 跳转
     */
    private fun intercept(uriStr: String): Boolean {
        // Closes the screen and returns false when the URI contains the finish marker; any other
        // URI returns true.
        if (uriStr.contains("design://h5?jump=finish")) {
            finish()
            return false
        }
        return true
    }

    /**
     * The left icon steps back in web history, or finishes if there is none. With no AgentWeb it
     * does nothing. The right icon always closes.
     */
    @OnClick(R.id.imv_Left, R.id.imv_Right)
    fun onClick(view: View) {
        if (view.id == R.id.imv_Left) {
            if (mAgentWeb != null) {
                if (mAgentWeb!!.back()) {
                    // true表示处理了返回事件
                } else {
                    finish()
                }
            }
        } else if (view.id == R.id.imv_Right) {
            finish()
        }
    }

    override fun onBackPressed() {
        // "!= true" covers both a null AgentWeb and a web view with no history left.
        if (mAgentWeb?.back() != true) {
            finish()
        }
    }

    override fun initTitle(
        ivBack: ImageView?,
        tvBack: TextView?,
        titleName: TextView?,
        tvRightTitle: TextView?,
        ivRight: ImageView?,
        toolbar: Toolbar?
    ) {
        // The title view is kept for initView; the close icon is assigned but stays hidden.
        tvTitle = titleName
        ivRight!!.visibility = View.GONE
        ivRight.setImageResource(R.mipmap.icon_close)
    }

    /**
     * Resume and pause are forwarded so the web view resumes and pauses with the activity.
     */
    override fun onResume() {
        super.onResume()
        mAgentWeb?.webLifeCycle?.onResume()
    }

    override fun onPause() {
        super.onPause()
        mAgentWeb?.webLifeCycle?.onPause()
    }

    override fun onDestroy() {
        // Clears the AgentWeb disk cache and destroys the web view before the base class tears
        // down.
        if (mAgentWeb != null) {
            AgentWebConfig.clearDiskCache(mBaseActivityContext)
            mAgentWeb?.webLifeCycle?.onDestroy()
        }
        super.onDestroy()
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_common_web
    }

    override fun createPresenter(): TransparentTitleWebPresenter {
        return TransparentTitleWebPresenter()
    }

    override fun onLoadData(obj: Any?) {
    }

    override fun onLoadError(msg: String?) {
    }

    override fun onNetError(msg: String?) {
    }

    private var cosXmlService: CosXmlService? = null

    /**
     * Recreated on every non-init loadCloudSuccess call together with cosXmlService.
     */
    private var transferManager: TransferManager? = null

    /**
     * Non-null while an upload is running or paused; loadCloudSuccess starts a new upload only
     * when this is null.
     */
    private var cosxmlTask: COSXMLUploadTask? = null

    private var cloudMesBean: CloudMesBean? = null

    /**
     * Compressed image path set in onActivityResult and used as the upload source.
     */
    private var selectPic: String? = null
    /**
     * Opens a single-image gallery that also allows the camera, with no cropping; images over 300
     * KB are compressed. The result returns to onActivityResult under CHOOSE_REQUEST.
     */
    override fun openSelectPic(obj: Any?) {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .selectionMode(PictureConfig.SINGLE)//单选
            .isCamera(true)//调起相机
            .imageFormat(".png")
            .maxSelectNum(1)
            .enableCrop(false)//是否裁剪
            .compress(true)//是否压缩
            .minimumCompressSize(300)//图片大于300kb 才压缩
            .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    /**
     * With init true, the credentials are only stored. With init false, a null bean shows a
     * failure toast; otherwise the upload starts.
     */
    override fun loadCloudSuccess(cloudMesBean: CloudMesBean?, init: Boolean) {
        this.cloudMesBean = cloudMesBean
        if (!init) {
            if (cloudMesBean == null) return ToastUtils.showShort("文件上传失败")
            cosXmlService = CosServiceFactory.getCosXmlService(this, cloudMesBean!!.region, cloudMesBean.secretId, cloudMesBean.secretKey, true)
            val transferConfig = TransferConfig.Builder().build()
            transferManager = TransferManager(cosXmlService, transferConfig)
            if (cosxmlTask == null) {
                // A random UUID prefix keeps repeated uploads of the same file distinct, e.g.
                // "3f2a…-IMG_001.png".
                val fileName: String = UUID.randomUUID().toString() + "-" + File(selectPic).name
                showLoading()
                cosxmlTask = transferManager!!.upload(cloudMesBean.bucketName, fileName, selectPic, null)
                cosxmlTask?.setCosXmlResultListener(object : CosXmlResultListener {
                    override fun onSuccess(request: CosXmlRequest, result: CosXmlResult) {
                        // Clearing the task lets the next selection start a new upload.
                        cosxmlTask = null
                        //上传成功
                        var urlStr = result.accessUrl
                        dismissLoading()
                        if (TextUtils.isEmpty(urlStr)) {
                            ToastUtils.showShort("文件上传失败")
                        } else {
                            uploadImageSuccess(urlStr)
                            Log.e("upload", "上传成功 =$urlStr")
                        }
                    }

                    override fun onFail(request: CosXmlRequest, exception: CosXmlClientException?, serviceException: CosXmlServiceException?) {
                        // A paused task keeps its reference, so the null guard blocks a second
                        // upload; any other failure clears it.
                        if (cosxmlTask?.taskState != TransferState.PAUSED) {
                            cosxmlTask = null
                        }
                        dismissLoading()
                        ToastUtils.showShort("文件上传失败")
                        Log.e("upload", "上传失败")
                        exception?.printStackTrace(); serviceException?.printStackTrace()
                    }
                })
            }
        }
    }

    override fun uploadImageSuccess(url: String) {
        // Calls the page function getImgSrc with the uploaded image URL.
        mAgentWeb!!.jsAccessEntrace.quickCallJs("getImgSrc", url)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Accepts both gallery and camera request codes, and only on RESULT_OK.
        if (resultCode == RESULT_OK && (requestCode == PictureConfig.CHOOSE_REQUEST || requestCode == PictureConfig.REQUEST_CAMERA)) {
            val list = PictureSelector.obtainMultipleResult(data)
            if (list != null && list.isNotEmpty()) {
                val media = list[0]
                // compressPath is used because compression is enabled in openSelectPic; then
                // non-init credentials are requested to trigger the upload.
                selectPic = media.compressPath
                presenter!!.loadCloudMes(false)
            }
        }
    }
}
