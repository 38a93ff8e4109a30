/*
 * Presenter-backed version of the same screen base, which ties a TBasePresenter's lifetime to the
 * fragment's view. Call order: onCreate creates the presenter and attaches this fragment as its
 * view; onCreateView inflates and binds; onViewCreated attaches again if a rebuilt view left the
 * presenter detached, then runs initView and initTitle; the first onResume per view calls
 * presenter.start(); onDestroyView unbinds, detaches the presenter and resets the first-visible
 * flag. The presenter object itself lives as long as the fragment, while its view reference and
 * disposables live as long as each view.
 */
package com.design.decorate.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import butterknife.ButterKnife
import butterknife.Unbinder

import com.blankj.utilcode.util.LogUtils
import com.design.decorate.MyApplication
import com.design.decorate.R
import com.design.decorate.activity.login.LoginActivity
import com.design.decorate.dialog.LoadDialog
import com.design.decorate.utils.KeyboardUtils

/**
 * V is the view interface the presenter talks to, and T is a presenter bound to that same V.
 */
abstract class TBaseFragment<V : TIBaseView<*>, T : TBasePresenter<V>> : Fragment() {
    private var isFirstVisible = false
    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var rootView: View

    /**
     * Created once in onCreate and kept across view rebuilds; only its view and disposables are
     * reset.
     */
    @JvmField
    var mPresenter: T? = null
    /**
     * Assigned in onCreateView; onDestroyView reads it, so it throws if no view was ever created.
     */
    private lateinit var  bind: Unbinder
    @JvmField
    protected var mActivityContext: Context? = null

    private var loadDialog: LoadDialog? = null

    private var imm: InputMethodManager? = null
    private var toolbar: Toolbar? = null
    private var mTvTitleName: TextView? = null
    private var rlBack: RelativeLayout? = null
    private var mIvBack: ImageView? = null
    private var tvLeftTitle: TextView? = null
    private var tvRightTitle: TextView? = null
    private var mIvRight: ImageView? = null

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isFirstVisible = true
        // The presenter is created before it is attached, and both happen before any view exists.
        mPresenter = createPresenter()
        // the concrete fragment is expected to implement its own view interface V
        mPresenter!!.attachView(this as V)
        mActivityContext = context
    }

    /**
     * Returns true when MyApplication.isLogin is set; otherwise it starts LoginActivity with a
     * vertical slide and returns false.
     */
    fun isLogin(): Boolean {
        var loginStatus = true
        if (!MyApplication.isLogin) {
            start2Activity(LoginActivity::class.java)
            (mActivityContext as Activity?)!!.overridePendingTransition(R.anim.vertical_text_view_in,R.anim.vertical_text_view_out)
            loginStatus = false
        }
        return loginStatus
    }


    /**
     * 第一次加载
     */
    protected open fun onFragmentFirstVisible() {
        LogUtils.i(javaClass.simpleName, "第一次显示")
        // Runs once per view lifetime, so a rebuilt view starts the presenter again.
        mPresenter!!.start()
    }

    /**
     * 显示隐藏
     * @param isVisible Boolean
     */
    protected open fun onFragmentVisibleChange(isVisible: Boolean) {
        if (isVisible) {
            LogUtils.i(javaClass.simpleName, "显示")
        } else {
            LogUtils.i(javaClass.simpleName, "隐藏")
        }
    }

    protected abstract fun createPresenter(): T

    /**
     * rootView is lateinit here, so the returned view is never null.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(getLayoutID(), null)
        toolbar = rootView.findViewById(R.id.toolbar)
        mTvTitleName = rootView.findViewById(R.id.tv_title)
        rlBack = rootView.findViewById(R.id.rl_back)
        mIvBack = rootView.findViewById(R.id.imv_Left)
        tvLeftTitle = rootView.findViewById(R.id.tv_left_title)
        tvRightTitle = rootView.findViewById(R.id.tv_right)
        mIvRight = rootView.findViewById(R.id.imv_Right)
        // The Unbinder is kept for onDestroyView.
        bind = ButterKnife.bind(this, rootView)
        return rootView
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A view made again after onDestroyView (detach, back stack) attaches the presenter again.
        if (mPresenter!!.view == null) mPresenter!!.attachView(this as V)
        initView()
        initTitle(mIvBack, tvLeftTitle, mTvTitleName, tvRightTitle,mIvRight, toolbar)
    }

    override fun onResume() {
        super.onResume()
        // Example: create, then resume calls start(); pause and resume log a change; destroying
        // the view detaches the presenter and sets the flag; after the rebuild, onViewCreated
        // attaches again and the next resume calls start() once more.
        if (isFirstVisible) {
            onFragmentFirstVisible()
            isFirstVisible = false
        } else {
            onFragmentVisibleChange(true)
        }
    }

    override fun onPause() {
        super.onPause()
        LogUtils.e("隐藏" + javaClass.simpleName)
        onFragmentVisibleChange(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        bind.unbind() //解除butterknife
        // This clears the presenter's disposables and view, so subscriptions added for the old
        // view stop here.
        mPresenter!!.detachView() //释放presenter
        // Resetting the flag makes the next view's first resume start the presenter again.
        isFirstVisible = true
        LogUtils.e("销毁fragment:" + javaClass.simpleName)
    }


    protected fun showLoading() {
        // One dialog is created lazily and reused.
        if (loadDialog == null) {
            loadDialog = LoadDialog(mActivityContext, true)
        }
        loadDialog!!.show(mActivityContext)
    }

    protected fun dismissLoading() {
        // Does nothing when no dialog exists or it is not showing.
        if (loadDialog != null) {
            if (loadDialog!!.isShowing) {
                loadDialog!!.dismiss(mActivityContext)
            }
        }
    }

    protected fun hideKeyBoard(viewList: List<View?>?) {
        KeyboardUtils.hideSoftKeyboard(mActivityContext, viewList)
    }

    protected fun showKeyBoard(focus: View?) {
        var focusView: View? = focus
        // Does nothing unless the captured context is an Activity; the manager is cached after the
        // first lookup.
        if (mActivityContext != null && mActivityContext is Activity) {
            if (imm == null) {
                imm = mActivityContext?.applicationContext?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            }
            // Without an explicit view, this uses the activity's current focus; if there is none,
            // nothing is shown.
            if (focusView == null) {
                focusView = (mActivityContext as Activity).currentFocus
            }
            if (focusView != null) {
                imm!!.showSoftInput(focusView, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }

    fun start2Activity(clazz: Class<*>?) {
        // Throws if the context has not been captured yet.
        getmActivityContext()!!.startActivity(Intent(getmActivityContext(), clazz))
    }

    fun start2Activity(intent: Intent?) {
        getmActivityContext()!!.startActivity(intent)
    }

    abstract  fun getLayoutID(): Int

    fun getmActivityContext(): Context? {
        return mActivityContext
    }

    abstract fun initView()
    /**
     * Empty open hook that receives the looked-up title views, each possibly null.
     */
    open fun initTitle(
        ivBack: ImageView?,
        tvBack: TextView?,
        titleName: TextView?,
        tvRightTitle: TextView?,
        ivRight: ImageView?,
        toolbar: Toolbar?
    ) {
    }
}
