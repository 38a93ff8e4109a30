/*
 * Binds each question row for the list that QAListPresenter fills. A row shows the asker's avatar
 * with rounded corners, the nickname and question, an answer only when there is one, and the
 * participation text. It also shows a nested horizontal list of participant avatars through
 * AvatarListAdapter, which crops them to circles. Taps on write_answer_tv and item_body go to the
 * adapter's child-click listener.
 */
package com.design.decorate.fragment.main.homev2.qa.adapter

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.design.decorate.R
import com.design.decorate.bean.qa.QAListItem

class QAListAdapter : BaseQuickAdapter<QAListItem, BaseViewHolder>(R.layout.item_qa_list) {
    /**
     * Built once on first use and shared by every row; DATA keeps the fetched source bytes in
     * Glide's disk cache.
     */
    private val optionsImage by lazy {
        return@lazy RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .placeholder(R.mipmap.placeholder)
            .error(R.mipmap.placeholder)
            .transform(FitCenter(), RoundedCorners(4))
    }

    override fun convert(helper: BaseViewHolder, item: QAListItem) {
        helper.addOnClickListener(R.id.write_answer_tv)
        helper.addOnClickListener(R.id.item_body)
        Glide.with(mContext)
            .load(item.userAvatar)
            .apply(optionsImage)
            .into(helper.itemView.findViewById<ImageView>(R.id.user_avatar_iv))
        helper.setText(R.id.user_nick_name_tv, item.userNickName)
        helper.setText(R.id.question_title_tv, item.question)
        val answer = item.answer
        // setGone shows answer_tv only for a non-empty answer, so both null and "" hide it; the
        // text is still set to "" for null so a reused row drops the previous item's answer.
        helper.setGone(R.id.answer_tv, !answer.isNullOrEmpty())
        helper.setText(R.id.answer_tv, answer ?: "")
        helper.setText(R.id.partake_num_str_tv, item.partakeNumStr)
        val avatarRv = helper.getView<RecyclerView>(R.id.partake_avatar_list_rv)
        // A fresh adapter is made on each bind, so a reused row always shows this item's
        // partakeAvatarList.
        avatarRv.adapter = AvatarListAdapter(item.partakeAvatarList)
    }

    private class AvatarListAdapter(data: ArrayList<String>) :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_qd_list_avatar, data) {

        private val optionsImage by lazy {
            return@lazy RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(R.mipmap.placeholder)
                .error(R.mipmap.placeholder)
                .transform(FitCenter(), CircleCrop())
        }

        /**
         * A null URL is replaced with an empty string, so Glide always gets a non-null model.
         */
        override fun convert(helper: BaseViewHolder, item: String?) {
            Glide.with(mContext)
                .load(item ?: "")
                .apply(optionsImage)
                .into(helper.itemView.findViewById<ImageView>(R.id.user_avatar_iv))
        }
    }
}
