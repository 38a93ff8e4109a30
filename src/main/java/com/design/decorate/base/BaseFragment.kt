/*
 * Base screen that inflates the layout the subclass names, looks up a fixed set of title bar views
 * by id, binds ButterKnife fields, and then runs initView followed by initTitle once the view
 * exists. A flag that is set in onCreate and reset in onDestroyView decides how onResume reports:
 * the first resume of each view calls onFragmentFirstVisible, and later resumes report a
 * visibility change, as onPause does. There are also helpers for a loading dialog created once,
 * the soft keyboard, starting activities, and a login check that sends the user to the login
 * screen. All of these use the context captured in onCreate.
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

abstract class BaseFragment: Fragment() {

    /**
     * True from onCreate until the first onResume, and true again after onDestroyView, so a
     * rebuilt view goes through the first-visible path once more.
     */
    private var isFirstVisible = false
    private var rootView: View? = null
    private var bind: Unbinder? = null

    /**
     * Captured in onCreate; the helpers that apply !! to it throw a NullPointerException if it is
     * still null.
     */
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


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isFirstVisible = true
        mActivityContext = context
    }

    /**
     * Returns true with no side effect when MyApplication.isLogin is set; otherwise it opens
     * LoginActivity with a vertical slide and returns false.
     */
    protected fun isLogin(): Boolean {
        var loginStatus = true
        if (!MyApplication.isLogin) {
            // The transition is applied right after startActivity, because
            // overridePendingTransition only affects the transition that is pending.
            start2Activity(LoginActivity::class.java)
            (mActivityContext as Activity?)!!.overridePendingTransition(R.anim.vertical_text_view_in,R.anim.vertical_text_view_out)

            loginStatus = false
        }
        return loginStatus
    }


    /**
     * 第一次加载
     */
    protected fun onFragmentFirstVisible() {
        LogUtils.i(javaClass.simpleName, "第一次显示")

    }

    /**
     * 显示隐藏
     * @param isVisible Boolean
     */
    protected fun onFragmentVisibleChange(isVisible: Boolean) {
        if (isVisible) {
            LogUtils.i(javaClass.simpleName, "显示")
        } else {
            LogUtils.i(javaClass.simpleName, "隐藏")
        }
    }





    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with no parent, so nothing is attached here; the fragment manager attaches the
        // returned view.
        val view = inflater.inflate(getLayoutID(), null)
        rootView = view
        if (view != null) {
            // An id that the subclass layout lacks leaves its field null, and that null is passed
            // on to initTitle.
            toolbar = view.findViewById(R.id.toolbar)
            mTvTitleName = view.findViewById(R.id.tv_title)
            rlBack = view.findViewById(R.id.rl_back)
            mIvBack = view.findViewById(R.id.imv_Left)
            tvLeftTitle = view.findViewById(R.id.tv_left_title)
            tvRightTitle = view.findViewById(R.id.tv_right)
            mIvRight = view.findViewById(R.id.imv_Right)
            // The Unbinder is kept so that onDestroyView can release these bindings.
            bind = ButterKnife.bind(this, view)
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs first, then initTitle, and both run after the lookups and bindings above.
        initView()
        initTitle(mIvBack, tvLeftTitle, mTvTitleName, tvRightTitle,mIvRight, toolbar)
    }

    override fun onResume() {
        super.onResume()
        // Example: the first resume calls onFragmentFirstVisible and clears the flag; a pause then
        // logs hidden, and the next resume logs shown.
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
        bind!!.unbind() //解除butterknife
        // Because of this reset, the first resume after the view is created again counts as first
        // visible once more.
        isFirstVisible = true
        LogUtils.e("销毁fragment:" + javaClass.simpleName)
    }


    protected fun showLoading() {
        // One dialog is created lazily and reused by every later call.
        if (loadDialog == null) {
            loadDialog = LoadDialog(mActivityContext, true)
        }
        loadDialog!!.show(mActivityContext)
    }

    protected fun dismissLoading() {
        // Does nothing when no dialog has been created yet or the dialog is not showing.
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
        // Does nothing unless the captured context is an Activity.
        if (mActivityContext != null && mActivityContext is Activity) {
            if (imm == null) {
                // The manager is fetched once from the application context and then cached.
                imm = mActivityContext?.applicationContext?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            }
            // With no view given, it falls back to the activity's currently focused view; if
            // neither exists, no keyboard is requested.
            if (focusView == null) {
                focusView = (mActivityContext as Activity).currentFocus
            }
            if (focusView != null) {
                imm!!.showSoftInput(focusView, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }

    protected fun start2Activity(clazz: Class<*>?) {
        // The intent is built from the captured context; this throws if onCreate has not run yet.
        getmActivityContext()!!.startActivity(Intent(getmActivityContext(), clazz))
    }

    protected fun start2Activity(intent: Intent?) {
        getmActivityContext()!!.startActivity(intent)
    }

    /**
     * The layout resource that onCreateView inflates.
     */
    abstract  fun getLayoutID(): Int

    fun getmActivityContext(): Context? {
        return mActivityContext
    }

    abstract fun initView()

    /**
     * Empty hook called from onViewCreated with the looked-up title views, any of which may be
     * null.
     */
    fun initTitle(
        ivBack: ImageView?,
        tvBack: TextView?,
        titleName: TextView?,
        tvRightTitle: TextView?,
        ivRight: ImageView?,
        toolbar: Toolbar?
    ) {
    }

}
