/*
 * Request callbacks for a view: by default data is ignored and each error shows a short toast.
 */
package com.design.decorate.base;

import com.blankj.utilcode.util.ToastUtils;

public interface TIBaseView<B> {
    // 数据加载回调
    default void onLoadData(B b) {
    }

    // 业务数据异常
    default void onLoadError(String msg) {
        ToastUtils.showShort(msg);
    }

    // 网络异常
    default void onNetError(String msg) {
        ToastUtils.showShort(msg);
    }
}
