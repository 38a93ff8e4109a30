/*
 * Main-screen view contract that adds nothing to TIBaseView with an Any payload.
 */
package com.design.decorate.activity.main

import com.design.decorate.base.TIBaseView

interface IMainView : TIBaseView<Any>
