/*
 * Fills each reply row with the replier's avatar, nickname, like count and like state, expandable
 * content and a short creation time. The image options and the date format are built once per
 * adapter and reused by every convert call. The like counter is registered as a child click, so
 * the host handles like taps.
 */
package com.design.decorate.adapter.qa

import android.annotation.SuppressLint
import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.TimeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.design.decorate.R
import com.design.decorate.bean.qa.ReplyData
import com.design.decorate.widget.ExpandableTextView
import java.util.Date

/**
 * 回复列表adapter
 */
class ReplyListAdapter : BaseQuickAdapter<ReplyData, BaseViewHolder>(R.layout.item_qa_reply_list) {

    /**
     * Built lazily on first bind. Avatars are fit-centred with Glide's 4-pixel rounded corners,
     * and the placeholder shows both while loading and on error.
     */
    private val optionsImage: RequestOptions by lazy {
        RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA)
            .placeholder(R.mipmap.placeholder)
            .error(R.mipmap.placeholder)
            .transform(FitCenter(), RoundedCorners(4))
    }

    @SuppressLint("SimpleDateFormat")
    private val dateFormat = TimeUtils.getSafeDateFormat("MM-dd HH:mm")

    override fun convert(helper: BaseViewHolder, item: ReplyData?) {
        helper.addOnClickListener(R.id.like_num_tv)

        Glide.with(mContext).load(item?.headUrl)
            .apply(optionsImage)
            .into(helper.itemView.findViewById<ImageView>(R.id.user_avatar_iv))

        helper.setText(R.id.user_nick_name_tv, item?.nickname)


        val likeNumber: TextView = helper.getView<TextView>(R.id.like_num_tv)
        // Elvis binds tighter than >=, so a null item or a null count is read as 0. A count of 0
        // shows no number, while 5 shows "5".
        likeNumber.text = if (item?.praiseNo ?: 0 >= 1) (item?.praiseNo ?: 0).toString() else ""
        if (item?.isPraise == true) {
            likeNumber.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_liked, 0, 0, 0)
        } else {
            likeNumber.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_un_like, 0, 0, 0)
        }


        val contentTextView = helper.getView<ExpandableTextView>(R.id.content_etv)
        // The expandable view gets a fixed width of 300dp before its suffix colours and text are
        // set.
        contentTextView.initWidth(SizeUtils.dp2px(300f))
        contentTextView.setCloseInNewLine(false)
        contentTextView.setOpenSuffixColor(Color.parseColor("#929292"))
        contentTextView.setCloseSuffixColor(Color.parseColor("#929292"))
        contentTextView.setOriginalText(item?.content)

        // A missing creation time falls back to the current time, formatted as month-day
        // hour:minute.
        val time = item?.createTime ?: Date()
        helper.setText(R.id.time_tv, dateFormat.format(time))
    }
}
