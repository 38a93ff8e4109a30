package com.design.decorate.base

import com.blankj.utilcode.util.ToastUtils

/**
 * By default, loaded data is ignored and both errors are shown as a short toast.
 */
interface TIBaseView <B>{
    // 数据加载回调
    fun onLoadData(b: B) {}

    // 业务数据异常
    fun onLoadError(msg: String?) {
        ToastUtils.showShort(msg)
    }

    // 网络异常
    fun onNetError(msg: String?) {
        ToastUtils.showShort(msg)
    }
}
