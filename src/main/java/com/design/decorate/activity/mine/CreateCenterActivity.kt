/*
 * Shows a creation center screen: a tab strip above a pager with a video page and an article page.
 * initView builds the tab titles and the fragments in matching order. It hands both lists to a
 * pager adapter, then links the tab layout to the pager. The presenter and load callbacks hold no
 * logic here.
 */
package com.design.decorate.activity.mine

import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import butterknife.BindView
import com.androidkun.xtablayout.XTabLayout
import com.design.decorate.R
import com.design.decorate.adapter.MyFragmentPagerAdapter
import com.design.decorate.base.AbsBaseActivity
import com.design.decorate.fragment.mine.ArticleFragment
import com.design.decorate.fragment.mine.VideoFragment

class CreateCenterActivity : AbsBaseActivity<CreateCenterView, CreateCenterPresenter>(), CreateCenterView {

    @BindView(R.id.x_tab_layout)
    lateinit var xTabLayout: XTabLayout
    @BindView(R.id.vp_main_pager)
    lateinit var vpMainPager: ViewPager
    /**
     * Stays null until initFragment creates it, which is why the adapter call below uses !!.
     */
    private var mFragments: MutableList<Fragment>? = null

    override fun onLoadError(msg: String?) {
    }

    override fun onNetError(msg: String?) {
    }

    override fun onLoadData(o: Any?) {
    }

    override fun initView() {
        initFragment()
    }

    /**
     * Titles and fragments are added in the same index order, so title 0 labels the video page and
     * title 1 labels the article page.
     */
    private fun initFragment() {
        val mTitles = ArrayList<String>();
        mTitles.add("视频")
        mTitles.add("文章")

        // The list is created only when null, so a second call would append two more fragments to
        // the existing list.
        mFragments?:let {
            mFragments = ArrayList()
        }

        mFragments?.run {
            add(VideoFragment())
            // Touching xTabLayout before the view is bound throws, because the property is
            // lateinit.
            xTabLayout.addTab(xTabLayout.newTab().setText(mTitles[0]))
            add(ArticleFragment())
            xTabLayout.addTab(xTabLayout.newTab().setText(mTitles[1]))
        }

        vpMainPager.adapter = MyFragmentPagerAdapter(supportFragmentManager, mFragments!!, mTitles)
        // With two titles, this keeps both pages alive off screen, so switching tabs does not
        // recreate either fragment.
        vpMainPager.offscreenPageLimit = mTitles.size
        xTabLayout.setupWithViewPager(vpMainPager)
    }

    override fun initTitle(ivBack: ImageView?, tvBack: TextView?, titleName: TextView?, tvRightTitle: TextView?, ivRight: ImageView?, toolbar: Toolbar?) {
        titleName?.setText(R.string.create_center)
    }

    override fun createPresenter(): CreateCenterPresenter {
        return CreateCenterPresenter()
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_create_center
    }
}
