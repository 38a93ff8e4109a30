/*
 * Lets the user pick a location in one of two ways: accept the device's current fix, shown in a
 * header row, or drill down through province, city and district lists. The three RecyclerViews
 * share one screen, and only one is visible at a time. Tapping an item hides the current list,
 * shows the next one and asks the presenter for its children. The presenter's success or fail
 * callbacks then replace the loading placeholder with an empty or retry placeholder. Both paths
 * end the same way: the choice is stored through AMapHelper, a LocationNotice is posted on RxBus,
 * and the activity finishes.
 */
package com.design.decorate.activity.address

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.design.decorate.R
import com.design.decorate.adapter.article.SelectAddressAdapter
import com.design.decorate.base.AbsBaseActivity
import com.design.decorate.bean.location.ApiLocationData
import com.design.decorate.bean.rxbus.LocationNotice
import com.design.decorate.dialog.ApplyLocationPermissionsDialog
import com.design.decorate.modulex.AMapHelper
import com.design.decorate.net.RxBus
import com.design.decorate.utils.LogUtils

class SelectAddressActivity : AbsBaseActivity<IAddressView, AddressPresenter>(), IAddressView {


    override fun loadAllCountryFail(msg: String) {
    }

    override fun loadAllCountrySuccess(data: ArrayList<ApiLocationData>) {
    }


    private lateinit var provinceRv: RecyclerView
    private lateinit var cityRv: RecyclerView
    private lateinit var districtRv: RecyclerView

    /**
     * Each level has its own adapter, so stepping back with Back shows the earlier list with its
     * data still loaded.
     */
    private val provinceAdapter = SelectAddressAdapter()
    private val cityAdapter = SelectAddressAdapter()
    private val districtAdapter = SelectAddressAdapter()

    private val layoutID = R.layout.activity_select_address
    override fun getLayoutID(): Int {
        return layoutID
    }

    /**
     * Inflated on first access. startLocation and both location callbacks write into its
     * address_tv, so it exists before initView calls startLocation.
     */
    val headView: View by lazy { View.inflate(applicationContext, R.layout.item_select_address_head, null) }

    override fun initView() {
        provinceRv = findViewById(R.id.province_rv)
        cityRv = findViewById(R.id.city_rv)
        districtRv = findViewById(R.id.district_rv)

        provinceRv.adapter = provinceAdapter
        cityRv.adapter = cityAdapter
        districtRv.adapter = districtAdapter

        // The header is attached only to the province list, so the current-location row appears
        // only at the top level.
        provinceAdapter.addHeaderView(headView)


        // Runs before the province request, setting the header to its in-progress text and either
        // starting a fix or prompting for permission.
        startLocation()

        // This loading placeholder stays until loadAllProvinceSuccess or loadAllProvinceFail
        // replaces it.
        provinceAdapter.setEmptyView(R.layout.empty_status_loading, provinceRv)

        presenter?.loadAllProvince()



        // The position is saved before the request so a retry in loadAllCityFail, and the final
        // district tap, can find this province again.
        provinceAdapter.setOnItemChildClickListener { adapter, view, position ->
            currentProvincePosition = position

            provinceRv.visibility = View.GONE
            cityRv.visibility = View.VISIBLE
            cityAdapter.setEmptyView(R.layout.empty_status_loading, cityRv)

            presenter?.loadAllCity(provinceAdapter.data[position].id)
        }


        cityAdapter.setOnItemChildClickListener { adapter, view, position ->
            currentCityPosition = position

            cityRv.visibility = View.GONE
            districtRv.visibility = View.VISIBLE

            districtAdapter.setEmptyView(R.layout.empty_status_loading, districtRv)

            // currentCityPosition was set to position just above, so this is the id of the tapped
            // city.
            presenter?.loadAllDistrict(cityAdapter.data[currentCityPosition].id)
        }


        districtAdapter.setOnItemChildClickListener { adapter, view, position ->
            val data = districtAdapter.data[position]

            // The stored location combines three levels: the province name from the saved province
            // position, the city name from the saved city position, and the code, name and
            // coordinates from the tapped district.
            AMapHelper.setLocationSelectedByTheUser(AMapHelper.LocationData(provinceAdapter.data[currentProvincePosition].areaName,
                    data.adCode,
                    cityAdapter.data[currentCityPosition].areaName,
                    data.areaName,
                    data.latitude,
                    data.longitude))

            RxBus.get().post(LocationNotice(false, 1, null), LocationNotice::class.java)
            finish()

        }
    }

    /**
     * Both positions are overwritten by the click handlers before any handler or retry reads them.
     */
    private var currentProvincePosition = 1
    private var currentCityPosition = 1


    /**
     * Back moves up one level, from district to city and from city to province. Only when the
     * province list is visible does the activity close; if no list is visible, nothing happens.
     */
    override fun onBackPressed() {
        if (districtRv.visibility == View.VISIBLE) {
            districtRv.visibility = View.GONE
            cityRv.visibility = View.VISIBLE
        } else if (cityRv.visibility == View.VISIBLE) {
            cityRv.visibility = View.GONE
            provinceRv.visibility = View.VISIBLE
        } else if (provinceRv.visibility == View.VISIBLE) {
            super.onBackPressed()
        }
    }

    override fun initTitle(ivBack: ImageView?, tvBack: TextView?, titleName: TextView?, tvRightTitle: TextView?, ivRight: ImageView?, toolbar: Toolbar?) {
        titleName?.text = "所在地"
    }

    override fun createPresenter(): AddressPresenter {
        return AddressPresenter()
    }

    /**
     * The empty layout is set before data is added, so it shows only if the returned list is
     * empty. Province data is appended, not cleared.
     */
    override fun loadAllProvinceSuccess(data: ArrayList<ApiLocationData>) {
        provinceAdapter.setEmptyView(R.layout.empty_status_empty, provinceRv)
        provinceAdapter.addData(data)
    }

    override fun loadAllProvinceFail(msg: String) {
        provinceAdapter.setEmptyView(R.layout.empty_status_fail, provinceRv)
        // The retry button is looked up in the fail layout set just above; the safe call skips the
        // listener if that layout has no retry_btn.
        provinceAdapter.getEmptyView().findViewById<View>(R.id.retry_btn)?.setOnClickListener {
            provinceAdapter.setEmptyView(R.layout.empty_status_loading, provinceRv)

            presenter?.loadAllProvince()
        }
    }

    /**
     * Clearing first means choosing another province replaces the cities instead of mixing them
     * with the previous ones.
     */
    override fun loadAllCitySuccess(data: ArrayList<ApiLocationData>) {
        cityAdapter.setEmptyView(R.layout.empty_status_empty, cityRv)
        cityAdapter.data.clear()
        cityAdapter.addData(data)
    }

    override fun loadAllCityFail(msg: String) {
        cityAdapter.setEmptyView(R.layout.empty_status_fail, cityRv)
        cityAdapter.getEmptyView().findViewById<View>(R.id.retry_btn)?.setOnClickListener {
            cityAdapter.setEmptyView(R.layout.empty_status_loading, cityRv)

            // The retry reloads cities for the province saved when it was tapped.
            presenter?.loadAllCity(provinceAdapter.data[currentProvincePosition].id)
        }
    }

    override fun loadAllDistrictSuccess(data: ArrayList<ApiLocationData>) {
        districtAdapter.setEmptyView(R.layout.empty_status_empty, districtRv)
        districtAdapter.data.clear()
        districtAdapter.addData(data)
    }

    override fun loadAllDistrictFail(msg: String) {
        districtAdapter.setEmptyView(R.layout.empty_status_fail, districtRv)
        districtAdapter.getEmptyView().findViewById<View>(R.id.retry_btn)?.setOnClickListener {
            districtAdapter.setEmptyView(R.layout.empty_status_loading, districtRv)

            // The retry reuses the city saved by the city click handler.
            presenter?.loadAllDistrict(cityAdapter.data[currentCityPosition].id)
        }
    }


    companion object {

        /**
         * Opens this screen from the given activity.
         */
        fun start(activity: Activity) {
            val intent = Intent(activity, SelectAddressActivity::class.java)
            activity.startActivity(intent)
        }
    }

    //region 定位相关
    private val mLocationListener = object : AMapHelper.LocationListener {
        // If realCurrentLocationData is null, the header keeps its in-progress text and gets no
        // click action. Otherwise, tapping the header commits that location and closes the screen.
        override fun success() {
            RxBus.get().post(LocationNotice(false, 1, null), LocationNotice::class.java)


            val tv = headView.findViewById<TextView>(R.id.address_tv)

            val locationData = AMapHelper.realCurrentLocationData
            if (locationData != null) {
                tv.text = locationData.addressStr
                tv.setOnClickListener {

                    AMapHelper.setLocationSelectedByTheUser(locationData)

                    RxBus.get().post(LocationNotice(false, 1, null), LocationNotice::class.java)

                    finish()
                }
            }
        }

        // The header becomes a tap-to-retry row. Each flag is checked on its own, so one error can
        // show both the settings dialog and a toast.
        override fun error(isGpsOFF: Boolean, isPermissionException: Boolean, isLocationError: Boolean, msg: String) {
            headView.findViewById<TextView>(R.id.address_tv).apply {
                text = "定位失败 点我重新定位"

                setOnClickListener { startLocation() }
            }

            LogUtils.e(msg)
            if (isGpsOFF) {
                ApplyLocationPermissionsDialog(this@SelectAddressActivity) {
                    startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                }.show()
            }
            // Calling startLocation again shows the permission dialog once more if permission is
            // still missing.
            if (isPermissionException) {
                ToastUtils.showShort("没有获取到定位权限，请给予定位权限")
                startLocation()
            }
            if (isLocationError) {
                ToastUtils.showShort("定位失败")
            }
        }
    }
    //endregion

    override fun onDestroy() {
        // Unregisters the listener so AMapHelper stops calling back into this destroyed activity
        // and its header view.
        AMapHelper.removeLocationListener(mLocationListener)
        super.onDestroy()
    }

    //region 权限相关
    /**
     * 申请权限的请求码
     */
    private val applyPermissionsCode = 1002

    internal fun startLocation() {
        headView.findViewById<TextView>(R.id.address_tv).text = "定位中···"

        // According to the inline comment, a result of 0 means the location permissions are
        // granted.
        if (AMapHelper.checkPermissions(this) == 0) {
            // 有权限，注册定位监听，开始定位
            AMapHelper.addLocationListener(mLocationListener)
            AMapHelper.startLocation(this)
        } else {
            // 没有权限，弹窗提示
            ApplyLocationPermissionsDialog(this) {
                // The request code passed here is the one onRequestPermissionsResult checks.
                AMapHelper.applyPermissions(this, applyPermissionsCode)
            }.show()
        }
    }

    /**
     * Retries location whatever the grant result. If permission is still denied, startLocation
     * shows the permission dialog again.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == applyPermissionsCode) {
            startLocation()
        }
    }
    //endregion
}
