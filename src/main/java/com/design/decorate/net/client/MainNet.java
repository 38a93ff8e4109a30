/*
 * Gathers the home feed, article and video details, company and designer management, community
 * posts and comments, and decoration listings behind static methods that each ask ApiManager for
 * ApiService and return its Flowable untouched. Arguments travel one of three ways: paging numbers
 * and ids pass straight through, some maps go to ApiService unconverted, and writes such as
 * company edits, designer status, comments, replies and likes first become a JSON RequestBody
 * through Gson. Nothing is cached, retried or subscribed here, so threading and error handling
 * belong to the callers.
 */
package com.design.decorate.net.client;

import com.design.decorate.bean.BaseResponse;
import com.design.decorate.bean.MainListBean;
import com.design.decorate.bean.article.ArticleDetailsBean;
import com.design.decorate.bean.article.VideoDetailsBean;
import com.design.decorate.bean.common.BannerBean;
import com.design.decorate.bean.community.CommentBean;
import com.design.decorate.bean.community.CommentDetailsBean;
import com.design.decorate.bean.community.CommunityListBean;
import com.design.decorate.bean.company.AdviceListBean;
import com.design.decorate.bean.company.CompanyDetailsBean;
import com.design.decorate.bean.company.DesignerListBean;
import com.design.decorate.bean.decorate.DecorateItemBean;
import com.design.decorate.bean.decorate.DecorateListBean;
import com.design.decorate.bean.decorate.FindPageData;
import com.design.decorate.net.ApiManager;
import com.design.decorate.net.api.ApiService;
import com.google.gson.Gson;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MainNet {

    //获取首页数据
    public static Flowable<BaseResponse<List<MainListBean>>> loadHomeRecommend(int page, int pageSize, String cityCode) {
        // page, pageSize and cityCode are forwarded unchecked; zero, negative or null values reach
        // ApiService unchanged, and their meaning is left to the server.
        return ApiManager.getService(ApiService.class).loadHomeRecommend(page, pageSize, cityCode);
    }

    //获取首页banner数据
    public static Flowable<BaseResponse<List<BannerBean>>> loadHomeBanner() {
        return ApiManager.getService(ApiService.class).loadHomeBanner();
    }

    //获取文章详情数据
    public static Flowable<BaseResponse<ArticleDetailsBean>> loadArticleDetails(int id) {
        // Article and video details both take an int id but return different bean types, so the
        // two lookups are not interchangeable.
        return ApiManager.getService(ApiService.class).loadArticleDetails(id);
    }

    //获取视频详情数据
    public static Flowable<BaseResponse<VideoDetailsBean>> loadVideoDetails(int id) {
        return ApiManager.getService(ApiService.class).loadVideoDetails(id);
    }


    //===================================公司相关======================================//

    //获取公司信息
    public static Flowable<BaseResponse<CompanyDetailsBean>> loadCompanyDetailsMes() {
        return ApiManager.getService(ApiService.class).loadCompanyDetailsMes();
    }

    //修改公司信息
    public static Flowable<BaseResponse<String>> changeCompanyMes(Map<String, Object> params) {
        Gson gson = new Gson();
        // The caller's map becomes a JSON object, so a map holding "k" mapped to 1 is sent as
        // {"k":1}; default Gson drops null values, and HashMap keys come out in no fixed order.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(params));
        return ApiManager.getService(ApiService.class).changeCompanyMes(requestBody);
    }

    //获取公司优惠活动列表
    public static Flowable<BaseResponse<List<AdviceListBean>>> loadAdviceList(int page, int pageSize) {
        return ApiManager.getService(ApiService.class).loadAdviceList(page, pageSize);
    }

    //获取设计师列表
    public static Flowable<BaseResponse<List<DesignerListBean>>> loadDesignerList(int page, int pageSize) {
        return ApiManager.getService(ApiService.class).loadDesignerList(page, pageSize);
    }

    //设计师离职接口
    public static Flowable<BaseResponse<String>> changeDesignerWork(Map<String, Object> params) {
        Gson gson = new Gson();
        // Same encoding as changeCompanyMes; which designer the map names and what status it sets
        // are up to the caller.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(params));
        return ApiManager.getService(ApiService.class).changeDesignerWork(requestBody);
    }

    //===================================社区相关======================================//

    //获取动态列表
    public static Flowable<BaseResponse<List<CommunityListBean>>> loadCommunityList(int page, int pageSize) {
        return ApiManager.getService(ApiService.class).loadCommunityList(page, pageSize);
    }

    //获取全部评论列表
    public static Flowable<BaseResponse<List<CommentBean>>> loadAllCommentList(Map<String, Object> params) {
        // Unlike loadReply and loadComment, this map is handed to ApiService unconverted. How it
        // is encoded is up to that method.
        return ApiManager.getService(ApiService.class).loadAllCommentList(params);
    }

    //获取评论详情列表
    public static Flowable<BaseResponse<CommentDetailsBean>> loadCommentDetails(Map<String, Object> params) {
        return ApiManager.getService(ApiService.class).loadCommentDetails(params);
    }

    //二级评论
    public static Flowable<BaseResponse<String>> loadReply(Map<String, Object> params) {
        Gson gson = new Gson();
        // Second-level replies here and first-level comments in loadComment use identical JSON
        // encoding and differ only in the ApiService method they reach.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(params));
        return ApiManager.getService(ApiService.class).loadReply(requestBody);
    }

    //一级评论
    public static Flowable<BaseResponse<String>> loadComment(Map<String, Object> params) {
        Gson gson = new Gson();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(params));
        return ApiManager.getService(ApiService.class).loadComment(requestBody);
    }

    //点赞
    public static Flowable<BaseResponse<String>> loadThumbsUp(int id, int type) {
        // Callers pass two ints, and this method fixes the JSON field names sourceid and type.
        Map<String, Object> params = new HashMap<>(2);
        params.put("sourceid", id);
        params.put("type", type);
        Gson gson = new Gson();
        // For id 12 and type 1 the body is {"sourceid":12,"type":1}, with both values written as
        // JSON numbers and the key order not guaranteed.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(params));
        return ApiManager.getService(ApiService.class).loadThumbsUp(requestBody);
    }

    //删除动态
    public static Flowable<BaseResponse<String>> deleteTrends(int id) {
        // deleteTrends, like the detail lookups, takes a plain int id and sends no body.
        return ApiManager.getService(ApiService.class).deleteTrends(id);
    }

    //===================================装屋相关======================================//

    //获取装屋列表
    public static Flowable<BaseResponse<List<DecorateListBean>>> loadDecorateList(int page, int pageSize) {
        // The decoration list is paged like the home feed, while the three calls below take no
        // arguments.
        return ApiManager.getService(ApiService.class).loadDecorateList(page, pageSize);
    }

    //获取发现模块热门推荐数据
    public static Flowable<BaseResponse<FindPageData>> loadFindHotModuleData() {
        return ApiManager.getService(ApiService.class).loadFindHotModuleData();
    }

    //获取装屋热门banner
    public static Flowable<BaseResponse<List<BannerBean>>> loadDecorateBannerList() {
        return ApiManager.getService(ApiService.class).loadDecorateBannerList();
    }

    //获取装屋热门推荐列表
    public static Flowable<BaseResponse<List<DecorateItemBean>>> loadDecorateItemList() {
        return ApiManager.getService(ApiService.class).loadDecorateItemList();
    }
}
