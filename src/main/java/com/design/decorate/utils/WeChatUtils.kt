/*
 * Wraps the WeChat Open SDK behind one shared IWXAPI: the public methods check that WeChat is
 * installed, build a share, login, mini-program or payment request, store the caller's callback in
 * an object-level field and send the request. WeChat later answers through an activity that
 * subclasses WXActivityImpl or WXPayActivityImpl, whose onResp picks the stored callback by
 * response type. Each callback field holds only the most recently supplied lambda, so a response
 * always reaches whichever caller set that field last. Calling register first also creates the API
 * with its extra flag and keeps the app registered; otherwise initApi creates it lazily on first
 * use.
 */
package com.design.decorate.utils

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.os.Bundle
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXVideoObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.ByteArrayOutputStream

object WeChatUtils {
    const val WX_APP_ID = "YOUR_WECHAT_APP_ID"

    /**
     * Set by register or lazily by initApi; any access before either runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var api: IWXAPI

    /**
     * Registers the receiver on the given context so that every refresh broadcast from WeChat
     * calls registerApp again on the same api instance.
     */
    fun register(context: Context) {
        api = WXAPIFactory.createWXAPI(context, WX_APP_ID, true).apply {
            registerApp(WX_APP_ID)
        }
        // 微信刷新时重新注册应用
        context.registerReceiver(
            object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    api.registerApp(WX_APP_ID)
                }
            },
            IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP")
        )
    }

    /** 微信是否安装在手机上 */
    private fun initApi(context: Context): Boolean {
        // Creates the API only when register has not run; this path never calls registerApp.
        if (!::api.isInitialized) {
            api = WXAPIFactory.createWXAPI(context, WX_APP_ID)
        }
        // The Boolean result gates every SDK-based request below; false aborts them, after the
        // toast.
        val wxAppInstalled = api.isWXAppInstalled
        if (!wxAppInstalled) {
            ToastUtils.showShort("请先安装微信")
        }
        return wxAppInstalled
    }

    /** 不依赖微信sdk分享文本 */
    fun shareTextNoWeChatSDK(context: Context, content: String) {
        // Sends a plain ACTION_SEND intent aimed at WeChat's share activity instead of going
        // through the SDK, so neither api nor a callback is involved.
        if (!AppUtils.isAppInstalled("com.tencent.mm")) {
            ToastUtils.showShort("您需要安装微信客户端")
            return
        }
        val intent = Intent()
        val component = ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI")
        intent.setComponent(component)
        intent.setAction(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_TEXT, content)
        intent.putExtra("Kdescription", content)
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** 分享文本 */
    fun shareText(
        context: Context, title: String, description: String,
        userOpenId: String = "",
        toFriendsCircle: Boolean = true,
        shareCallBack: (Int) -> Unit = shareTextCallback
    ): Boolean {
        if (!initApi(context)) return false
        // Stored before sending so the WXActivityImpl subclass can report the result; a later
        // share replaces it before an earlier response arrives.
        this.shareCallBack = shareCallBack
        val textObject = WXTextObject()
        // The title becomes the shared text body; description is carried on the message.
        textObject.text = title
        val message = WXMediaMessage().apply {
            mediaObject = textObject
            this.description = description
        }
        val req = SendMessageToWX.Req().apply {
            // The current time in milliseconds serves as the transaction id, so two requests in
            // the same millisecond share one id.
            transaction = System.currentTimeMillis().toString()
            this.message = message
            // toFriendsCircle true posts to the Timeline (Moments) scene, false to a chat session;
            // the default is Timeline.
            scene =
                if (toFriendsCircle) SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession
            this.userOpenId = userOpenId
        }
        api.sendReq(req)
        return true
    }

    /** 分享网页 */
    fun shareWebPage(
        context: Context, title: String, description: String, bitmap: Bitmap, url: String,
        userOpenId: String? = "",
        toFriendsCircle: Boolean = true,
        shareCallBack: (Int) -> Unit = shareWebPageCallback,
    ): Boolean {
        if (!initApi(context)) return false
        this.shareCallBack = shareCallBack
        val webpageObject = WXWebpageObject().apply { webpageUrl = url }
        val message = WXMediaMessage(webpageObject).apply {
            this.title = title
            this.description = description
            // The thumbnail is PNG-encoded through toByteArray below.
            thumbData = bitmap.toByteArray()
            mediaObject = webpageObject
        }
        // 网页分享不设置 userOpenId
        val req = SendMessageToWX.Req().apply {
            transaction = System.currentTimeMillis().toString()
            this.message = message
            scene =
                if (toFriendsCircle) SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession
        }
        api.sendReq(req)
        return true
    }

    /** 分享视频 */
    fun shareVideo(
        context: Context,
        title: String,
        description: String,
        bitmap: Bitmap,
        videoUrl: String,
        videoLowBandUrl: String = "",
        userOpenId: String = "",
        toFriendsCircle: Boolean = true,
        shareCallBack: (Int) -> Unit = shareVideoCallback,
    ): Boolean {
        // At least one URL is required. With videoUrl empty and videoLowBandUrl set, the request
        // still goes out with an empty videoUrl.
        if (videoUrl.isEmpty() && videoLowBandUrl.isEmpty()) return false

        if (!initApi(context)) return false
        this.shareCallBack = shareCallBack
        val videoObject = WXVideoObject().apply {
            this.videoUrl = videoUrl
            this.videoLowBandUrl = videoLowBandUrl
        }
        val message = WXMediaMessage(videoObject).apply {
            this.title = title
            this.description = description
            thumbData = bitmap.toByteArray()
        }
        val req = SendMessageToWX.Req().apply {
            transaction = System.currentTimeMillis().toString()
            this.message = message
            scene =
                if (toFriendsCircle) SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession
            this.userOpenId = userOpenId
        }
        api.sendReq(req)
        return true
    }

    /** 直接调用微信跳转一个小程序，type 只能是 0、1、2 */
    fun jumpMiniProgram(
        context: Context,
        useId: String,
        path: String,
        type: Int = 0,
        openMiniProgramCallback: (WXLaunchMiniProgram.Resp) -> Unit = {}
    ): Boolean {
        // Check order matters: an empty id returns false with no toast, a type outside 0, 1 and 2
        // shows a toast (type 3 gives a toast and false), and only then is installation checked.
        if (useId.isEmpty()) return false
        if (type != 0
            && type != 2
            && type != 1
        ) {
            ToastUtils.showShort("小程序版本类型参数不合法")
            return false
        }
        if (!initApi(context)) return false

        this.openMiniProgramCallback = openMiniProgramCallback

        val req = WXLaunchMiniProgram.Req().apply {
            userName = useId
            this.path = path
            miniprogramType = type
        }
        api.sendReq(req)
        return true
    }

    /** 微信登录 */
    fun login(
        context: Context,
        wxLoginCallback: (BaseResp) -> Unit = {}
    ): Boolean {
        if (!initApi(context)) return false
        this.wxLoginCallback = wxLoginCallback
        val req = SendAuth.Req().apply {
            // Fixed scope and state values are sent on every login; the response is handed
            // unchanged to wxLoginCallback.
            scope = "snsapi_userinfo"
            state = "wechat_sdk_login_to_mjhb"
        }
        api.sendReq(req)
        return true
    }

    /** 微信支付 */
    fun pay(
        context: Context,
        appId: String = WX_APP_ID,
        partnerId: String,
        prepayId: String,
        nonceStr: String,
        sign: String,
        timeStamp: String,
        wxPayCallback: (Int, String, String) -> Unit = { _, _, _ -> }
    ): Boolean {
        // Unlike the other methods, the callback is stored after the request is built, but still
        // before sendReq.
        if (!initApi(context)) return false
        val req = PayReq().apply {
            this.appId = appId
            this.partnerId = partnerId
            this.prepayId = prepayId
            // A constant package value; the other fields are passed through exactly as the caller
            // supplied them.
            packageValue = "Sign=WXPay"
            this.nonceStr = nonceStr
            this.timeStamp = timeStamp
            this.sign = sign
        }
        this.wxPayCallback = wxPayCallback
        api.sendReq(req)
        return true
    }

    /**
     * Declared inside the object, so callers outside it need WeChatUtils in scope to use this
     * extension; it compresses the bitmap to PNG in memory and returns the bytes.
     */
    fun Bitmap.toByteArray(quality: Int = 100): ByteArray {
        val outputStream = ByteArrayOutputStream()
        compress(Bitmap.CompressFormat.PNG, quality, outputStream)
        return outputStream.toByteArray()
    }

    /**
     * These fields are never reset after use; until a request method replaces them, the share and
     * mini-program defaults only show a "callback not initialized" toast.
     */
    internal var shareCallBack: (Int) -> Unit = shareCallBackDefault
    internal var openMiniProgramCallback: (WXLaunchMiniProgram.Resp) -> Unit =
        openMiniProgramCallbackDefault
    internal var wxLoginCallback: (BaseResp) -> Unit = {}
    internal var wxPayCallback: (Int, String, String) -> Unit = { _, _, _ -> }

    /**
     * Entry activity for SDK results other than payment; the subclass supplies wxLauncherApp, and
     * each delivered intent is parsed by handleIntent, which calls onReq or onResp.
     */
    abstract class WXActivityImpl : Activity(), IWXAPIEventHandler {
        // IWXAPI 是第三方app和微信通信的openApi接口
        private lateinit var mApi: IWXAPI
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Each activity instance builds its own API object rather than reusing
            // WeChatUtils.api.
            mApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true)
            mApi.handleIntent(intent, this)
        }

        override fun onNewIntent(intent: Intent) {
            super.onNewIntent(intent)
            // setIntent makes getIntent return the newest intent before it is handled again.
            setIntent(intent)
            mApi.handleIntent(intent, this)
        }

        // 微信发送请求到第三方应用时，会回调到该方法
        override fun onReq(req: BaseReq?) {
            if (req != null) {
                when (req.type) {
                    // Only requests of type 4 reach the subclass; all other request types are
                    // ignored. The activity finishes in every case.
                    4 -> wxLauncherApp(req)
                }
            }
            finish()
        }

        // 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
        override fun onResp(resp: BaseResp?) {
            if (resp != null) {
                // Response types not listed are dropped silently; the cast assumes a mini-program
                // response always arrives as WXLaunchMiniProgram.Resp.
                when (resp.type) {
                    // 登录回调
                    ConstantsAPI.COMMAND_SENDAUTH -> wxLoginCallback(resp)
                    // 分享回调
                    ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX -> shareCallBack(resp.errCode)
                    // 小程序回调
                    ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM ->
                        openMiniProgramCallback(resp as WXLaunchMiniProgram.Resp)
                }
            }
            finish()
        }

        abstract fun wxLauncherApp(req: BaseReq)
    }

    /**
     * Separate entry activity that handles only payment responses.
     */
    abstract class WXPayActivityImpl : Activity(), IWXAPIEventHandler {
        private lateinit var mApi: IWXAPI
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            mApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true)
            mApi.handleIntent(intent, this)
        }

        override fun onNewIntent(intent: Intent) {
            super.onNewIntent(intent)
            setIntent(intent)
            mApi.handleIntent(intent, this)
        }

        // 支付回调
        override fun onResp(resp: BaseResp?) {
            if (resp != null && resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
                // A null error string becomes the failure text and a null transaction becomes an
                // empty string, so the callback never receives null.
                wxPayCallback(resp.errCode, resp.errStr ?: "支付失败", resp.transaction ?: "")
            }
            finish()
        }

        /**
         * Incoming requests are ignored here, and unlike onResp this does not finish the activity.
         */
        override fun onReq(req: BaseReq?) {}
    }
}

/**
 * Default result handler for all three share methods: success, cancel and denial each have a fixed
 * toast, and any other code, for example -1, is shown as an unexpected error with that number.
 */
private val shareTextCallback: (Int) -> Unit = { code ->
    when (code) {
        BaseResp.ErrCode.ERR_OK -> ToastUtils.showShort("分享成功")
        BaseResp.ErrCode.ERR_USER_CANCEL -> ToastUtils.showShort("分享取消")
        BaseResp.ErrCode.ERR_AUTH_DENIED -> ToastUtils.showShort("分享被拒绝")
        else -> ToastUtils.showShort("意外错误，错误代码：$code")
    }
}
/**
 * Both aliases point to the same lambda instance as shareTextCallback.
 */
private val shareWebPageCallback = shareTextCallback
private val shareVideoCallback = shareTextCallback

private val shareCallBackDefault: (Int) -> Unit = { ToastUtils.showShort("分享回调未初始化") }
private val openMiniProgramCallbackDefault: (WXLaunchMiniProgram.Resp) -> Unit =
    { ToastUtils.showShort("跳转小程序回调未初始化") }
