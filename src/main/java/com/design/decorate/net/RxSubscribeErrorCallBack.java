/*
 * API subscriber that passes every item straight to onSuccess without checking a response code. It
 * turns stream errors into a toast plus onFail or onNetError, the same way as the code-checking
 * subscriber.
 */
package com.design.decorate.net;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.design.decorate.R;
import com.design.decorate.utils.ResUtils;

import io.reactivex.subscribers.ResourceSubscriber;

import java.net.SocketTimeoutException;

import retrofit2.HttpException;

public abstract class RxSubscribeErrorCallBack<T> extends ResourceSubscriber<T> {


  @Override
  public void onStart() {
    // The super call is needed: ResourceSubscriber's default onStart requests unbounded items.
    super.onStart();
  }

  @Override
  public void onNext(T response) {
    try {
      // Exceptions from onSuccess are caught and logged here, not sent to onError.
      onSuccess(response);
    } catch (Exception e) {
      e.printStackTrace();
      LogUtils.e(e.getMessage());
    }
  }

  @Override
  public void onError(Throwable t) {
    try {
      t.printStackTrace();
      LogUtils.e("请求失败:" + t.getMessage());
      // Being offline is tested first and wins over the exception type; timeouts and other errors
      // call onFail, while HTTP errors and no connection call onNetError.
      if (!NetworkUtils.isConnected()) {
        ToastUtils.showShort(ResUtils.getString(R.string.base_netError));
        onNetError(ResUtils.getString(R.string.base_netError));
      } else if (t instanceof SocketTimeoutException) {
        ToastUtils.showShort("连接超时");
        onFail(ResUtils.getString(R.string.connect_time_out));
      } else if (t instanceof HttpException) {
        ToastUtils.showShort(ResUtils.getString(R.string.server_error));
        onNetError(ResUtils.getString(R.string.server_error));
      } else {
        ToastUtils.showShort(ResUtils.getString(R.string.base_request_failed));
        onFail(ResUtils.getString(R.string.base_request_failed));
      }

    } catch (Exception e) {
      e.printStackTrace();
      LogUtils.e(e.getMessage());
    }
  }

  @Override
  public void onComplete() {

  }

  /**
   * 请求成功回调
   */
  protected abstract void onSuccess(T o);


  /**
   * 请求失败,业务错误
   */
  protected abstract void onFail(String msg);

  /**
   * 请求失败，网络错误
   */
  protected abstract void onNetError(String msg);

}
