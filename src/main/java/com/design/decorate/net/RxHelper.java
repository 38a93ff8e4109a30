/*
 * Supplies a transformer for compose() that subscribes upstream on the IO scheduler and delivers
 * results on the Android main thread.
 */
package com.design.decorate.net;

import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxHelper {

  public static <T> FlowableTransformer<T, T> switchSchedulers() {
    return flowable -> flowable.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
  }


}
