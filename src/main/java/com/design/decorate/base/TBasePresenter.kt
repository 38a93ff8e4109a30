/*
 * Base presenter that keeps its view and a CompositeDisposable, sets both in attachView and clears
 * both in detachView; subclasses implement start.
 */
package com.design.decorate.base

import com.blankj.utilcode.util.LogUtils

import io.reactivex.disposables.CompositeDisposable

abstract class TBasePresenter<V : TIBaseView<*>> {
    abstract fun start()
    /**
     * JvmName renames the property's accessors so they do not clash on the JVM with the explicit
     * getView below.
     */
    @get:JvmName("viewRef") @set:JvmName("viewRefSet") var view: V? = null
    fun getView(): V? = view
    @JvmField
    var mSubscriptionList: CompositeDisposable? = null
    protected  val REQUEST_DATA_IS_NULL = "系统繁忙，请稍后重试"

    fun attachView(view: V?) {
        this.view = view
        mSubscriptionList = CompositeDisposable()
    }

    fun detachView() {
        if (mSubscriptionList != null) {
            mSubscriptionList!!.clear()
            mSubscriptionList = null
        }
        if (view != null) {
            view = null
            LogUtils.e("view被回收了"+javaClass.simpleName)
        }
    }


}
