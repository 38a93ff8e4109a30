/*
 * Hosts the home screen's five tabs, each backed by a child fragment in a ViewPager, plus a pop-up
 * menu for posting an article, video or question. initView builds a title list and a fragment list
 * in matching order, hands both to the pager adapter, and links the tab strip to the pager. The
 * pop-up is inflated on the first tap of the add button and reused afterwards. Each menu entry
 * checks login before dismissing the menu and opening its screen.
 */
package com.design.decorate.fragment.main.homev2

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.androidkun.xtablayout.XTabLayout
import com.design.decorate.R
import com.design.decorate.activity.common.TransparentTitleWebViewActivity
import com.design.decorate.activity.community.SendVideoActivity
import com.design.decorate.activity.qa.add.AddIssueActivity
import com.design.decorate.adapter.MyFragmentPagerAdapter
import com.design.decorate.base.BaseFragment
import com.design.decorate.fragment.main.CommunityFragment
import com.design.decorate.fragment.main.homev2.article.HomeV2ArticleFragment
import com.design.decorate.fragment.main.homev2.qa.QAListFragment
import com.design.decorate.fragment.main.homev2.recommend.HomeV2RecommendFragment
import com.design.decorate.fragment.main.homev2.video.HomeV2VideoFragment
import com.design.decorate.utils.DensityUtil
import com.design.decorate.widget.MyPopupWindow

class HomeV2Fragment : BaseFragment() {
    /**
     * Lives as long as the fragment object, not its view, so the same child fragment instances
     * survive view re-creation.
     */
    private val mFragments = ArrayList<Fragment>()
    private var mPopupWindow: MyPopupWindow? = null
    override fun initView() {
        val titleList = ArrayList<String>()
        titleList.add("推荐")
        titleList.add("视频")
        titleList.add("文章")
        titleList.add("问答")
        titleList.add("社区")
        // Titles are rebuilt on every call, but fragments are only added when the list is empty;
        // without this guard a second initView would give ten pages against five titles.
        if (mFragments.isEmpty()) {
            mFragments.add(HomeV2RecommendFragment.newInstance())
            mFragments.add(HomeV2VideoFragment.newInstance())
            mFragments.add(HomeV2ArticleFragment.newInstance())
            mFragments.add(QAListFragment.newInstance())
            mFragments.add(CommunityFragment())
        }

        requireView().findViewById<View>(R.id.add_iv)
            .setOnClickListener {
                showPop(it)
            }

        val xTabLayout = requireView().findViewById<XTabLayout>(R.id.x_tab_layout)
        val viewPager = requireView().findViewById<ViewPager>(R.id.home_v2_pager)
        for (tab in titleList) {
            xTabLayout.addTab(xTabLayout.newTab().setText(tab))
        }
        // The page at index i of mFragments is shown under title i, so the two lists must keep the
        // same order and length.
        val pagerAdapter = MyFragmentPagerAdapter(
            childFragmentManager,
            mFragments,
            titleList
        )
        viewPager.adapter = pagerAdapter
        // The limit equals the page count (5), so all five pages stay alive while switching tabs.
        viewPager.offscreenPageLimit = titleList.size
        xTabLayout.setupWithViewPager(viewPager)
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_home_v2
    }

    private fun showPop(it: View) {
        // The window and its three click listeners are created only once; later taps show the same
        // instance again.
        if (mPopupWindow == null) {
            val popContentView =
                LayoutInflater.from(mActivityContext).inflate(R.layout.pop_home_main_send, null, false)
            mPopupWindow = MyPopupWindow(
                popContentView,
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true
            )
            val tvSendArticle = popContentView.findViewById<TextView>(R.id.tv_send_article)
            val tvSendVideo = popContentView.findViewById<TextView>(R.id.tv_send_video)
            val tvSendIssue = popContentView.findViewById<TextView>(R.id.tv_send_issue)
            tvSendVideo.setOnClickListener {
                // When the user is not logged in, the menu is not dismissed and no screen opens.
                if (isLogin()) {
                    mPopupWindow?.dismiss()
                    start2Activity(SendVideoActivity::class.java)
                }
            }
            tvSendArticle.setOnClickListener {
                if (isLogin()) {
                    mPopupWindow?.dismiss()
                    //发文章
                    val intent = Intent(mActivityContext, TransparentTitleWebViewActivity::class.java)
                    intent.putExtra("param1", "https://app.example/#/publishActive01")
                    start2Activity(intent)
                }
            }
            tvSendIssue.setOnClickListener {
                if (isLogin()) {
                    mPopupWindow?.dismiss()
                    AddIssueActivity.start(requireActivity())
                }
            }
        }
        // The offsets of -35dp and -5dp are converted to pixels for the screen density and place
        // the menu left of and slightly above the anchor's bottom-left corner.
        mPopupWindow?.showAsDropDown(
            it,
            DensityUtil.dip2px(mActivityContext, -35F),
            DensityUtil.dip2px(mActivityContext, -5F)
        )
    }
}
