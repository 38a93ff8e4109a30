/*
 * A community question entry that Gson fills from renamed JSON fields and that can be passed
 * between Android components as a Parcelable. Computed getters turn the answer count, the reply
 * list and the creation time into display text. The Parcel constructor must read fields in the
 * same order that writeToParcel writes them. The reply list is carried as a JSON string.
 */
package com.design.decorate.bean.qa

import android.os.Parcel
import android.os.Parcelable

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.TimeUtils
import com.google.gson.annotations.SerializedName

import java.util.ArrayList
import java.util.Date

/**
 * 社区问家item
 */
class QAListItem(
        val id: Long,
        @SerializedName("authorHeadUrl")
        val userAvatar: String,
        @SerializedName("authorNickname")
        val userNickName: String,
        @SerializedName("title")
        val question: String,
        @SerializedName("replyTop")
        val answer: String?,
        @SerializedName("answerNo")
        val partakeNum: Int?,
        private val issueReplyAllVoList: ArrayList<ReplyData>?,
        val createTime: Date) : Parcelable {
    /**
     * Null and zero both give the no-answer text; a count of 3 gives "等3人参与回答".
     */
    val partakeNumStr: String get() {
        return if (partakeNum != null && partakeNum != 0) {
            "等${partakeNum}人参与回答"
        } else {
            "暂无回答，快来回答这个问题吧"
        }
    }

    /**
     * Uses the same null-or-zero test as partakeNumStr; a count of 5 gives "5个回答".
     */
    val answerCountStr: String get() {
        return if (partakeNum != null && partakeNum != 0) {
            "$partakeNum" + "个回答"
        } else {
            "暂无回答，快来回答这个问题吧"
        }
    }

    /**
     * A new list is built on each read, with one avatar per reply. A null headUrl becomes an empty
     * string, so positions still match the replies.
     */
    val partakeAvatarList: ArrayList<String> get() {
        val ret = ArrayList<String>()
        issueReplyAllVoList?.forEach {
            ret.add(it.headUrl ?: "")
        }
        return ret
    }

    /**
     * The output has no year, so the same day in different years looks the same.
     */
    val createTimeStr: String get() {
        return TimeUtils.date2String(createTime, "MM-dd HH:mm")
    }

    /**
     * Null strings for the three non-null text fields become empty strings.
     */
    constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readString()?:"",
            parcel.readString()?:"",
            parcel.readString()?:"",
            parcel.readString(),
            parcel.readValue(Int::class.java.classLoader) as? Int,
            GsonUtils.fromJson(parcel.readString(), GsonUtils.getListType(ReplyData::class.java)) as ArrayList<ReplyData>?,
            Date(parcel.readLong())
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(userAvatar)
        parcel.writeString(userNickName)
        parcel.writeString(question)
        parcel.writeString(answer)
        // Using writeValue means a null count is kept.
        parcel.writeValue(partakeNum)
        parcel.writeString(GsonUtils.toJson(issueReplyAllVoList))
        // The Date is stored as epoch milliseconds and rebuilt with Date(long).
        parcel.writeLong(createTime.time)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QAListItem> {
        override fun createFromParcel(parcel: Parcel): QAListItem {
            return QAListItem(parcel)
        }

        override fun newArray(size: Int): Array<QAListItem?> {
            return arrayOfNulls(size)
        }
    }
}
