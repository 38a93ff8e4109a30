/*
 * Static entry points for verification codes, phone and WeChat sign-in, logout, cloud upload info
 * and a designer-advice post, each asking ApiManager for ApiService on every call. The sign-in
 * calls collect fields into a map that ApiService receives as is, while advicesDesigner first
 * turns its map into a JSON body; nothing is subscribed or transformed here.
 */
package com.design.decorate.net.client;

import com.design.decorate.bean.BaseResponse;
import com.design.decorate.bean.common.CloudMesBean;
import com.design.decorate.bean.login.TokenBean;
import com.design.decorate.net.ApiManager;
import com.design.decorate.net.api.ApiService;
import com.design.decorate.utils.SPUtils;
import com.google.gson.Gson;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LoginNet {

    //发送验证码
    public static Flowable<BaseResponse<String>> getSendCode(String phoneNumber) {
        return ApiManager.getService(ApiService.class).getSendCode(phoneNumber);
    }

    //登录
    public static Flowable<BaseResponse<String>> login(String phoneNumber, String verifyCode, String verifyToken) {
        // The keys phone, verifyCode and verifyToken are the same ones wechatLoginBinding sends,
        // so renaming them here means checking that method too.
        Map<String, Object> params = new HashMap<>(3);
        params.put("phone", phoneNumber);
        params.put("verifyCode", verifyCode);
        params.put("verifyToken", verifyToken);
        return ApiManager.getService(ApiService.class).login(params);
    }

    //退出登录
    public static Flowable<BaseResponse<String>> loginOut() {
        return ApiManager.getService(ApiService.class).loginOut();
    }

    //获取上传云文件的信息
    public static Flowable<BaseResponse<CloudMesBean>> loadCloudMes() {
        return ApiManager.getService(ApiService.class).loadCloudMes();
    }

    public static Flowable<BaseResponse<String>> advicesDesigner(Map<String, Object> params) {
        Gson gson = new Gson();
        // Gson writes the map as a JSON object string, leaving out null-valued entries under its
        // default settings, and OkHttp sends it as UTF-8 JSON.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(params));
        return ApiManager.getService(ApiService.class).advicesDesigner(requestBody);
    }

    //微信登录
    public static Flowable<BaseResponse<TokenBean>> weChatLogin(String code) {
        return ApiManager.getService(ApiService.class).wechatLogin(code);
    }

    //微信绑定登录
    public static Flowable<BaseResponse<TokenBean>> wechatLoginBinding(String phone, String code, String token) {
        Map<String, Object> params = new HashMap<>(3);
        params.put("phone", phone);
        params.put("verifyCode", code);
        params.put("verifyToken", token);
        // unionId is not a parameter: it is read from SPUtils when this method is called, so
        // whatever was stored there beforehand is what gets sent.
        params.put("unionId", SPUtils.getString(""));
        return ApiManager.getService(ApiService.class).wechatLoginBinding(params);
    }
}
