/*
 * Receives WeChat SDK callbacks for login authorisation and share results, and acts as the login
 * view for its presenter. onCreate hands the launching intent to the WeChat API with this activity
 * as the event handler, so results arrive in onResp. An auth response with ERR_OK passes its code
 * to the presenter, which later calls either onLoadData (open the main screen) or gotoBinding
 * (open phone binding). Any other auth result, or any share result, closes the activity at once.
 */
package com.design.decorate.wxapi

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.design.decorate.R
import com.design.decorate.activity.login.BindPhoneActivity
import com.design.decorate.activity.main.MainActivity
import com.design.decorate.base.AbsBaseActivity
import com.design.decorate.utils.WeChatUtils
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WXEntryActivity : AbsBaseActivity<ILoginView, WechatLoginPresenter>(), ILoginView, IWXAPIEventHandler {
    override fun createPresenter(): WechatLoginPresenter {
        return WechatLoginPresenter()
    }

    /**
     * Each outcome dismisses the loading state, opens the next screen and finishes, so this
     * activity never stays on the back stack.
     */
    override fun onLoadData(loginBean: Any) {
        dismissLoading()
        ToastUtils.showShort("登录成功")
        start2Activity(MainActivity::class.java)
        finish()
    }

    override fun gotoBinding(unionId: String) {
        dismissLoading()
        ToastUtils.showShort("请绑定手机号码")
        start2Activity(BindPhoneActivity::class.java)
        finish()
    }

    override fun getLayoutID(): Int {
        // Only a loading-status layout is shown while the callback is processed.
        return R.layout.empty_status_loading
    }

    override fun initTitle(ivBack: ImageView?, tvBack: TextView?, titleName: TextView?, tvRightTitle: TextView?, ivRight: ImageView?, toolbar: Toolbar?) {
    }

    override fun initView() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A new API object is created on each call and only used to dispatch this intent to onReq
        // or onResp.
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true).handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {
        LogUtils.e("wxlog$req")

    }

    override fun onResp(resp: BaseResp?) {
        LogUtils.e("wxlog微信回調$resp")
        // The message is picked from errCode before the type is checked, and a null response gets
        // the unknown-error text.
        val result = when (resp?.errCode) {
            BaseResp.ErrCode.ERR_OK -> "授权成功"
            BaseResp.ErrCode.ERR_USER_CANCEL -> "您取消了授权"
            BaseResp.ErrCode.ERR_AUTH_DENIED -> "您拒绝了授权"
            BaseResp.ErrCode.ERR_UNSUPPORT -> "当前不支持微信登陆"
            else -> "发生未知错误"
        }

        // Only auth responses show the toast. Share responses skip it and forward just the errCode
        // to the share helper.
        if (resp != null && resp.type == ConstantsAPI.COMMAND_SENDAUTH) {
            Toast.makeText(this, result, Toast.LENGTH_SHORT).show()
            // The cast is asserted non-null, so an auth-typed response of another class throws
            // here.
            val code: String? = (resp as? SendAuth.Resp)!!.code
            LogUtils.e("wxlog微信登陆码已获取")
            // Any errCode other than ERR_OK means there is no usable code and the activity
            // closes without a server call.
            if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
                finish()
                return
            }
            // Reached only with ERR_OK, and the code is asserted non-null before the server login
            // starts.
            presenter!!.wechatLogin(code!!)
        }
        if (resp != null && resp.type == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            dismissLoading()
            WeChatUtils.shareCallBack(resp.errCode)
            finish()
        }

    }


}
