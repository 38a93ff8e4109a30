/*
 * Shows the user's own Q&A screen. It has a back button and a fixed title, then a tab strip over a
 * pager whose two fragments list the user's questions and answers. Titles and fragments are built
 * as parallel lists and passed together to the pager adapter, and the tab layout is then bound to
 * the pager.
 */
package com.design.decorate.activity.qa.mine

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.androidkun.xtablayout.XTabLayout
import com.design.decorate.R
import com.design.decorate.adapter.MyFragmentPagerAdapter
import com.design.decorate.base.BaseActivity
import com.design.decorate.fragment.mine.MineIssueFragment
import com.design.decorate.fragment.mine.MineReplyListFragment

/**
 * 我的问答
 */
class MineQAActivity : BaseActivity() {


    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, MineQAActivity::class.java))
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mine_qa)

        findViewById<View>(R.id.imv_Left).setOnClickListener { onBackPressed() }
        findViewById<TextView>(R.id.tv_title).text = "我的问答"

        val tab = findViewById<XTabLayout>(R.id.content_xtl)
        val pager = findViewById<ViewPager>(R.id.content_pager)

        val classes = mutableListOf<String>()
        val views = mutableListOf<Fragment>()

        classes.add("我的问题")
        classes.add("我的回答")

        // Kept in the same order as the titles above, because both lists are passed side by side
        // to the adapter.
        views.add(MineIssueFragment())
        views.add(MineReplyListFragment())

        classes.forEach {
            tab.addTab(tab.newTab().setText(it))
        }


        val adapter = MyFragmentPagerAdapter(supportFragmentManager, views, classes)

        pager.adapter = adapter
        // With two titles this is 2, so neither page is torn down when the user swipes between
        // them.
        pager.offscreenPageLimit = classes.size
        tab.setupWithViewPager(pager)
    }


}
