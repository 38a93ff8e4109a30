/*
 * View callbacks for a video screen that report like, unlike and comment results, on top of
 * TIBaseView.
 */
package com.design.decorate.activity.common

import com.design.decorate.base.TIBaseView

interface IVideoPlayView : TIBaseView<Any?>{
    /**
     * 点赞/取消点赞 成功
     */
    fun thumbsUpSuccess(obj: Any?)

    /**
     * 评论成功
     */
    fun advicesSuccess(obj: Any?)
}
