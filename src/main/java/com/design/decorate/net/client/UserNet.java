/*
 * Static calls for the user's profile, content, follows, favourites, messages, feedback,
 * publishing and account removal, each getting ApiService from ApiManager and returning its
 * Flowable as is. Reads pass page numbers and ids straight through; sendTrends and sendVideo build
 * a map and encode it as a JSON RequestBody with Gson, while updateUser hands its map over
 * unconverted. No state is kept between calls.
 */
package com.design.decorate.net.client;

import com.design.decorate.bean.BaseResponse;
import com.design.decorate.bean.article.ArticleListBean;
import com.design.decorate.bean.article.VideoListBean;
import com.design.decorate.bean.message.MessageBean;
import com.design.decorate.bean.user.AttentionListBean;
import com.design.decorate.bean.user.CollectListBean;
import com.design.decorate.bean.user.UserBean;
import com.design.decorate.bean.user.UserDetailsBean;
import com.design.decorate.net.ApiManager;
import com.design.decorate.net.api.ApiService;
import com.google.gson.Gson;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UserNet {

    //获取我的信息
    public static Flowable<BaseResponse<UserBean>> loadUserInfo() {
        return ApiManager.getService(ApiService.class).loadUserInfo();
    }

    //获取用户信息
    public static Flowable<BaseResponse<UserDetailsBean>> loadPersonDetails(int page, int pageSize, int userId) {
        // The argument order is page, pageSize, userId, matching the ApiService call; swapping
        // them still compiles because all three are ints.
        return ApiManager.getService(ApiService.class).loadPersonDetails(page, pageSize, userId);
    }


    //获取用户所有文章
    public static Flowable<BaseResponse<List<ArticleListBean>>> loadUserAllArticle(int page, int pageSize) {
        return ApiManager.getService(ApiService.class).loadUserAllArticle(page, pageSize);
    }

    //获取用户所有视频
    public static Flowable<BaseResponse<VideoListBean>> loadUserAllVideo(int page, int pageSize) {
        // Unlike the article list above, videos come back as one VideoListBean rather than as a
        // List.
        return ApiManager.getService(ApiService.class).loadUserAllVideo(page, pageSize);
    }

    //删除文章
    public static Flowable<BaseResponse<String>> deleteArticle(int id) {
        return ApiManager.getService(ApiService.class).deleteArticle(id);
    }

    //删除视频
    public static Flowable<BaseResponse<String>> deleteVideo(int id) {
        return ApiManager.getService(ApiService.class).deleteVideo(id);
    }

    //获取用户关注列表
    public static Flowable<BaseResponse<List<AttentionListBean>>> loadUserAttentionList(int page, int pageSize) {
        return ApiManager.getService(ApiService.class).loadUserAttentionList(page, pageSize);
    }

    //关注设计师
    public static Flowable<BaseResponse<String>> attentionDesigner(int userId) {
        return ApiManager.getService(ApiService.class).attentionDesigner(userId);
    }

    //获取用户收藏列表
    public static Flowable<BaseResponse<List<CollectListBean>>> loadUserCollectList(int page, int pageSize) {
        return ApiManager.getService(ApiService.class).loadUserCollectList(page, pageSize);
    }

    //获取用户消息列表
    public static Flowable<BaseResponse<List<MessageBean>>> loadMessageList(int page, int pageSize) {
        return ApiManager.getService(ApiService.class).loadMessageList(page, pageSize);
    }

    //读取消息
    public static Flowable<BaseResponse<String>> readMessage(int id) {
        return ApiManager.getService(ApiService.class).readMessage(id);
    }

    //意见反馈
    public static Flowable<BaseResponse<String>> loadFeedback(String content) {
        // content is sent as a plain String argument, not wrapped in a map or a JSON body.
        return ApiManager.getService(ApiService.class).loadFeedback(content);
    }

    //发表动态
    public static Flowable<BaseResponse<String>> sendTrends(String depict, String path) {
        Map<String, Object> params = new HashMap<>(2);
        // depict and the path become a JSON object such as {"depict":"hi","contentUrls":"a.jpg"};
        // the path goes out as one string under contentUrls and is not split into a list.
        params.put("depict", depict);
        params.put("contentUrls", path);
        Gson gson = new Gson();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(params));
        return ApiManager.getService(ApiService.class).sendTrends(requestBody);
    }

    //发表视频
    public static Flowable<BaseResponse<String>> sendVideo(String title, String coverurl, String path, int coverurlHeight, int coverurlWidth) {
        Map<String, Object> params = new HashMap<>(3);
        // Five entries go in: title, cover URL, video path, and the cover's height and width, the
        // last two as ints so Gson writes them as JSON numbers; a height of 720 is sent as 720,
        // not "720".
        params.put("title", title);
        params.put("coverurl", coverurl);
        params.put("path", path);
        params.put("coverurlHeight", coverurlHeight);
        params.put("coverurlWidth", coverurlWidth);
        Gson gson = new Gson();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(params));
        return ApiManager.getService(ApiService.class).sendVideo(requestBody);
    }

    //用户检查监督码
    public static Flowable<BaseResponse<String>> userCheckSupervisorCode(String supervisorCode) {
        // The code is forwarded exactly as given, with no trimming or checking here.
        return ApiManager.getService(ApiService.class).userCheckSupervisorCode(supervisorCode);
    }

    //更新用户信息
    public static Flowable<BaseResponse<Object>> updateUser(Long userId, String nickname, String url) {
        HashMap<String, Object> mParams = new HashMap<>();
        // headurl receives the url argument and userId is a Long; because the map reaches
        // ApiService unconverted, null values stay in it instead of being dropped as Gson would
        // drop them.
        mParams.put("userId", userId);
        mParams.put("nickname", nickname);
        mParams.put("headurl", url);
        return ApiManager.getService(ApiService.class).updateUser(mParams);
    }

    //注销账号
    public static Flowable<BaseResponse<String>> deleteAccount() {
        return ApiManager.getService(ApiService.class).deleteAccount();
    }
}
