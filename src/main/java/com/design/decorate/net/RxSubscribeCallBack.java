/*
 * Base subscriber for API calls whose items are BaseResponse objects. It routes each item by its
 * code to onSuccess or onFail, and turns stream errors into a toast plus onFail or onNetError;
 * subclasses supply the three callbacks.
 */
package com.design.decorate.net;

import android.content.Intent;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.design.decorate.R;
import com.design.decorate.activity.login.LoginActivity;
import com.design.decorate.bean.BaseResponse;
import com.design.decorate.global.ContextUtils;
import com.design.decorate.utils.AppManager;
import com.design.decorate.utils.ResUtils;

import io.reactivex.subscribers.ResourceSubscriber;

import java.net.SocketTimeoutException;

import retrofit2.HttpException;

public abstract class RxSubscribeCallBack<T> extends ResourceSubscriber<T> {

  /**
   * Keep the super call: ResourceSubscriber's default onStart requests unbounded items, and
   * without it no onNext would arrive.
   */
  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onNext(T response) {
    // T must be a BaseResponse; otherwise this cast throws, the catch below logs it, and no
    // callback runs.
    BaseResponse baseResponse = (BaseResponse) response;
    try {
      if (baseResponse.getCode() == 0) {
        //请求成功
        onSuccess(response);
      } else if (baseResponse.getCode() == 701) {
        // Code 701 opens the login screen from the current activity, then still reports the
        // message through onFail.
        AppManager.getAppManager().currentActivity()
            .startActivity(new Intent(ContextUtils.getContext(), LoginActivity.class));
        onFail(baseResponse.getMsg());
      } else {
        ToastUtils.showShort(baseResponse.getMsg());
        onFail(baseResponse.getMsg());
      }
    } catch (Exception e) {
      // Exceptions thrown inside onSuccess or onFail also land here and are only logged, never
      // passed to onError.
      e.printStackTrace();
      LogUtils.e(e.getMessage());
    }
  }

  @Override
  public void onError(Throwable t) {
    try {
      t.printStackTrace();
      LogUtils.e("请求失败:" + t.getMessage());
      // Connectivity is checked first, so while offline even a timeout or HTTP error is reported
      // as a network error; a timeout goes to onFail, an HttpException to onNetError.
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
