/*
 * Hosts the logged-in home screen: a NoScrollViewPager of five fragments, driven by a TabLayout
 * whose tabs are custom icon-and-title views. initView either sends a logged-out user to the login
 * screen or builds, in order, the pager, the tabs, the WeChat registration and the push setup. A
 * tab's selected state is drawn by swapping its text color and its icon from the TabIcon arrays at
 * the tab's position, so tabTitles, fragments and those arrays share one index space. A back press
 * first leaves full-screen video; otherwise a second press within two seconds closes every
 * activity.
 */
package com.design.decorate.activity.main

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import butterknife.BindView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.design.decorate.MyApplication
import com.design.decorate.R
import com.design.decorate.activity.login.LoginActivity
import com.design.decorate.adapter.MyFragmentPagerAdapter
import com.design.decorate.base.AbsBaseActivity
import com.design.decorate.fragment.main.MallFragment
import com.design.decorate.fragment.main.MyFragment
import com.design.decorate.fragment.main.find.FindFragment
import com.design.decorate.fragment.main.homev2.HomeV2Fragment
import com.design.decorate.fragment.main.im.MainIMFragment
import com.design.decorate.global.TabIcon
import com.design.decorate.modulex.im.thirdpush.OPPOPushImpl
import com.design.decorate.modulex.im.thirdpush.ThirdPushTokenMgr
import com.design.decorate.utils.AppManager
import com.design.decorate.utils.BrandUtil
import com.design.decorate.utils.ResUtils
import com.design.decorate.utils.WeChatUtils
import com.design.decorate.widget.NoScrollViewPager
import com.google.android.material.tabs.TabLayout
import com.heytap.msp.push.HeytapPushManager
import com.huawei.agconnect.config.AGConnectServicesConfig
import com.huawei.hms.aaid.HmsInstanceId
import com.huawei.hms.common.ApiException
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.vivo.push.IPushActionListener
import com.vivo.push.PushClient

class MainActivity : AbsBaseActivity<IMainView, MainPresenter>(), IMainView {

    @JvmField
    @BindView(R.id.tl_tab_layout)
    var tlTabLayout: TabLayout? = null
    @JvmField
    @BindView(R.id.vp_main_pager)
    var vpMainPager: NoScrollViewPager? = null
    /**
     * Pages in tab order; index i pairs with tabTitles[i] and with the TabIcon arrays at i.
     */
    private var fragments: MutableList<Fragment> = mutableListOf()
    private val tabTitles: MutableList<String> = mutableListOf()

    override fun getLayoutID(): Int {
        return R.layout.activity_main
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

    /**
     * When not logged in, the activity opens LoginActivity and finishes without creating the pager
     * or the tabs.
     */
    override fun initView() {
        if (!MyApplication.isLogin){
            start2Activity(LoginActivity::class.java)
            finish()
        }else{
            initImmersionBar(R.color.white, false)
            initFragment()
        }
    }

    private fun initFragment() {
        tabTitles.add("首页")
        tabTitles.add("发现")
        tabTitles.add("商城")
        tabTitles.add("消息")
        tabTitles.add("我的")
        fragments.add(HomeV2Fragment())
        fragments.add(FindFragment())
        fragments.add(MallFragment())
        fragments.add(MainIMFragment())
        fragments.add(MyFragment())
        tlTabLayout!!.setTabMode(TabLayout.MODE_FIXED)
        val adapter =
            MyFragmentPagerAdapter(supportFragmentManager, fragments, tabTitles)
        vpMainPager!!.adapter = adapter
        // A limit equal to the page count (5) keeps all five pages alive once created, so
        // switching tabs does not recreate them.
        vpMainPager!!.offscreenPageLimit = fragments.size
        // setupWithViewPager rebuilds the tabs from the adapter's titles, so custom tab views can
        // only be attached after this call.
        tlTabLayout!!.setupWithViewPager(vpMainPager)
        BarUtils.setNavBarColor(this, Color.WHITE);
        //设置自定义tab
        setupTabIcons()

        WeChatUtils.register(this)

        //同步离线推送token
        prepareThirdPushToken()
    }

    /**
     * 设置底部tab
     */
    private fun setupTabIcons() {
        // Replaces each tab's default view; tab 0 starts in the selected style because the pager
        // opens on page 0.
        for (i in 0 until tabTitles.size) {
            tlTabLayout!!.getTabAt(i)!!.customView = getTabView(i)
        }
        // Only tabs whose state changes are restyled; reselecting the current tab does nothing.
        tlTabLayout!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                changeTabSelect(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                changeTabSelect(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
    }

    /**
     * Position 0 gets color_0d with tabIcons and every other position gets color_7a7d82 with
     * tabIconsPressed, the same pairs changeTabSelect uses for the selected and unselected states.
     */
    fun getTabView(position: Int): View {
        val view: View = LayoutInflater.from(this).inflate(R.layout.item_tab_main, null)
        val txtTitle = view.findViewById<TextView>(R.id.txt_title)
        txtTitle.text = tabTitles[position]
        val imgTitle = view.findViewById<ImageView>(R.id.img_title)
        if (position == 0) {
            txtTitle.setTextColor(ResUtils.getColor(R.color.color_0d))
            imgTitle.setImageResource(TabIcon.tabIcons[position])
        } else {
            txtTitle.setTextColor(ResUtils.getColor(R.color.color_7a7d82))
            imgTitle.setImageResource(TabIcon.tabIconsPressed[position])
        }
        return view
    }

    /**
     * 切换tab选中状态
     */
    private fun changeTabSelect(tab: TabLayout.Tab, isSelect: Boolean) {
        // Tabs without a custom view are skipped; each TabIcon array needs an entry for every tab
        // position read here.
        tab.customView?.let {
            val imgTitle: ImageView = it.findViewById(R.id.img_title)
            val txtTitle: TextView = it.findViewById(R.id.txt_title)
            if (isSelect) {
                txtTitle.setTextColor(ResUtils.getColor(R.color.color_0d))
                imgTitle.setImageResource(TabIcon.tabIcons[tab.position])
            } else {
                txtTitle.setTextColor(ResUtils.getColor(R.color.color_7a7d82))
                imgTitle.setImageResource(TabIcon.tabIconsPressed[tab.position])
            }
        }
    }

    override fun onLoadData(obj: Any) {
    }

    override fun onLoadError(msg: String?) {
    }

    override fun onNetError(msg: String?) {
    }

    override fun createPresenter(): MainPresenter {
        return MainPresenter()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            //判断当前是否为全屏播放状态，是则退出全屏播放状态
            if (GSYVideoManager.backFromWindowFull(this)) {
                return true
            }
            val currentTimeMillis = System.currentTimeMillis()
            // Worked example: a first press at 10000 ms shows the toast and stores 10000. A press
            // at 11500 (a gap of 1500, not over 2000) closes all activities, while one at 12500 (a
            // gap of 2500) only shows the toast again.
            if (currentTimeMillis - lastTimeStamp > 2000) {
                ToastUtils.showShort("再按一次退出${ResUtils.getString(R.string.app_name)}")
                lastTimeStamp = currentTimeMillis
            } else {
                AppManager.getAppManager().finishAllActivity()
                finish()
            }
            // The key is consumed in every branch of the back handling, so the default back
            // navigation never runs here.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Calls setPushTokenToTIM once up front, then chooses a path by device brand. The Huawei and
     * vivo paths store a fetched token with setThirdPushToken and call setPushTokenToTIM again,
     * and the OPPO path hands registration to OPPOPushImpl. A device that matches no brand check
     * gets only the first call.
     */
    private fun prepareThirdPushToken() {
        ThirdPushTokenMgr.getInstance().setPushTokenToTIM()
        if (BrandUtil.isBrandHuawei()) {
            // HmsInstanceId.getToken blocks on a network request, so it runs on its own thread
            // instead of the main thread.
            object : Thread() {
                override fun run() {
                    try {
                        // read from agconnect-services.json
                        val appId = AGConnectServicesConfig.fromContext(this@MainActivity)
                            .getString("client/app_id")
                        val token = HmsInstanceId.getInstance(this@MainActivity)
                            .getToken(appId, "HCM")
                        LogUtils.i("huawei get token:$token")
                        // A null or empty token is neither stored nor sent to TIM.
                        if (!TextUtils.isEmpty(token)) {
                            ThirdPushTokenMgr.getInstance().setThirdPushToken(token)
                            ThirdPushTokenMgr.getInstance().setPushTokenToTIM()
                        }
                    } catch (e: ApiException) {
                        LogUtils.i("huawei get token failed, $e")
                    }
                }
            }.start()
        } else if (BrandUtil.isBrandVivo()) {
            LogUtils.i("vivo support push: " + PushClient.getInstance(applicationContext).isSupport)
            PushClient.getInstance(applicationContext).turnOnPush(object : IPushActionListener {
                override fun onStateChanged(state: Int) {
                    // State 0 counts as success; the registration id is then read back from
                    // PushClient and stored as the third-party token.
                    if (state == 0) {
                        val regId: String =
                            PushClient.getInstance(applicationContext).regId
                        LogUtils.i("vivo push open vivo push success regId = $regId")
                        //这里把regId存到第三方的推送token中。
                        ThirdPushTokenMgr.getInstance().setThirdPushToken(regId)
                        ThirdPushTokenMgr.getInstance().setPushTokenToTIM()
                    } else {
                        LogUtils.i("vivo push open vivo push fail state = $state")
                    }
                }
            })
        } else if (BrandUtil.isBrandOppo()) {
            val oppoPush = OPPOPushImpl()
            val context: Context = this
            // The same OPPOPushImpl both creates the notification channel and serves as the
            // callback passed to register.
            oppoPush.createNotificationChannel(context)
            HeytapPushManager.init(context, false)
            HeytapPushManager.register(context, "", "", oppoPush)
        }
    }

    companion object {
        /**
         * Because it lives in the companion object, the last back-press time is shared by every
         * MainActivity instance and survives activity recreation within the process.
         */
        private var lastTimeStamp: Long = 0
    }
}
