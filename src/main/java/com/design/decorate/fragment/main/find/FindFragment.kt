/*
 * Shows a banner carousel, a hot-content list and a paged list of entries on one screen. Each
 * section is requested from the presenter, and its result comes back through the IFindView
 * callbacks. The `page` counter is shared by initData, pull-to-refresh, load-more, the error
 * callbacks and onLoadData, which advances it after every successful page. Outside debug builds
 * the fragment also starts location: a location success calls localChange, which sets the title to
 * the address and reloads every section.
 */
package com.design.decorate.fragment.main.find

import android.content.Intent
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.design.decorate.MyApplication
import com.design.decorate.R
import com.design.decorate.activity.address.SelectAddressActivity
import com.design.decorate.activity.common.CommonWebActivity
import com.design.decorate.activity.common.TransparentTitleWebViewActivity
import com.design.decorate.activity.common.VideoPlayActivity
import com.design.decorate.activity.detail.ShopDetailActivity
import com.design.decorate.adapter.main.DecorateMainAdapter
import com.design.decorate.base.TBaseFragment
import com.design.decorate.bean.common.BannerBean
import com.design.decorate.bean.decorate.DecorateListBean
import com.design.decorate.bean.decorate.FindPageData
import com.design.decorate.bean.rxbus.LocationNotice
import com.design.decorate.dialog.ApplyLocationPermissionsDialog
import com.design.decorate.fragment.main.find.adapter.FindHotModuleAdapter
import com.design.decorate.modulex.AMapHelper
import com.design.decorate.modulex.TencentIMHelper
import com.design.decorate.net.MyGlideImageLoader
import com.design.decorate.net.RxBus
import com.design.decorate.utils.LogUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.youth.banner.Banner
import com.youth.banner.Transformer
import com.youth.banner.view.BannerViewPager

class FindFragment : TBaseFragment<IFindView, FindPresenter>(), IFindView {

    private lateinit var banner: Banner
    private lateinit var title: TextView
    private lateinit var hotModuleRecyclerView: RecyclerView
    private lateinit var mSmartRefreshLayout: SmartRefreshLayout
    private lateinit var mRecyclerView: RecyclerView
    /**
     * Next page number to request. Because onLoadData advances it after each success, `page == 1`
     * in a callback means the response was for a first-page load.
     */
    private var page = 1
    /**
     * Also used to detect the end of the list: a page with fewer items than this turns load-more
     * off.
     */
    private val pageSize = 30
    private val mainAdapter = DecorateMainAdapter(R.layout.item_decorate_main_list, null)
    /**
     * Matched in onRequestPermissionsResult to continue the location flow after the permission
     * prompt.
     */
    private val applyPermissionsCode = 1002

    override fun initView() {
        // The IM SDK is initialised here only while the application-level flag reports it has not
        // been set up yet.
        if (!MyApplication.imInit) {
            TencentIMHelper.initSdk(MyApplication.instance)
        }
        banner = requireView().findViewById(R.id.banner)
        title = requireView().findViewById(R.id.title)
        hotModuleRecyclerView = requireView().findViewById(R.id.hot_module_rv)
        mSmartRefreshLayout = requireView().findViewById(R.id.content_srl)
        mRecyclerView = requireView().findViewById(R.id.content_list_rv)

        requireView().findViewById<View>(R.id.choice_location_v).setOnClickListener {
            SelectAddressActivity.start(requireActivity())
        }
        mRecyclerView.adapter = mainAdapter
        mSmartRefreshLayout.setOnRefreshListener {
            page = 1
            initData()
        }
        // Load-more requests the current value of `page`, which onLoadData has already advanced.
        // For example, after the first page arrives it requests page 2.
        mainAdapter.setOnLoadMoreListener(
            { mPresenter?.loadDecorateList(page, pageSize) },
            mRecyclerView
        )
        mainAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, i ->
            val item = mainAdapter.getItem(i)
            item?.run { ShopDetailActivity.start(requireActivity(), sid) }
        }
        // Debug builds skip location, so the title keeps whatever the layout supplies.
        if (!AppUtils.isAppDebug()) {
            startLocation()
        }
        initData()
    }

    private fun initData() {
        page = 1
        // The loading view shows until a success or error callback replaces it.
        mainAdapter.setEmptyView(R.layout.empty_status_loading, mRecyclerView)
        // Three independent requests are made here. Only the list request drives `page` and the
        // refresh and load-more state.
        mPresenter?.loadDecorateBannerList()
        mPresenter?.loadHotModuleData()
        mPresenter?.loadDecorateList(page, pageSize)
    }

    override fun createPresenter(): FindPresenter = FindPresenter()

    override fun getLayoutID(): Int = R.layout.fragment_find

    override fun loadBannerSuccess(list: List<BannerBean>?) {
        // The banner and its info overlay are hidden or shown together.
        if (list.isNullOrEmpty()) {
            banner.visibility = View.GONE
            requireView().findViewById<View>(R.id.show_banner_info_cl).visibility = View.GONE
        } else {
            banner.visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.show_banner_info_cl).visibility = View.VISIBLE
            banner.setBannerStyle(1)
            banner.setImageLoader(MyGlideImageLoader(0))
            banner.setImages(list)
            banner.setBannerAnimation(Transformer.Default)
            // A tap opens the web page only when the banner has a non-empty url. The banner name
            // goes in the second extra.
            banner.setOnBannerListener { position ->
                val bannerBean = list[position]
                if (!TextUtils.isEmpty(bannerBean.url)) {
                    val intent = Intent(mActivityContext, CommonWebActivity::class.java)
                    intent.putExtra("param1", bannerBean.url)
                    intent.putExtra("param2", bannerBean.name)
                    start2Activity(intent)
                }
            }
            // Total shown after the current number, for example "/5" with five banners.
            // onPageSelected fills in the current number as position + 1.
            view?.findViewById<TextView>(R.id.banner_count_tv)?.text = "/${list.size}"
            banner.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                    view?.findViewById<TextView>(R.id.banner_current_number_tv)?.text =
                        (position + 1).toString()
                }

                override fun onPageScrollStateChanged(state: Int) {
                }

            })
            view?.findViewById<View>(R.id.show_banner_info_cl)?.setOnClickListener {
                // The looping pager's item index is offset by one from the banner list
                val currentPosition =
                    banner.findViewById<BannerViewPager>(R.id.bannerViewPager).currentItem
                // For example, a pager item of 2 reads list[1].
                val bannerBean = list[currentPosition - 1]
                if (!TextUtils.isEmpty(bannerBean.url)) {
                    val intent = Intent(mActivityContext, CommonWebActivity::class.java)
                    intent.putExtra("param1", bannerBean.url)
                    intent.putExtra("param2", bannerBean.name)
                    start2Activity(intent)
                }
            }
            // Started only after the images, loader and listeners are set.
            banner.start()
        }
    }

    override fun loadHotModuleSuccess(data: FindPageData?) {
        // `&&` binds tighter than `||`, so the list is hidden when data is null or both lists are
        // empty. One non-empty list is enough to show it.
        if (data == null || data.hotArticle.isNullOrEmpty() && data.hotVideos.isNullOrEmpty()) {
            hotModuleRecyclerView.visibility = View.GONE
        } else {
            hotModuleRecyclerView.visibility = View.VISIBLE
            // A missing list becomes an empty one, so the adapter always gets two non-null lists.
            val hotAdapter = FindHotModuleAdapter(data.hotArticle ?: ArrayList(), data.hotVideos ?: ArrayList())
            hotAdapter.onClick = {
                when (it.type) {
                    1 -> {
                        val intent = Intent(mActivityContext, TransparentTitleWebViewActivity::class.java)
                        intent.putExtra("param1", "https://app.example/#/articleDetails?articleId=" + it.pid)
                        start2Activity(intent)
                    }
                    2 -> {
                        val intent = Intent(mActivityContext, VideoPlayActivity::class.java)
                        intent.putExtra("param1", it.pid)
                        intent.putExtra("param2", it.coverurl)
                        start2Activity(intent)
                    }
                    3 -> {
                        val intent = Intent(mActivityContext, CommonWebActivity::class.java)
                        intent.putExtra("param1", it.headUrl)
                        intent.putExtra("param2", it.title)
                        start2Activity(intent)
                    }
                }
            }
            hotModuleRecyclerView.adapter = hotAdapter
        }
    }

    override fun onLoadError(msg: String?) {
        ToastUtils.showShort(msg)
        // The failure view's retry button calls initData, which reloads all three sections from
        // page 1.
        mainAdapter.setEmptyView(R.layout.empty_status_fail, mRecyclerView)
        mainAdapter.emptyView.findViewById<View>(R.id.retry_btn).setOnClickListener {
            initData()
        }
        // Page 1 means the failed request was the initial or pull-to-refresh load, so the refresh
        // is closed as failed. Otherwise the load-more footer shows failure, and `page` is
        // unchanged, so a retry asks for the same page again.
        if (page == 1) {
            mSmartRefreshLayout.finishRefresh(false)
        } else {
            mainAdapter.loadMoreFail()
        }
    }

    /**
     * Handled exactly like onLoadError.
     */
    override fun onNetError(msg: String?) {
        ToastUtils.showShort(msg)
        mainAdapter.setEmptyView(R.layout.empty_status_fail, mRecyclerView)
        mainAdapter.emptyView.findViewById<View>(R.id.retry_btn).setOnClickListener {
            initData()
        }
        if (page == 1) {
            mSmartRefreshLayout.finishRefresh(false)
        } else {
            mainAdapter.loadMoreFail()
        }
    }

    override fun onLoadData(data: List<DecorateListBean>) {
        // Swapped to the empty layout so a first page with no items shows the empty state instead
        // of the loading view.
        mainAdapter.setEmptyView(R.layout.empty_status_empty, mRecyclerView)
        if (page == 1) {
            mSmartRefreshLayout.finishRefresh(true)
            mainAdapter.setNewData(data)
        } else {
            mainAdapter.loadMoreComplete()
            mainAdapter.addData(data)
        }
        // For example, 12 items (fewer than 30) ends load-more. Exactly 30 items keeps it on, so
        // the next request may return nothing.
        if (data.size < pageSize) {
            mainAdapter.loadMoreEnd()
        }
        // Advanced on every success, including a short last page.
        page++
    }

    private val mLocationListener = object : AMapHelper.LocationListener {
        override fun success() {
            localChange()
        }

        override fun error(
            isGpsOFF: Boolean,
            isPermissionException: Boolean,
            isLocationError: Boolean,
            msg: String
        ) {
            LogUtils.e(msg)
            // The flags are checked independently, so one error can trigger more than one
            // reaction.
            if (isGpsOFF) {
                ApplyLocationPermissionsDialog(requireContext()) {
                    startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                }.show()
            }
            // Calling startLocation again re-checks the permission, which shows the permission
            // dialog again if it is still missing.
            if (isPermissionException) {
                ToastUtils.showShort("没有获取到定位权限，请给予定位权限")
                startLocation()
            }
            if (isLocationError) {
                ToastUtils.showShort("定位失败")
            }
        }
    }

    override fun onDestroy() {
        // Removes the listener that startLocation registered before the fragment goes away.
        AMapHelper.removeLocationListener(mLocationListener)
        super.onDestroy()
    }

    fun startLocation() {
        // A non-zero check result means the permission is missing. The dialog then requests it
        // with applyPermissionsCode, and the answer returns through onRequestPermissionsResult.
        // The listener is registered and location started only when the check returns 0.
        if (AMapHelper.checkPermissions(requireContext()) != 0) {
            ApplyLocationPermissionsDialog(requireContext()) {
                AMapHelper.applyPermissions(
                    this@FindFragment, applyPermissionsCode
                )
            }.show()
        } else {
            AMapHelper.addLocationListener(mLocationListener)
            AMapHelper.startLocation(requireContext())
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Re-runs the check whatever was granted. If permission is still denied, the dialog
        // appears again.
        if (requestCode == applyPermissionsCode) {
            startLocation()
        }
    }

    override fun localChange() {
        // Does nothing when there is no current location data. Otherwise it sets the title to the
        // address and reloads every section from page 1.
        AMapHelper.currentLocationData?.run {
            this@FindFragment.title.text = this.addressStr
            initData()
        }
    }

}
