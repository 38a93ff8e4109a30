/*
 * Runs the mall home screen: a banner, a brand list and a paged commodity list, filled by
 * MallPresenter through the IMallView callbacks. initView connects the adapters, pull-to-refresh
 * and load-more to presenter calls. The presenter answers through loadHomeDeploySuccess/Fail and
 * loadHomeCommodityListSuccess/Fail. Three page-level stubs (loading, fail, empty) are switched so
 * at most one shows, and only while the brand list is empty, so data already on screen stays
 * visible after a later failure. Taps on brand or commodity items open CommonWebActivity only when
 * isLogin() is true.
 */
package com.design.decorate.fragment.main

import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import butterknife.BindView

import com.blankj.utilcode.util.ToastUtils
import com.design.decorate.R
import com.design.decorate.activity.common.CommonWebActivity
import com.design.decorate.adapter.mall.CommodityBrandAdapter
import com.design.decorate.adapter.mall.CommodityListAdapter
import com.design.decorate.base.TBaseFragment
import com.design.decorate.bean.common.BannerBean
import com.design.decorate.bean.mall.CommodityBasicInformationBean
import com.design.decorate.bean.mall.MallHomeDeployBean
import com.design.decorate.bean.user.UserBean
import com.design.decorate.net.MyGlideImageLoader
import com.design.decorate.utils.SPUtils
import com.design.decorate.widget.CustomLoadMoreView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.youth.banner.Banner
import com.youth.banner.Transformer
import com.youth.banner.view.BannerViewPager

class MallFragment : TBaseFragment<IMallView, MallPresenter>(), IMallView {

    private var brandListRv: RecyclerView? = null
    private var goodsListRv: RecyclerView? = null
    var banner: Banner? = null
    private val commodityBrandAdapter = CommodityBrandAdapter()
    private val commodityListAdapter = CommodityListAdapter()

    @JvmField
    @BindView(R.id.mall_home_srl)
    var mSmartRefreshLayout: SmartRefreshLayout? = null

    /**
     * Looks the views up from the fragment's root view, which is null until the layout is
     * inflated, so this must run from initView; before that the fields stay null and the later
     * safe calls on them do nothing.
     */
    private fun registerView() {
        banner = view?.findViewById(R.id.banner)
        brandListRv = view?.findViewById(R.id.brand_list_rv)
        goodsListRv = view?.findViewById(R.id.goods_list_rv)
    }

    override fun initView() {
        registerView()
        mSmartRefreshLayout = view?.findViewById(R.id.mall_home_srl)
        brandListRv?.adapter = commodityBrandAdapter
        goodsListRv?.adapter = commodityListAdapter
        commodityListAdapter.setLoadMoreView(CustomLoadMoreView())
        // Load-more asks for the next page with isRefresh false, so the presenter keeps counting
        // pages from the last successful load.
        commodityListAdapter.setOnLoadMoreListener({ mPresenter?.loadCommodity(false) }, goodsListRv)
        // Runs before any data has arrived, so the brand list is still empty and the loading stub
        // is shown.
        showLoadingPage()

        // Refresh reloads all three sources, but only the deploy callbacks call finishRefresh, so
        // the spinner stops when the deploy request ends, whatever the commodity result.
        mSmartRefreshLayout?.setOnRefreshListener {
            mPresenter?.loadDeploy()
            mPresenter?.loadCommodity(true)
            mPresenter?.loadUserInfo()
        }

        commodityBrandAdapter.setOnItemChildClickListener { _, _, position ->
            if (isLogin()) {
                // Opens only for a logged-in user. The category id is appended to GOODS_LIST_URL.
                CommonWebActivity.start(requireActivity(),commodityBrandAdapter.data[position].name, GOODS_LIST_URL + commodityBrandAdapter.data[position].id)
            }
        }

        commodityListAdapter.setOnItemChildClickListener { _, _, position ->
            if (isLogin()) {
                // Same login check as the brand list; the detail page is addressed by the tapped
                // commodity's id.
                CommonWebActivity.start(requireActivity(),commodityListAdapter.data[position].name, "https://mall.example/#/goodsDetail?id=" + commodityListAdapter.data[position].id)
            }
        }

    }

    companion object {
        private const val GOODS_LIST_URL = "https://mall.example/#/goodsList?id="
    }

    override fun createPresenter() = MallPresenter()

    /**
     * Receives the user loaded by loadUserInfo; the cast throws if anything other than a UserBean
     * is passed, and the uid is stored as text under "UID".
     */
    override fun onLoadData(b: Any) {
        val bean = b as UserBean
        SPUtils.putString("UID",bean.uid.toString())
    }

    /**
     * Replaces the brand list wholesale, then rebuilds the banner; any exception here, including
     * one from showBanner, is sent down the failure path with its message.
     */
    override fun loadHomeDeploySuccess(data: MallHomeDeployBean) {
        try {
            mSmartRefreshLayout?.finishRefresh(true)
            commodityBrandAdapter.data.clear()
            commodityBrandAdapter.data.addAll( data.commodityBrandList)
            commodityBrandAdapter.notifyDataSetChanged()
            showBanner(data.banner)
            // After a successful load the empty stub appears only if the returned brand list was
            // empty.
            showLoadDataEmptyPage()
        } catch (e: Exception) {
            e.printStackTrace()
            loadHomeDeployFail(e.message ?: "处理数据异常")
        }
    }

    override fun loadHomeDeployFail(msg: String) {
        mSmartRefreshLayout?.finishRefresh(false)
        showLoadErrorPage(msg)
    }

    /**
     * isLoadMore true appends a page, false replaces the list; isNoMoreData is true when the page
     * was short, e.g. 12 items against a page size of 30, and then loadMoreEnd stops further
     * load-more calls.
     */
    override fun loadHomeCommodityListSuccess(data: List<CommodityBasicInformationBean>,isLoadMore : Boolean, isNoMoreData: Boolean) {
        try {
            // Swaps out the loading layout set in showLoadingPage, so an empty first page shows
            // the empty layout instead of a spinner.
            commodityListAdapter.setEmptyView(R.layout.empty_status_empty, goodsListRv)
            if (isLoadMore){
                commodityListAdapter.addData(data)
            }else{
                commodityListAdapter.data.clear()
                commodityListAdapter.data.addAll(data)
                commodityListAdapter.notifyDataSetChanged()
            }
            if (isNoMoreData) {
                commodityListAdapter.loadMoreEnd()
            } else {
                commodityListAdapter.loadMoreComplete()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            loadHomeCommodityListFail(e.message ?: "处理数据异常")
        }
    }

    /**
     * Shows the page-level error, marks load-more as failed, then makes the list's empty view a
     * fail layout whose retry button reloads from page 1.
     */
    override fun loadHomeCommodityListFail(msg: String) {
        showLoadErrorPage(msg)
        commodityListAdapter.loadMoreFail()
        val view = LayoutInflater.from(context).inflate(R.layout.empty_status_fail,goodsListRv,false)
        view.findViewById<View>(R.id.retry_btn).setOnClickListener {
            mPresenter?.loadCommodity(true)
        }
        commodityListAdapter.setEmptyView(view)
    }

    /**
     * Hides the fail and empty stubs and shows the loading stub only while no brands are loaded;
     * the commodity list also gets a loading layout as its empty view.
     */
    private fun showLoadingPage() {
        requireView().findViewById<View>(R.id.empty_status_fail_vs).visibility = View.GONE
        requireView().findViewById<View>(R.id.empty_status_empty_vs).visibility = View.GONE
        val loading_vs = requireView().findViewById<View>(R.id.empty_status_loading_vs)
        loading_vs?.let {
            if(commodityBrandAdapter.data.isEmpty()){
                it.visibility = View.VISIBLE
            }else{
                it.visibility = View.GONE
            }
        }
        commodityListAdapter.setEmptyView(R.layout.empty_status_loading, goodsListRv)
    }

    /**
     * The toast always appears; the fail stub and its retry (deploy plus first commodity page, not
     * user info) appear only when no brands are loaded.
     */
    private fun showLoadErrorPage(msg: String) {
        ToastUtils.showShort(msg)
        requireView().findViewById<View>(R.id.empty_status_loading_vs).visibility = View.GONE
        requireView().findViewById<View>(R.id.empty_status_empty_vs).visibility = View.GONE
        val fail_vs = requireView().findViewById<View>(R.id.empty_status_fail_vs)
        fail_vs?.let {
            if(commodityBrandAdapter.data.isEmpty()){
                it.visibility = View.VISIBLE
                it.findViewById<View>(R.id.retry_btn).setOnClickListener {
                    mPresenter?.loadDeploy()
                    mPresenter?.loadCommodity(true)
                }
            }else{
                it.visibility = View.GONE
            }
        }
    }

    /**
     * Hides loading and fail; the empty stub shows only when the brand list is empty.
     */
    private fun showLoadDataEmptyPage() {
        requireView().findViewById<View>(R.id.empty_status_loading_vs).visibility = View.GONE
        requireView().findViewById<View>(R.id.empty_status_fail_vs).visibility = View.GONE
        val empty_vs = requireView().findViewById<View>(R.id.empty_status_empty_vs)
        empty_vs?.let {
            if(commodityBrandAdapter.data.isEmpty()){
                it.visibility = View.VISIBLE
            }else{
                it.visibility = View.GONE
            }
        }
    }


    /**
     * Reconfigures and restarts the banner on every deploy load; clickBanner maps a position to a
     * data item and opens a web page only when its url is non-empty, passing url and name as
     * "param1" and "param2".
     */
    private fun showBanner(data: List<BannerBean>) {
        banner?.setBannerStyle(1)
        banner?.setImageLoader(MyGlideImageLoader(0))
        banner?.setImages(data)
        banner?.setBannerAnimation(Transformer.Default)
        val clickBanner: (Int) -> Unit = {
            val bean = data[it]
            if (!TextUtils.isEmpty(bean.url)) {
                val intent = Intent(mActivityContext, CommonWebActivity::class.java)
                intent.putExtra("param1", bean.url)
                intent.putExtra("param2", bean.name)
                start2Activity(intent)
            }
        }
        banner?.setOnBannerListener { position ->
            clickBanner(position)
        }
        // Total count shown as "/N", e.g. 4 banners give "/4"; onPageSelected shows p0 + 1, so
        // page 0 reads "1".
        view?.findViewById<TextView>(R.id.banner_count_tv)?.text = "/${data.size}"
        banner?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {

            }
            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {

            }
            override fun onPageSelected(p0: Int) {
                view?.findViewById<TextView>(R.id.banner_current_number_tv)?.text = "${p0 + 1}"
            }
        })
        view?.findViewById<View>(R.id.show_banner_info_cl)?.setOnClickListener {
            // The inner pager's current item is shifted down by one to index data, so item 3 opens
            // data[2].
            clickBanner(banner!!.findViewById<BannerViewPager>(R.id.bannerViewPager).currentItem - 1)
        }
        // start is called last, after images, loader, animation and listeners are all set.
        banner?.start()
    }

    override fun getLayoutID() = R.layout.fragment_mall

}
