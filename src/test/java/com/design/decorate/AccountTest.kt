/*
 * Robolectric tests that drive the account flows end to end: the splash consent dialog and
 * countdown, phone login, third-party login with phone binding, the main tabs, settings with cache
 * size, logout, account deletion, the certification links and how server codes and request errors
 * reach the callbacks and toasts. The helpers here wrap shadows: clock advances the main looper,
 * opened takes the next started intent, and dialog reads the latest dialog. After a logout or
 * deletion, some tests put the old token back to show that the server now refuses it with code
 * 701.
 */
package com.design.decorate

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.design.decorate.activity.auth.JoinAuthActivity
import com.design.decorate.activity.login.BindPhoneActivity
import com.design.decorate.activity.login.LoginActivity
import com.design.decorate.activity.main.MainActivity
import com.design.decorate.activity.main.SplashActivity
import com.design.decorate.activity.setting.AccountSafeActivity
import com.design.decorate.activity.setting.SettingActivity
import com.design.decorate.bean.BaseResponse
import com.design.decorate.fragment.main.MallFragment
import com.design.decorate.fragment.main.MyFragment
import com.design.decorate.fragment.main.find.FindFragment
import com.design.decorate.fragment.main.homev2.HomeV2Fragment
import com.design.decorate.fragment.main.im.MainIMFragment
import com.design.decorate.global.TabIcon
import com.design.decorate.net.RxHelper
import com.design.decorate.net.RxSubscribeCallBack
import com.design.decorate.net.client.LoginNet
import com.design.decorate.net.client.UserNet
import com.design.decorate.utils.ResUtils
import com.design.decorate.utils.SPUtils
import com.design.decorate.wxapi.WXEntryActivity
import com.google.android.material.tabs.TabLayout
import com.tencent.imsdk.v2.V2TIMManager
import io.reactivex.Flowable
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import retrofit2.HttpException
import retrofit2.Response
import java.io.File
import java.io.IOException
import java.lang.reflect.Proxy
import java.net.SocketTimeoutException
import java.time.Duration
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSession

class AccountTest : AppTest() {

    /**
     * Runs the main-looper tasks that fall due within ms of virtual time; this drives the
     * countdowns and delayed jumps checked below.
     */
    private fun clock(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** The class name, title (param2) and URL (param1) of the screen the app last asked for, or null. */
    private fun opened(): List<String?>? = shadowOf(app).nextStartedActivity?.run {
        // nextStartedActivity removes the intent it returns, so each start is seen once, and null
        // means nothing new was started.
        listOf(component!!.className.substringAfterLast('.'), getStringExtra("param2"), getStringExtra("param1"))
    }

    /**
     * Returns the most recent dialog even after it has been dismissed, which lets tests check
     * isShowing on it.
     */
    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()

    /** Checks the confirm dialog's question and taps 确定. */
    private fun confirm(question: String) {
        assertEquals(question, (dialog().findViewById<TextView>(R.id.dialog_message)).text.toString())
        dialog().findViewById<View>(R.id.dialog_confirm).performClick()
    }

    /**
     * setText triggers the screen's text watchers, and the binding test relies on them to toggle
     * the button.
     */
    private fun Activity.type(id: Int, text: String) = view<EditText>(id).setText(text)

    private fun openSettings(main: Activity): SettingActivity {
        // Index 4 is the profile tab, as the title list in the tab test shows.
        main.view<TabLayout>(R.id.tl_tab_layout).getTabAt(4)!!.view.performClick()
        // the profile that the tab asks for is in before the settings change the login
        val my = (main as MainActivity).supportFragmentManager.fragments.first { it is MyFragment }
        waitFor("the profile") { my.requireView().text(R.id.tv_name).isNotEmpty() }
        main.click(R.id.tv_my_setting)
        // Settings must be the next screen started; otherwise the cast fails the test.
        return next() as SettingActivity
    }

    /** Calls the server with the app's stored token, as a presenter would, and returns the reply code. */
    private fun userInfoCode() = UserNet.loadUserInfo().blockingFirst().code

    // J01
    @Test
    fun launchAsksConsentThenCountsDownToLoginOrMain() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE) // a normal permission, granted on install
        val splash = launch(SplashActivity::class.java)
        // On a first launch without stored consent, the privacy dialog shows before any countdown.
        assertTrue(dialog().isShowing)
        dialog().findViewById<View>(R.id.tv_agree).performClick()
        assertFalse(dialog().isShowing)
        // Agreement is stored under AGREE_PRIVACY, read here with a false default.
        assertTrue(SPUtils.getBoolean("AGREE_PRIVACY", false))
        // The app keeps the platform's host name check for HTTPS: a session with no verified peer is refused.
        val noPeer = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SSLSession::class.java)) { _, _, _ ->
            throw SSLPeerUnverifiedException("no peer") } as SSLSession
        // Every call on the proxy session throws the peer error, so no certificate can be read and
        // verify has to answer false.
        assertFalse(HttpsURLConnection.getDefaultHostnameVerifier().verify("other.example", noPeer))
        idle()
        assertEquals(View.VISIBLE, splash.view<View>(R.id.rl_time).visibility)
        // The counter shows seconds followed by the skip suffix, and removing the suffix leaves
        // the number.
        val seconds = { splash.text(R.id.tv_time).removeSuffix(" 跳过").toInt() }
        val first = seconds()
        // The first value read is the base for the one-second step checked next.
        assertTrue(first in 2..3)
        clock(1000)
        assertEquals(first - 1, seconds())
        // 2.1 s more takes the count past zero. A logged-out user is then sent to login, and the
        // splash finishes.
        clock(2100)
        assertTrue(next() is LoginActivity)
        assertTrue(splash.isFinishing)

        // With consent stored and a login in place, the next launch shows the countdown again.
        login()
        val again = launch(SplashActivity::class.java)
        assertEquals(View.VISIBLE, again.view<View>(R.id.rl_time).visibility)
        // Tapping the counter skips the wait and opens main directly.
        again.click(R.id.rl_time)
        assertTrue(next() is MainActivity)
        clock(4000)
        // The countdown must not start a second screen after the skip, even 4 s later.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun refusingConsentClosesAndAsksAgainNextLaunch() {
        val splash = launch(SplashActivity::class.java)
        val first = dialog()
        // Jumping before any answer does nothing: the splash neither finishes nor starts another
        // screen.
        splash.jumpToActivity()
        assertFalse(splash.isFinishing)
        first.findViewById<View>(R.id.tv_cancel).performClick()
        assertTrue(splash.isFinishing)
        // Reading with a true default shows that refusing stored false rather than leaving the key
        // absent.
        assertFalse(SPUtils.getBoolean("AGREE_PRIVACY", true))
        assertNull(shadowOf(app).nextStartedActivity)

        launch(SplashActivity::class.java)
        // A new dialog on the next launch shows that the refusal was not kept as consent.
        assertNotSame(first, dialog())
        assertTrue(dialog().isShowing)
    }

    // J02
    @Test
    fun agreementLinksOpenTheirPages() {
        launch(SplashActivity::class.java)
        val content = dialog().findViewById<TextView>(R.id.tv_content)
        val text = content.text as Spanned
        // Sorting the spans by start gives the privacy link first, then the user agreement.
        val links = text.getSpans(0, text.length, ClickableSpan::class.java).sortedBy { text.getSpanStart(it) }
        assertEquals(listOf("《隐私政策》", "《用户协议》"), links.map { text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString() })
        links[0].onClick(content)
        val page = next()
        // The first link is followed to its page. The other links only have their intent checked,
        // with the title in param2 and the URL in param1.
        assertEquals("隐私协议", page.text(R.id.tv_title))
        assertEquals("https://app.example/#/privacyAgreement", page.intent.getStringExtra("param1"))
        links[1].onClick(content)
        assertEquals(listOf("CommonWebActivity", "用户协议", "https://app.example/#/userAgreement"), opened())

        val login = launch(LoginActivity::class.java)
        login.click(R.id.terms_register)
        // Login and settings build their links on other hosts than the splash dialog, and the
        // settings privacy title differs from the one on login; each is asserted exactly as sent.
        assertEquals(listOf("CommonWebActivity", "用户协议", "https://agreements.example/#/userAgreement"), opened())
        login.click(R.id.terms_privacy)
        assertEquals(listOf("CommonWebActivity", "隐私协议", "https://agreements.example/#/privacyAgreement"), opened())

        val settings = launch(SettingActivity::class.java)
        settings.click(R.id.tv_terms_register)
        assertEquals(listOf("CommonWebActivity", "用户协议", "https://decor.example/#/userAgreement"), opened())
        settings.click(R.id.tv_terms_privacy)
        assertEquals(listOf("CommonWebActivity", "隐私政策", "https://decor.example/#/privacyAgreement"), opened())
    }

    // J03
    @Test
    fun phoneLoginStoresTokenAndOpensMain() {
        val main = login("13800000005")
        assertTrue(main is MainActivity)
        // The screen left after login must be main, and it must still be open.
        assertFalse(main.isFinishing)
        assertEquals("登录成功", lastToast())
        assertTrue(SPUtils.getString("token").isNotEmpty())
        assertEquals("13800000005", SPUtils.getString("PHONE"))
        assertEquals("5", SPUtils.getString("UID"))
        assertTrue(MyApplication.isLogin)
        // Code 0 shows that the server accepts the stored token.
        assertEquals(0, userInfoCode())
    }

    @Test
    fun loginChecksItsInput() {
        val login = launch(LoginActivity::class.java)
        login.click(R.id.bt_login)
        // Until the agreement box is ticked, login only shows a toast and the imv_wechat button
        // starts nothing.
        assertEquals("请先阅读用户协议和隐私协议并同意", lastToast())
        login.click(R.id.imv_wechat)
        assertNull(shadowOf(app).nextStartedActivity)
        login.view<CheckBox>(R.id.btn_agree).isChecked = true
        login.type(R.id.edt_phone, "1380000000")
        login.type(R.id.edt_code, "123456")
        login.click(R.id.bt_login)
        // A ten-digit phone fails the phone check before the code is looked at.
        assertEquals("请输入正确的手机号", lastToast())
        login.type(R.id.edt_phone, "13800000005")
        login.click(R.id.bt_login)
        // A valid phone with a typed code still needs a code to have been requested.
        assertEquals("请先获取验证码", lastToast())

        login.click(R.id.tv_get_code)
        // Requesting a code starts the retry countdown, and the button stays disabled until it
        // ends.
        waitFor("the countdown") { login.text(R.id.tv_get_code).endsWith("s后重试") }
        assertFalse(login.view<View>(R.id.tv_get_code).isEnabled)
        login.type(R.id.edt_code, "123")
        login.click(R.id.bt_login)
        // "123" is refused locally, while "0000" passes the local check and is then refused by the
        // server.
        assertEquals("请输入正确的验证码", lastToast())
        login.type(R.id.edt_code, "0000")
        login.click(R.id.bt_login)
        waitFor("the server's answer") { lastToast() == "验证码错误" }
        assertFalse(MyApplication.isLogin)
        assertNull(shadowOf(app).nextStartedActivity)
        // 60 s of looper time ends the countdown and enables the button again.
        clock(60_000)
        assertEquals("获取验证码", login.text(R.id.tv_get_code))
        assertTrue(login.view<View>(R.id.tv_get_code).isEnabled)
    }

    // J04
    @Test
    fun weChatLoginBindsANewAccountThenSignsInDirectly() {
        // A unionid unique to this run has no binding yet, which is why the first tap leads to
        // binding.
        System.setProperty("wechat.unionid", "wx_union_t" + System.nanoTime())
        try {
            // Each tap goes from login through WXEntryActivity to the screen the login result
            // opens.
            fun tapWeChat(): Activity {
                val login = launch(LoginActivity::class.java)
                login.view<CheckBox>(R.id.btn_agree).isChecked = true
                login.click(R.id.imv_wechat)
                assertTrue(next() is WXEntryActivity)
                return next()
            }
            val bind = tapWeChat()
            assertTrue(bind is BindPhoneActivity)
            assertEquals("请绑定手机号码", lastToast())
            bind.type(R.id.edt_phone, "13900000404")
            bind.click(R.id.tv_get_code)
            waitFor("the countdown") { bind.text(R.id.tv_get_code).endsWith("s后重试") }
            // smsCode supplies the code issued for this number, so the binding passes the server's
            // check.
            bind.type(R.id.edt_code, smsCode("13900000404"))
            bind.click(R.id.bt_login)
            val main = next()
            assertTrue(main is MainActivity)
            clock(100)
            // 100 ms later main is still open and nothing else has started.
            assertFalse(main.isFinishing)
            assertNull(shadowOf(app).nextStartedActivity)
            assertTrue(MyApplication.isLogin)
            assertEquals("13900000404", SPUtils.getString("PHONE"))

            // The server now holds the binding: the same WeChat user signs in without a phone.
            listOf("token", "PHONE").forEach(SPUtils::remove)
            MyApplication.isLogin = false
            // The second tap goes straight to main, and the phone is stored again from the
            // server's reply.
            assertTrue(tapWeChat() is MainActivity)
            assertEquals("13900000404", SPUtils.getString("PHONE"))
        } finally {
            // Cleared in finally so the property does not carry over to later tests when an
            // assertion fails.
            System.clearProperty("wechat.unionid")
        }
    }

    @Test
    fun bindingChecksItsInput() {
        val bind = launch(BindPhoneActivity::class.java)
        val button = bind.view<View>(R.id.bt_login)
        bind.type(R.id.edt_phone, "138000")
        bind.click(R.id.tv_get_code)
        assertEquals("请输入正确的手机号", lastToast())
        // A refused phone does not start the countdown, and the button stays enabled.
        assertTrue(bind.view<View>(R.id.tv_get_code).isEnabled)
        bind.type(R.id.edt_code, "1234")
        // The bind button follows both fields as they are typed: it is disabled with a short
        // phone, enabled with an 11-digit phone and a 4-digit code, and disabled again with a
        // 3-digit code.
        assertFalse(button.isEnabled)
        bind.type(R.id.edt_phone, "13800000005")
        assertTrue(button.isEnabled)
        bind.click(R.id.bt_login)
        // Even while enabled, binding needs a code to have been requested.
        assertEquals("请先获取验证码", lastToast())
        bind.type(R.id.edt_code, "123")
        assertFalse(button.isEnabled)
    }

    // J05
    @Test
    fun mainTabsShowTheirPageIconAndTitleState() {
        val main = login() as MainActivity
        val tabs = main.view<TabLayout>(R.id.tl_tab_layout)
        val pager = main.view<ViewPager>(R.id.vp_main_pager)
        val titles = listOf("首页", "发现", "商城", "消息", "我的")
        val pages = listOf(HomeV2Fragment::class.java, FindFragment::class.java, MallFragment::class.java,
            MainIMFragment::class.java, MyFragment::class.java)
        // Visits the tabs out of order and then returns to the first, so each page is reached from
        // a different previous tab.
        for (i in listOf(0, 3, 1, 4, 2, 0)) {
            tabs.getTabAt(i)!!.view.performClick()
            clock(10)
            assertEquals(i, pager.currentItem)
            // Exactly one fragment is resumed, and it is the one for the selected page.
            assertEquals(listOf(pages[i]), main.supportFragmentManager.fragments.filter { it.isResumed }.map { it.javaClass })
            for (j in titles.indices) {
                val tab = tabs.getTabAt(j)!!.customView!!
                val title = tab.findViewById<TextView>(R.id.txt_title)
                assertEquals(titles[j], title.text.toString())
                // The selected title uses color_0d, and the others use color_7a7d82.
                assertEquals(ResUtils.getColor(if (i == j) R.color.color_0d else R.color.color_7a7d82), title.currentTextColor)
                val icon = shadowOf(tab.findViewById<ImageView>(R.id.img_title).drawable).createdFromResId
                // The selected tab shows tabIcons[j] and the others show tabIconsPressed[j], as
                // asserted here.
                assertEquals(if (i == j) TabIcon.tabIcons[j] else TabIcon.tabIconsPressed[j], icon)
            }
        }
        // A page whose view is made again (detached and attached, as from the back stack) loads through its presenter.
        tabs.getTabAt(4)!!.view.performClick()
        val my = main.supportFragmentManager.fragments.first { it is MyFragment }
        main.supportFragmentManager.beginTransaction().detach(my).commitNowAllowingStateLoss()
        main.supportFragmentManager.beginTransaction().attach(my).commitNowAllowingStateLoss()
        // Waiting for the exact name checks that the new view was filled in again, not left empty.
        waitFor("the profile in the new view") { my.requireView().text(R.id.tv_name) == "小明" }
    }

    // J06
    @Test
    fun settingsShowCacheAndVersionAndLogOut() {
        // 3 MiB in the internal cache, so with other cache files the size still reads 3.0x MB
        // through getFormatSize.
        File(app.cacheDir, "picture.tmp").writeBytes(ByteArray(3 shl 20))
        val main = login("13800000005")
        // IM must be logged in first, so that the logout below can be seen changing its state.
        waitFor("IM login") { V2TIMManager.getInstance().loginStatus == V2TIMManager.V2TIM_STATUS_LOGINED }
        val settings = openSettings(main)
        assertEquals("设置", settings.text(R.id.tv_title))
        assertTrue(settings.text(R.id.tv_clean_cache).matches(Regex("3\\.0\\d MB")))
        settings.click(R.id.fl_clean_cache)
        // Clearing empties the cache directories and shows the formatted zero.
        assertEquals("0 K", settings.text(R.id.tv_clean_cache))
        assertEquals("清理缓存成功", lastToast())
        assertFalse(File(app.cacheDir, "picture.tmp").exists())
        assertEquals("1.0.0", settings.text(R.id.tv_current_version))
        settings.click(R.id.tv_about_us)
        assertEquals(listOf("CommonWebActivity", "关于我们", "https://decor.example/#/aboutAs"), opened())

        assertEquals("退出登录", settings.text(R.id.tv_exit_login))
        // Kept to show afterwards that logout ended the token on the server, not only on the
        // device.
        val token = SPUtils.getString("token")
        settings.click(R.id.tv_exit_login)
        confirm("确定要退出本次登录吗？")
        assertTrue(next() is LoginActivity)
        assertEquals("退出登录成功", lastToast())
        // Logout finishes every open screen, main included, and opens login.
        assertTrue(main.isFinishing && settings.isFinishing)
        assertEquals(V2TIMManager.V2TIM_STATUS_LOGOUT, V2TIMManager.getInstance().loginStatus)
        assertEquals("", SPUtils.getString("token"))
        assertEquals("", SPUtils.getString("UID"))
        assertFalse(MyApplication.isLogin)
        SPUtils.putString("token", token)
        // The old token put back gives 701, so the server no longer accepts it.
        assertEquals(701, userInfoCode())
        // Logs in again and waits for IM, leaving the session logged in.
        login("13800000005")
        waitFor("IM login again") { V2TIMManager.getInstance().loginStatus == V2TIMManager.V2TIM_STATUS_LOGINED }
    }

    // J07
    @Test
    fun deletingTheAccountLogsOutAndRemovesIt() {
        // Uses a number of its own, since this account is deleted at the end.
        val main = login("13900000707")
        val token = SPUtils.getString("token")
        waitFor("IM login") { V2TIMManager.getInstance().loginStatus == V2TIMManager.V2TIM_STATUS_LOGINED }
        openSettings(main).click(R.id.tv_account_safe)
        val safe = next() as AccountSafeActivity
        assertEquals("账号与安全", safe.text(R.id.tv_title))
        // The account row shows the logged-in phone.
        assertEquals("13900000707", safe.text(R.id.tv_account_safe))
        safe.click(R.id.tv_delete_account)
        confirm("确定要注销该账号吗？数据将无法恢复！")
        assertTrue(next() is LoginActivity)
        assertEquals("注销账号成功", lastToast())
        // Deletion ends the same way as logout: screens finish, IM logs out, token and UID are
        // cleared, and the old token is refused.
        assertTrue(main.isFinishing && safe.isFinishing)
        assertEquals(V2TIMManager.V2TIM_STATUS_LOGOUT, V2TIMManager.getInstance().loginStatus)
        assertEquals("", SPUtils.getString("token"))
        assertEquals("", SPUtils.getString("UID"))
        assertFalse(MyApplication.isLogin)

        SPUtils.putString("token", token)
        assertEquals(701, userInfoCode())
    }

    // J08
    @Test
    fun joinCertificationOpensCompanyAndDesignerPages() {
        val main = login("13800000005")
        // Tab 4 holds the join-certification entry.
        main.view<TabLayout>(R.id.tl_tab_layout).getTabAt(4)!!.view.performClick()
        main.click(R.id.tv_join_auth)
        val auth = next()
        assertTrue(auth is JoinAuthActivity)
        assertEquals("加入认证", auth.text(R.id.tv_title))
        auth.click(R.id.tv_company_auth)
        // Each certification option opens the web screen with its own title and URL.
        assertEquals(listOf("CommonWebActivity", "装饰公司认证", "https://app.example/#/enterpriseCertification"), opened())
        auth.click(R.id.tv_designer_auth)
        assertEquals(listOf("CommonWebActivity", "设计师认证", "https://app.example/#/designerCertification"), opened())
    }

    @Test
    fun loggedOutUserIsSentToLogin() {
        val main = launch(MainActivity::class.java)
        // Without a login, main finishes at once and sends the user to login.
        assertTrue(main.isFinishing)
        assertEquals("LoginActivity", opened()!![0])
        val settings = launch(SettingActivity::class.java)
        // Settings stays open while logged out: its last row offers login instead of logout, and
        // both that row and account safety lead to login.
        assertEquals("立即登录", settings.text(R.id.tv_exit_login))
        settings.click(R.id.tv_account_safe)
        assertEquals("LoginActivity", opened()!![0])
        settings.click(R.id.tv_exit_login)
        assertEquals("LoginActivity", opened()!![0])
        // Each tap started exactly one screen.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    /** Records which of RxSubscribeCallBack's outcomes a reply reached. */
    private class Probe<T> : RxSubscribeCallBack<BaseResponse<T>>() {
        /**
         * Stays null until one callback runs, and outcome waits on that.
         */
        var got: String? = null
        override fun onSuccess(o: BaseResponse<T>) { got = "success" }
        override fun onFail(msg: String) { got = "fail:$msg" }
        override fun onNetError(msg: String) { got = "net:$msg" }
    }

    private fun <T> outcome(call: Flowable<BaseResponse<T>>): String {
        val probe = Probe<T>()
        // The reply is delivered through RxHelper's schedulers, so it is waited for rather than
        // read at once.
        call.compose(RxHelper.switchSchedulers()).subscribe(probe)
        waitFor("the reply") { probe.got != null }
        return probe.got!!
    }

    @Test
    fun serverCodesGoToSuccessLoginOrToast() {
        launch(SettingActivity::class.java)
        // A valid phone gets a success reply. A number starting with 2 is refused by the server,
        // and its message reaches onFail and is shown as a toast.
        assertEquals("success", outcome(LoginNet.getSendCode("13800000005")))
        assertEquals("fail:手机号格式不正确", outcome(LoginNet.getSendCode("23800000005")))
        assertEquals("手机号格式不正确", lastToast())
        SPUtils.putString("token", "expired")
        // A token the server does not accept ends in onFail and opens login without a new toast;
        // the last toast is still the earlier one.
        assertEquals("fail:请先登录", outcome(UserNet.loadUserInfo()))
        assertEquals("LoginActivity", opened()!![0])
        assertEquals("手机号格式不正确", lastToast())
    }

    @Test
    fun requestErrorsBecomeToasts() {
        // Describes each failure as the callback outcome plus the toast it left.
        fun failure(t: Throwable) = outcome(Flowable.error<BaseResponse<String>>(t)) + " / " + lastToast()
        // Timeouts and other IO errors reach onFail, while an HTTP 500 reaches onNetError.
        assertEquals("fail:连接超时 / 连接超时", failure(SocketTimeoutException()))
        assertEquals("net:服务器异常，请稍后再试 / 服务器异常，请稍后再试",
            failure(HttpException(Response.error<String>(500, "".toResponseBody()))))
        assertEquals("fail:请求失败，请稍后再试 / 请求失败，请稍后再试", failure(IOException("reset")))
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        // With no active network, even a timeout is reported through onNetError as network
        // unavailable, so connectivity is checked before the error type.
        assertEquals("net:网络不可用，请检查网络设置 / 网络不可用，请检查网络设置", failure(SocketTimeoutException()))
    }
}
