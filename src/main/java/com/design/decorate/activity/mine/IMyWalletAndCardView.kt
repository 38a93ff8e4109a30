/*
 * View contract for the wallet and card screen, using the base view typed with Any.
 */
package com.design.decorate.activity.mine

import com.design.decorate.base.TIBaseView

interface IMyWalletAndCardView : TIBaseView<Any>
