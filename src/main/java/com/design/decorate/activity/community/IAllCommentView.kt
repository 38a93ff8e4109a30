/*
 * View contract for the all-comments screen, taking untyped load results.
 */
package com.design.decorate.activity.community

import com.design.decorate.base.TIBaseView

interface IAllCommentView : TIBaseView<Any>
