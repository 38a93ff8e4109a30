/*
 * Declares the view callbacks for a Q&A list, where loaded data is a list of QAListItem. Each
 * callback forwards to TIBaseView's inherited implementation.
 */
package com.design.decorate.fragment.main.homev2.qa

import com.design.decorate.base.TIBaseView
import com.design.decorate.bean.qa.QAListItem
import java.util.ArrayList

interface IQAListView : TIBaseView<ArrayList<QAListItem>> {

    override fun onLoadData(b: ArrayList<QAListItem>) = super.onLoadData(b)

    override fun onLoadError(msg: String) = super.onLoadError(msg)

    override fun onNetError(msg: String) = super.onNetError(msg)

}
