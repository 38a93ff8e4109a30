/*
 * Generic base for presenter-driven screens. onCreate styles the status bar, inflates the subclass
 * layout, binds ButterKnife and creates and attaches the presenter. It then finds the optional
 * header widgets and starts the presenter before handing off to initTitle and initView. onDestroy
 * releases the binding, the presenter, a shared RxJava SubscriptionList and any ImmersionBar.
 * Subclasses supply the layout, the title setup, the view setup and the presenter, and they must
 * implement their view type V.
 */
package com.design.decorate.base

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import butterknife.ButterKnife
import butterknife.Unbinder
import com.blankj.utilcode.util.LogUtils
import com.design.decorate.MyApplication
import com.design.decorate.R
import com.design.decorate.activity.login.LoginActivity
import com.design.decorate.dialog.LoadDialog
import com.design.decorate.utils.ResUtils
import com.gyf.barlibrary.ImmersionBar
import rx.internal.util.SubscriptionList

abstract class AbsBaseActivity<V : TIBaseView<*>, T : TBasePresenter<V>> : BaseActivity(){

    /**
     * JvmName renames the generated accessors so they do not clash with the explicit
     * getPresenter() below.
     */
    @get:JvmName("presenterRef") @set:JvmName("presenterRefSet") var presenter: T? = null
    fun getPresenter(): T? = presenter
    private var unbinder: Unbinder? = null
    private var loadDialog: LoadDialog? = null
    private var mTvTitleName: TextView? = null
    private var rlBack: RelativeLayout? = null
    private var mIvBack: ImageView? = null
    protected var mImmersionBar: ImmersionBar? = null//状态栏控制类
    open var toolbar: Toolbar? = null
    protected var mSubscriptionList: SubscriptionList? = null
    private var tvRightTitle: TextView? = null
    private var mIvRight: ImageView? = null
    private var tvLeftTitle: TextView? = null


    /**
     * Lazily resolves to the activity itself. JvmName again avoids a clash with
     * getMBaseActivityContext().
     */
    @get:JvmName("mBaseActivityContextRef") protected val mBaseActivityContext: Context by lazy { this }
    protected fun getMBaseActivityContext(): Context = mBaseActivityContext

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When saved state is being restored, the app is relaunched from its launch intent and
        // this instance finishes before any view or presenter is set up. That is why onDestroy
        // null-checks each field it releases.
        if (savedInstanceState != null) {
            //获取到的PackageManager，可用于获取各种包相关的信息，再通过getLaunchInt.......获取应用的意图Intent
            val pm = baseContext.packageManager
            //拿到意图后，启动Activity
            val intent = pm.getLaunchIntentForPackage(baseContext.packageName)!!
            //清除掉原有的Activity，并创建一个新的Activity
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            finish()
            return
        }

        // From API 23 on, the status bar is drawn opaque in color_ff, and the light-status-bar
        // flag gives it dark icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val window = window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = ResUtils.getColor(R.color.color_ff)
            val decorView = window.decorView
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        setContentView(getLayoutID())
        unbinder = ButterKnife.bind(this)
        presenter = createPresenter()
        // The unchecked cast requires the subclass to implement V. The view is attached before the
        // header widgets are looked up.
        presenter?.attachView(this as V)
        // Each header widget is optional. A layout without the id yields null, which initTitle
        // must accept.
        toolbar = findViewById<View>(R.id.toolbar) as Toolbar?
        mTvTitleName = findViewById<View>(R.id.tv_title) as TextView?
        rlBack = findViewById<View>(R.id.rl_back) as RelativeLayout?
        mIvBack = findViewById<View>(R.id.imv_Left) as ImageView?
        tvLeftTitle = findViewById<View>(R.id.tv_left_title) as TextView?
        tvRightTitle = findViewById<View>(R.id.tv_right) as TextView?
        mIvRight = findViewById<View>(R.id.imv_Right) as ImageView?
        mSubscriptionList = SubscriptionList()

        if (rlBack != null)
            rlBack!!.setOnClickListener { onBackPressed() }
        // start() is called through !!, so createPresenter must not return null. It also runs
        // before initTitle and initView.
        presenter!!.start()

        initTitle(mIvBack, tvLeftTitle, mTvTitleName, tvRightTitle, mIvRight, toolbar)
        initView()
    }

    /**
     * 加载页面
     */
    protected fun showLoading() {
        // Each activity has one dialog, created on first use and reused by later calls.
        if (loadDialog == null)
            loadDialog = LoadDialog(mBaseActivityContext, true)
        loadDialog!!.show(mBaseActivityContext)
    }

    /**
     * 取消加载页面
     */
    protected fun dismissLoading() {
        // Does nothing if the dialog was never created or is already hidden.
        if (loadDialog != null) {
            if (loadDialog!!.isShowing)
                loadDialog!!.dismiss(mBaseActivityContext)
        }
    }


    /**
     * Returns true when the user is logged in. Otherwise it opens LoginActivity and returns false,
     * so callers can stop their action on false.
     */
    protected fun isLogin(): Boolean {
        return if (MyApplication.isLogin) {
            true
        } else {
            start2Activity(LoginActivity::class.java)
            false
        }
    }


    /**
     * Releases in order the view bindings, the presenter's view, the Rx subscriptions and the
     * immersion bar, then runs BaseActivity's own cleanup through super.
     */
    override fun onDestroy() {
        if (unbinder != null)
            unbinder!!.unbind()
        if (presenter != null)
            presenter!!.detachView()

        if(mSubscriptionList != null){
            mSubscriptionList!!.unsubscribe()
        }
        LogUtils.i("退出activity=====" + javaClass.simpleName)
        if (mImmersionBar != null)
            mImmersionBar!!.destroy()
        super.onDestroy()

    }


    /**
     * 初始化沉浸栏
     */
    @JvmOverloads
    fun initImmersionBar(color: Int, isFullScreen: Boolean?, isDarkFont: Boolean = true) {
        // Kept in the field so onDestroy can destroy it. @JvmOverloads gives Java callers a form
        // in which isDarkFont defaults to true.
        mImmersionBar = ImmersionBar.with(this)
        // A null isFullScreen throws. Full screen means a transparent bar with content drawn under
        // it, otherwise a coloured bar with content fitted below it.
        if (isFullScreen!!) {
            mImmersionBar?.statusBarDarkFont(isDarkFont)?.transparentStatusBar()?.fitsSystemWindows(false)?.init()
        } else {
            mImmersionBar?.statusBarColor(color)?.fitsSystemWindows(true)?.statusBarDarkFont(isDarkFont)?.init()
        }
    }


    protected fun start2Activity(clazz: Class<*>) {
        startActivity(Intent(mBaseActivityContext, clazz))
    }

    protected fun start2Activity(intent: Intent) {
        startActivity(intent)
    }

    abstract fun getLayoutID(): Int

    abstract fun initView()

    abstract fun initTitle(ivBack: ImageView?, tvBack: TextView?, titleName: TextView?, tvRightTitle: TextView?,
                           ivRight: ImageView?, toolbar: Toolbar?)

    /**
     * Called once from onCreate after ButterKnife binding. A null result makes presenter!!.start()
     * throw.
     */
    protected abstract fun createPresenter(): T?
}
