/*
 * Turns each CommonLocalBean into a tag view for a FlowLayout by inflating item_flowlayout and
 * showing the bean's content as its text.
 */
package com.design.decorate.adapter.common

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.design.decorate.R
import com.design.decorate.bean.common.CommonLocalBean
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

class MyTagAdapter(
    private val context: Context,
    datas: MutableList<CommonLocalBean>?,
    private val selectList: MutableList<String>
) :
    TagAdapter<CommonLocalBean>(datas) {
    override fun getView(parent: FlowLayout, position: Int, obj: CommonLocalBean): View {
        // The layout's root view must be a TextView, or the cast below throws ClassCastException.
        return LayoutInflater.from(context).inflate(
            R.layout.item_flowlayout, parent, false
        ) // 第二个参数是父容器 第三个参数是是否直接添加到父容器
            .apply {
                    (this as TextView).text = obj.content
            }
    }

}
