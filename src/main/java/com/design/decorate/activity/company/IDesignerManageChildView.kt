/*
 * View for the designer role screen; it adds nothing to TIBaseView.
 */
package com.design.decorate.activity.company

import com.design.decorate.base.TIBaseView

interface IDesignerManageChildView : TIBaseView<Any>
