/*
 * Wraps the AMap location SDK as a singleton. startLocation checks that GPS is on, rebuilds the
 * client and requests one high-accuracy fix. The SDK callback then stores the fix as LocationData
 * and tells registered LocationListeners of success or of a flagged error. A user-chosen location
 * overrides the fix in currentLocationData, while realCurrentLocationData returns only the stored
 * SDK fix. One permission list backs both the check and the Activity or Fragment request helpers,
 * and a listener hears only results delivered after it is added.
 */
package com.design.decorate.modulex

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Parcel
import android.os.Parcelable
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import java.lang.ref.SoftReference

/**
 * 高德地图超工具类
 */
object AMapHelper {

    /**
     * checkPermissions checks these in this order and reports only the first one not granted; both
     * request helpers pass the whole list.
     */
    private val permissionList = arrayOf(
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    /**
     * Held softly, so the garbage collector may clear the client; every use goes through get(),
     * and a null result turns stop, destroy or restart calls into no-ops.
     */
    private var mLocationClient: SoftReference<AMapLocationClient>? = null

    /**
     * Last successful SDK fix. It is replaced on each success and never cleared here, so it can be
     * stale after a later failure.
     */
    private var locationData: LocationData? = null

    private var fakeLocationData: LocationData? = null

    /**
     * 当前位置是否为用户选择的位置
     */
    private var currentLocationIsUserSelectedLocation = false


    /**
     * Once called, currentLocationData returns the given data instead of the SDK fix for the life
     * of the process. Nothing here resets the flag; a later call only replaces the stored data.
     */
    fun setLocationSelectedByTheUser(fakeLocationData: LocationData) {
        this.currentLocationIsUserSelectedLocation = true
        this.fakeLocationData = fakeLocationData
    }

    /**
     * 获取当前位置信息
     * @return LocationData? 可能为空
     */
    val currentLocationData: LocationData? get() =
        if (currentLocationIsUserSelectedLocation) fakeLocationData else locationData

    /**
     * 获取定位到的位置信息
     *
     * 这是高德定位获取到的，不包含用户选择的
     * @return LocationData? 可能为空
     * @see getCurrentLocationData()
     */
    val realCurrentLocationData: LocationData? get() = locationData


    /**
     * Notified in insertion order. Listeners must not add or remove themselves inside a callback,
     * because forEach iterates this ArrayList directly and changing it then can throw
     * ConcurrentModificationException.
     */
    private val mLocationListener = ArrayList<LocationListener>()

    internal fun runLocationListenerSuccess() {
        mLocationListener.forEach {
            it.success()
        }
    }

    /**
     * isPermissionException has a default but isLocationError and msg follow it, so the default is
     * usable only when the later arguments are passed by name.
     */
    internal fun runLocationListenerError(
        isGpsOFF: Boolean, isPermissionException: Boolean = false,
        isLocationError: Boolean, msg: String
    ) {
        mLocationListener.forEach {
            it.error(isGpsOFF, isPermissionException, isLocationError, msg)
        }
    }


    fun addLocationListener(listener: LocationListener) {
        // The duplicate check uses equals, so a listener registered twice is still notified once.
        if (!mLocationListener.contains(listener)) mLocationListener.add(listener)
    }

    fun removeLocationListener(listener: LocationListener) {
        mLocationListener.remove(listener)
    }

    /**
     * Both methods have empty default bodies, so an implementation overrides only what it needs.
     * The callback in this object sets at most one of the three error flags per call.
     */
    interface LocationListener {

        /**
         * 定位成功
         */
        fun success() {
        }

        /**
         * 定位失败
         *
         * @param isGpsOFF         是否是GPS未打开
         * @param isLocationError  是否是定位错误
         * @param msg              异常消息
         */
        fun error(
            isGpsOFF: Boolean,
            isPermissionException: Boolean = false,
            isLocationError: Boolean,
            msg: String
        ) {
        }
    }

    /**
     * 高德定位的省、市、区
     * @property provinceName String
     * @property cityCode String
     * @property cityName String
     * @property districtName String
     * @property street String  详细地址
     * @property latitude String
     * @property longitude String
     * @property addressStr String  城市+区
     * @constructor
     */
    open class LocationData(
        val provinceName: String = "",
        val cityCode: String,
        val cityName: String,
        val districtName: String,
        var latitude: String,
        var longitude: String
    ) : Parcelable {

        /** 格式化地址 */
        var addressFormat: String = ""

        /**
         * 城市+区
         */
        val addressStr: String get() {
            // Plain concatenation with no separator; for example cityName "A市" and districtName
            // "B区" give "A市B区".
            return cityName + districtName
        }

        /**
         * 格式化地址中区或县之后的部分
         */
        val street: String
            get() {
                // The text after the first "区" past the province name is taken, else after the first
                // "县", else the whole string. "区" wins when both appear. Example: "A市B区C路1号" gives
                // "C路1号", and "A自治区B市C区D路" gives "D路".
                return if (addressFormat.indexOf("区", provinceName.length) >= 0)
                    // If provinceName is longer than addressFormat, the search finds nothing
                    // rather than throwing, and the checks fall through to the 县 branch.
                    addressFormat.substring(addressFormat.indexOf("区", provinceName.length) + 1)
                else if (addressFormat.contains("县"))
                    // Unlike the 区 search, this one starts at index 0 and does not skip the
                    // province name.
                    addressFormat.substring(addressFormat.indexOf("县") + 1)
                else
                    addressFormat
            }

        /**
         * Reads the six constructor strings in the order writeToParcel writes them, and turns a
         * null into an empty string.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "") {
            // addressFormat is not a constructor parameter, so it is written last and restored
            // here after the primary constructor runs.
            addressFormat = parcel.readString() ?: ""
        }

        /**
         * The write order here must match the read order in LocationData(parcel), or fields come
         * back shifted.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(provinceName)
            parcel.writeString(cityCode)
            parcel.writeString(cityName)
            parcel.writeString(districtName)
            parcel.writeString(latitude)
            parcel.writeString(longitude)
            parcel.writeString(addressFormat)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Named CREATOR so that Android's Parcelable mechanism finds it as the class's static
         * CREATOR field; newArray returns an all-null array of the requested size.
         */
        companion object CREATOR : Parcelable.Creator<LocationData> {
            override fun createFromParcel(parcel: Parcel): LocationData {
                return LocationData(parcel)
            }

            override fun newArray(size: Int): Array<LocationData?> {
                return arrayOfNulls(size)
            }
        }


    }

    /**
     * 定位监听器
     */
    private var mAMapLocationListener = object : AMapLocationListener {
        override fun onLocationChanged(location: AMapLocation?) {
            // A null location restarts the one-shot request instead of reporting an error.
            if (location != null)
                if (location.errorCode == 0) {
//                    可在其中解析AMapLocation获取相应内容。
                    try {
                        // addressFormat stays empty, so street yields "" until a caller sets it. A
                        // null from the SDK getters fails the non-null constructor parameters and
                        // is reported as a parse error in the catch below.
                        locationData = LocationData(
                            location.province,
                            location.adCode,
                            location.city,
                            location.district,
                            location.latitude.toString(),
                            location.longitude.toString()
                        )
                        // Runs after locationData is replaced, so realCurrentLocationData already
                        // holds the new fix inside success().
                        runLocationListenerSuccess()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // All three flags are false only for this parse failure, which sets it
                        // apart from the SDK error paths.
                        runLocationListenerError(
                            false,
                            false,
                            false,
                            "位置解析错误"
                        )
                    }

                } else {
//                    定位失败
                    if (location.errorCode == 2 || location.errorCode == 14)
                    //                        重启定位
                        mLocationClient?.get()?.startLocation()
                    else if (location.errorCode == 5
                        || location.errorCode == 7
                        || location.errorCode == 8
                        || location.errorCode == 10
                        || location.errorCode == 11
                    )
                        // Codes 2 and 14 above restart the request with no listener call. These
                        // five codes report a location error that carries the SDK's errorInfo.
                        runLocationListenerError(
                            false,
                            false,
                            true,
                            location.errorInfo
                        )
                    else if (location.errorCode == 12)
                        // Code 12 is the only code mapped to the permission flag.
                        runLocationListenerError(
                            false,
                            true,
                            false,
                            location.errorInfo
                        )
                    else if (location.errorCode == 13 || location.errorCode == 18 || location.errorCode == 19)
                        // Same flags as the five-code group. Any code not listed falls through to
                        // a location error with a fixed message instead of errorInfo.
                        runLocationListenerError(
                            false,
                            false,
                            true,
                            location.errorInfo
                        )
                    else
                        runLocationListenerError(
                            false,
                            false,
                            true,
                            "未知错误"
                        )

                }
            else run {
                // If the client has been collected, this does nothing and no listener hears
                // anything.
                mLocationClient?.get()?.startLocation()
            }
        }

    }

    /**
     * Every client created in startLocation shares this one option object, configured once in
     * init.
     */
    private val mLocationOption = AMapLocationClientOption()

    /**
     * With these settings each startLocation call asks for a single fix; the retry paths in the
     * callback call startLocation on the client again to get another.
     */
    init {
        //可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        mLocationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        //可选，是否只定位一次，默认为false
        mLocationOption.isOnceLocation = true
        //可选，是否等待wifi刷新，默认为false.如果设置为true,会自动变为单次定位，持续定位时不要使用
        mLocationOption.isOnceLocationLatest = true
    }

    /**
     * 开始定位
     * @param context Context
     */
    fun startLocation(context: Context) {

        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        // Only the GPS provider is checked. When it is off, listeners get a GPS error and no
        // client is created or touched.
        val gpsState = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        if (!gpsState) {
            runLocationListenerError(
                true,
                false,
                false,
                "GPS未打开"
            )
            return
        }
        // A live client is stopped and destroyed, so each start uses a fresh client bound to the
        // given context.
        if (mLocationClient?.get() != null) {
            // 停止定位
            mLocationClient?.get()?.stopLocation()
            mLocationClient?.get()?.onDestroy()
            mLocationClient = null
        }
        // If the reference exists but its client was collected, the block above is skipped and
        // this check fails. No new client is made, and the start below does nothing.
        if (mLocationClient == null) {
            //初始化定位
            try {
                // If construction throws, listeners get a location error. The client stays null
                // and the final startLocation does nothing.
                mLocationClient = SoftReference(AMapLocationClient(context))
                //设置定位回调监听
                mLocationClient?.get()?.setLocationListener(mAMapLocationListener)
                //给定位客户端对象设置定位参数
                mLocationClient?.get()?.setLocationOption(mLocationOption)
            } catch (e: Exception) {
                runLocationListenerError(false, false, true, "定位初始化失败")
            }
        }
        //启动定位
        mLocationClient?.get()?.startLocation()
    }


    /**
     * 检查权限
     *
     * @return 权限状态码  0：已授权  -1：未授权
     */
    fun checkPermissions(context: Context): Int {
        // Returns the first code that is not granted, in permissionList order. PERMISSION_GRANTED
        // is 0 and PERMISSION_DENIED is -1, which gives the documented codes.
        permissionList.forEach {
            val permissionCode = ContextCompat.checkSelfPermission(context, it)
            if (permissionCode != PackageManager.PERMISSION_GRANTED) return permissionCode
        }
        return PackageManager.PERMISSION_GRANTED
    }

    /**
     * 申请权限
     * @param activity Activity
     * @param requestCode Int  例如：100
     */
    fun applyPermissions(activity: Activity, requestCode: Int) {
        // The result arrives in the Activity's onRequestPermissionsResult with this requestCode.
        // Location is not started here.
        ActivityCompat.requestPermissions(
            activity, permissionList,
            requestCode
        )
    }

    /**
     * 申请权限
     * @param requestCode Int
     * @param fragment Fragment
     */
    fun applyPermissions(fragment: Fragment, requestCode: Int) {
        // The result goes to the Fragment's own onRequestPermissionsResult, not the Activity's.
        fragment.requestPermissions(permissionList, requestCode)
    }
}
