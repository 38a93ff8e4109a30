/*
 * Question-and-answer calls that list, post, like and delete questions and replies, each
 * forwarding to the ApiService it gets from ApiManager. Posts build a small HashMap that is handed
 * over unconverted, so ApiService decides its encoding, unlike the Gson JSON bodies built in
 * MainNet and UserNet.
 */
package com.design.decorate.net.client;

import com.design.decorate.bean.BaseResponse;
import com.design.decorate.bean.qa.QAListItem;
import com.design.decorate.bean.qa.ReplyData;
import com.design.decorate.net.ApiManager;
import com.design.decorate.net.api.ApiService;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.HashMap;

public class QANet {
    //获取问答列表
    public static Flowable<BaseResponse<ArrayList<QAListItem>>> loadQAList(int page, int pageSize) {
        return ApiManager.getService(ApiService.class).loadQAList(page, pageSize);
    }

    //根据ID获取问答列表(第1页,30条)
    public static Flowable<BaseResponse<ArrayList<QAListItem>>> loadQAListById(Long userId) {
        // Page 1 and size 30 are fixed, so callers cannot reach questions beyond the first thirty
        // for a user through this method.
        return ApiManager.getService(ApiService.class).loadQAListById(userId, 1, 30);
    }

    // 提问题
    public static Flowable<BaseResponse<Object>> addIssue(String title, String content) {
        // Values here are Strings only, while addIssueReply uses Object values because its pid is
        // a Long.
        HashMap<String, String> mParams = new HashMap<>();
        mParams.put("title", title);
        mParams.put("content", content);
        return ApiManager.getService(ApiService.class).addIssue(mParams);
    }

    // 发布问题回复
    public static Flowable<BaseResponse<Object>> addIssueReply(Long id, String content) {
        HashMap<String, Object> mParams = new HashMap<>();
        // pid carries the id argument; a null Long is put into the map as a null value rather than
        // being rejected.
        mParams.put("pid", id);
        mParams.put("content", content);
        return ApiManager.getService(ApiService.class).addIssueReply(mParams);
    }

    // 获取问题回复列表
    public static Flowable<BaseResponse<ArrayList<ReplyData>>> loadQAReplyList(Long id, int page, int pageSize) {
        return ApiManager.getService(ApiService.class).loadQAReplyList(id, page, pageSize);
    }

    // 对问题及回复点赞
    public static Flowable<BaseResponse<Object>> replyPraise(Long id, int type) {
        // id and type are forwarded unchanged; what each type value means is left to ApiService
        // and the server.
        return ApiManager.getService(ApiService.class).replyPraise(id, type);
    }

    // 获取我的问题列表
    public static Flowable<BaseResponse<ArrayList<QAListItem>>> loadMineQAList(int page, int pageSize) {
        return ApiManager.getService(ApiService.class).loadMineQAList(page, pageSize);
    }

    //删除问答
    public static Flowable<BaseResponse<Object>> deleteIssue(Long id) {
       return ApiManager.getService(ApiService.class).deleteIssue(id);
    }

    //获取我的回复列表
    public static Flowable<BaseResponse<ArrayList<ReplyData>>> loadMineQAReplyList(int page, int pageSize) {
       return ApiManager.getService(ApiService.class).loadMineQAReplyList(page, pageSize);
    }

    //删除回复
    public static Flowable<BaseResponse<Object>> deleteReply(Long replyId) {
       return ApiManager.getService(ApiService.class).deleteReply(replyId);
    }
}
