/*
 * Callback that hands one untyped result object back to its caller.
 */
package com.design.decorate.service;

/**
 * 数据回调
 */
public interface DataCallback {
    void callBack(Object obj);
}
