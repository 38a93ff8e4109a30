/*
 * Empty view contract inheriting only TIBaseView members, typed with Any.
 */
package com.design.decorate.fragment.main

import com.design.decorate.base.TIBaseView

interface IMyView : TIBaseView<Any> {
}
