/*
 * View type that adds no members to TIBaseView, typed with Any? data.
 */
package com.design.decorate.activity.common

import com.design.decorate.base.TIBaseView

interface ICommonWebView : TIBaseView<Any?>
