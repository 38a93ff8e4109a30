/*
 * Wraps four location lookups, each of which gets the ApiService from ApiManager and returns its
 * Flowable of location lists without subscribing to it or changing it.
 */
package com.design.decorate.net.client;

import com.design.decorate.bean.BaseResponse;
import com.design.decorate.bean.location.ApiLocationData;
import com.design.decorate.net.ApiManager;
import com.design.decorate.net.api.ApiService;

import io.reactivex.Flowable;

import java.util.ArrayList;

public class AddressNet {

    //获取所有国家地区
    public static Flowable<BaseResponse<ArrayList<ApiLocationData>>> loadAllCountry() {
        return  ApiManager.getService(ApiService.class).loadAllCountry();
    }

    //获取所有省份
    public static Flowable<BaseResponse<ArrayList<ApiLocationData>>> loadAllProvince(Long countryId) {
        // loadAllProvince, loadAllCity and loadAllDistrict each forward their single Long argument
        // unchanged, so a null id reaches ApiService as null; no level is fetched automatically
        // from another.
        return  ApiManager.getService(ApiService.class).loadAllProvince(countryId);
    }

    //获取所有城市
    public static Flowable<BaseResponse<ArrayList<ApiLocationData>>> loadAllCity(Long provinceId) {
        return  ApiManager.getService(ApiService.class).loadAllCity(provinceId);
    }

    //获取所有市区
    public static Flowable<BaseResponse<ArrayList<ApiLocationData>>> loadAllDistrict(Long cityId) {
        return  ApiManager.getService(ApiService.class).loadAllDistrict(cityId);
    }
}
