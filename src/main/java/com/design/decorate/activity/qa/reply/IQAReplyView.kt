/*
 * View contract for the answer screen, whose loaded result is a Boolean success flag.
 */
package com.design.decorate.activity.qa.reply

import com.design.decorate.base.TIBaseView

interface IQAReplyView : TIBaseView<Boolean>
