/*
 * Process-wide event bus: each posted object goes to every current subscriber, and subscribers can
 * filter by type.
 */
package com.design.decorate.net;

import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

public final class RxBus {

    private final FlowableProcessor<Object> mBus;

    private RxBus() {
        // Serialized so that posts from several threads reach subscribers one at a time; a
        // PublishProcessor delivers only events posted after a subscription starts.
        mBus = PublishProcessor.create().toSerialized();
    }

    /**
     * Holder idiom: BUS is created when get() first loads this class.
     */
    private static class Holder {
        private static final RxBus BUS = new RxBus();
    }


    public static RxBus get() {
        return Holder.BUS;
    }


    public <T> void post(T object, Class<? super T> cls) {
        mBus.onNext(object);
    }


    public <T> void post(T object) {
        mBus.onNext(object);
    }


    public <T> Flowable<T> toFlowable(Class<T> tClass) {
        return mBus.ofType(tClass);
    }


    public Flowable<Object> toFlowable() {
        return mBus;
    }


    public boolean hasSubscribers() {
        return mBus.hasSubscribers();
    }

}
