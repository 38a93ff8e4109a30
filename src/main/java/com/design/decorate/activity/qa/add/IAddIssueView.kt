/*
 * View contract for posting a question, typed on Boolean, whose three overrides only delegate to
 * TIBaseView's defaults.
 */
package com.design.decorate.activity.qa.add

import com.design.decorate.base.TIBaseView

interface IAddIssueView : TIBaseView<Boolean> {
    override fun onLoadData(b: Boolean) {
        super.onLoadData(b)
    }

    override fun onLoadError(s: String?) {
        super.onLoadError(s)
    }

    override fun onNetError(s: String?) {
        super.onNetError(s)
    }
}
