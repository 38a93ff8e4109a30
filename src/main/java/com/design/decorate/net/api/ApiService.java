package com.design.decorate.net.api;

import com.design.decorate.bean.BaseResponse;
import com.design.decorate.bean.MainListBean;
import com.design.decorate.bean.article.ArticleDetailsBean;
import com.design.decorate.bean.article.ArticleListBean;
import com.design.decorate.bean.article.VideoDetailsBean;
import com.design.decorate.bean.article.VideoListBean;
import com.design.decorate.bean.common.BannerBean;
import com.design.decorate.bean.common.CloudMesBean;
import com.design.decorate.bean.community.CommentBean;
import com.design.decorate.bean.community.CommentDetailsBean;
import com.design.decorate.bean.community.CommunityListBean;
import com.design.decorate.bean.company.AdviceListBean;
import com.design.decorate.bean.company.CompanyDetailsBean;
import com.design.decorate.bean.company.DesignerListBean;
import com.design.decorate.bean.decorate.DecorateItemBean;
import com.design.decorate.bean.decorate.DecorateListBean;
import com.design.decorate.bean.decorate.FindPageData;
import com.design.decorate.bean.detail.ShopCaseAPIData;
import com.design.decorate.bean.detail.ShopDetail;
import com.design.decorate.bean.im.APIIMHomeInteractiveMessageCountData;
import com.design.decorate.bean.im.IMUserSigData;
import com.design.decorate.bean.im.UserMessageData;
import com.design.decorate.bean.location.ApiLocationData;
import com.design.decorate.bean.login.TokenBean;
import com.design.decorate.bean.mall.CommodityBasicInformationBean;
import com.design.decorate.bean.mall.MallHomeDeployResponseBean;
import com.design.decorate.bean.message.MessageBean;
import com.design.decorate.bean.qa.QAListItem;
import com.design.decorate.bean.qa.ReplyData;
import com.design.decorate.bean.user.AttentionListBean;
import com.design.decorate.bean.user.CollectListBean;
import com.design.decorate.bean.user.UserBean;
import com.design.decorate.bean.user.UserDetailsBean;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ApiService {
    /***
     * 登录
     * @param params params
     * @return Flowable<BaseResponse<String>>
     */
    @POST("user/login")
    Flowable<BaseResponse<String>> login(@QueryMap Map<String, Object> params);


    /***
     * 获取验证码
     * @param phone phone
     * @return Flowable<BaseResponse<String>>
     */
    @GET("user/sendCode")
    Flowable<BaseResponse<String>> getSendCode(@Query("phone")String phone );

    /***
     * 退出登录
     * @return BaseResponse<String>
     */
    @DELETE("user/logout")
    Flowable<BaseResponse<String>> loginOut();

    /***
     * 注销账号
     * @return BaseResponse<String>
     */
    @DELETE("user/delete")
    Flowable<BaseResponse<String>> deleteAccount();

    /***
     * 获取用户信息
     * @return Flowable<BaseResponse<UserBean>>
     */
    @GET("user/mine")
    Flowable<BaseResponse<UserBean>> loadUserInfo();

    /***
     * 获取首页轮播图
     * @return Flowable<BaseResponse<List<BannerBean>>>
     */

    @GET("home/banner")
    Flowable<BaseResponse<List<BannerBean>>> loadHomeBanner();


    /***
     * 获取分页推荐信息
     * @param page page
     * @param pageSize pageSize
     * @param type type
     * @return Flowable<BaseResponse<List<MainListBean>>>
     */
    @GET("home/recommend")
    Flowable<BaseResponse<List<MainListBean>>> loadHomeRecommend(@Query("page") int page, @Query("pageSize") int pageSize, @Query("type") String type);

    /***
     * 装修Banner
     * @return Flowable<BaseResponse<List<BannerBean>>>
     */
    @GET("decorate/banner")
    Flowable<BaseResponse<List<BannerBean>>> loadDecorateBannerList();

    /***
     * 互动模块
     * @return Flowable<BaseResponse<List<DecorateItemBean>>>
     */
    @GET("decorate/vajra")
    Flowable<BaseResponse<List<DecorateItemBean>>> loadDecorateItemList();

    /***
     * 获取优选装修列表
     * @param page page
     * @param pageSize pageSize
     * @return Flowable<BaseResponse<List<DecorateListBean>>>
     */
    @GET("shop/goodShop")
    Flowable<BaseResponse<List<DecorateListBean>>> loadDecorateList(@Query("page") int page,@Query("pageSize") int pageSize);

    /***
     * 装修详情页提交
     * @param body body
     * @return Flowable<BaseResponse<String>>
     */
    @POST("consult/consult")
    Flowable<BaseResponse<String>> advicesDesigner(@Body RequestBody body);

    /***
     * 提交装修预约
     * @param params params
     * @return Flowable<BaseResponse<Object>>
     */
    @POST("consult/consult")
    Flowable<BaseResponse<Object>> shopAppointment(@Body HashMap<String, Object> params);

    /***
     * 获取装修页面发现模块数据
     * @return Flowable<BaseResponse<FindPageData>>
     */
    @POST("home/hot")
    Flowable<BaseResponse<FindPageData>> loadFindHotModuleData();

    /***
     * 获取文章列表
     * @param page page
     * @param pageSize pageSize
     * @return Flowable<BaseResponse<List<ArticleListBean>>>
     */
    @GET("production/selectAllByUid")
    Flowable<BaseResponse<List<ArticleListBean>>> loadUserAllArticle(@Query("page") int page,@Query("pageSize") int pageSize);

    /***
     * 获取视频列表
     * @param page page
     * @param pageSize pageSize
     * @return Flowable<BaseResponse<VideoListBean>>
     */
    @GET("video/userVideShow")
    Flowable<BaseResponse<VideoListBean>> loadUserAllVideo(@Query("page") int page, @Query("pageSize") int pageSize);

    /***
     * 删除视频
     * @param vid vid
     * @return Flowable<BaseResponse<String>>
     */
    @DELETE("video/delete")
    Flowable<BaseResponse<String>> deleteVideo(@Query("vid") int vid);

    /***
     * 点赞
     * @param body body
     * @return Flowable<BaseResponse<String>>
     */
    @POST("like/like")
    Flowable<BaseResponse<String>> loadThumbsUp(@Body RequestBody body);

    /***
     * 获取云存储需要用的COS
     * @return CloudMesBean
     */
    @GET("tencentCloud/getCosInfo")
    Flowable<BaseResponse<CloudMesBean>> loadCloudMes();

    /***
     *  创建装修公司后提交资料修改
     * @return Flowable<BaseResponse<String>>
     */
    @PUT("enterprise/updateInfo")
    Flowable<BaseResponse<String>> changeCompanyMes(@Body RequestBody body);

    /***
     * 切换首页角色接口
     * @param body body
     * @return Flowable<BaseResponse<String>>
     */
    @PUT("enterprise/updateStyliseRole")
    Flowable<BaseResponse<String>> changeDesignerWork(@Body RequestBody body);

    /***
     * 获取装修公司设计师列表
     * @param page page
     * @param pageSize pageSize
     * @return Flowable<BaseResponse<List<DesignerListBean>>>
     */
    @GET("enterprise/enterpriseStylists")
    Flowable<BaseResponse<List<DesignerListBean>>> loadDesignerList(@Query("page") int page, @Query("pageSize") int pageSize);

    /***
     * 获取装修公司个人信息
     * @return Flowable<BaseResponse<CompanyDetailsBean>>
     */
    @GET("enterprise/mineEnterprise")
    Flowable<BaseResponse<CompanyDetailsBean>> loadCompanyDetailsMes();

    /***
     * 获取给装修公司的建议列表
     * @param page page
     * @param pageSize pageSize
     * @return Flowable<BaseResponse<List<AdviceListBean>>>
     */
    @GET("consult/selectAllByEid")
    Flowable<BaseResponse<List<AdviceListBean>>> loadAdviceList(@Query("page") int page, @Query("pageSize") int pageSize);

    /***
     * 获取所有国家
     */
    @GET("address/selectState")
    Flowable<BaseResponse<ArrayList<ApiLocationData>>> loadAllCountry();

    /***
     * 获取所有城市
     */
    @GET("address/selectCity")
    Flowable<BaseResponse<ArrayList<ApiLocationData>>> loadAllCity(@Query("parentId") Long parentId);

    /***
     * 获取所有省
     */
    @GET("address/selectProvince")
    Flowable<BaseResponse<ArrayList<ApiLocationData>>> loadAllProvince(@Query("parentId") Long parentId);

    /***
     * 获取所有区
     */
    @GET("address/selectCounty")
    Flowable<BaseResponse<ArrayList<ApiLocationData>>> loadAllDistrict(@Query("parentId") Long parentId);

    /***
     * 获取已关注作者列表
     * @param page page
     * @param pageSize pageSize
     * @return Flowable<BaseResponse<List<AttentionListBean>>>
     */
    @GET("attention/selectAllByUid")
    Flowable<BaseResponse<List<AttentionListBean>>> loadUserAttentionList(@Query("page") int page,@Query("pageSize") int pageSize);

    /***
     * 提交反馈
     * @param content content
     * @return Flowable<BaseResponse<String>>
     */
    @FormUrlEncoded
    @POST("suggest/suggest")
    Flowable<BaseResponse<String>> loadFeedback( @Field("content") String content);
    /***
     * 获取收藏列表
     * @param page page
     * @param pageSize pageSize
     * @return Flowable<BaseResponse<List<CollectListBean>>>
     */
    @GET("collect/selectAllByUid")
    Flowable<BaseResponse<List<CollectListBean>>> loadUserCollectList(@Query("page") int page,@Query("pageSize") int pageSize);

    /***
     * 获取文章详情
     * @return Flowable<BaseResponse<ArticleDetailsBean>>
     */
    @GET("production/selectInfo")
    Flowable<BaseResponse<ArticleDetailsBean>> loadArticleDetails(@Query("pid") int pid);

    /***
     * 获取视频详情
     * @param vid vid
     * @return Flowable<BaseResponse<VideoDetailsBean>>
     */
    @GET("video/selectInfo")
    Flowable<BaseResponse<VideoDetailsBean>> loadVideoDetails(@Query("vid") int vid);

    /***
     * 获取个人资料
     * @param page page
     * @param pageSize pageSize
     * @param uid uid
     * @return Flowable<BaseResponse<UserDetailsBean>>
     */
    @GET("user/userInfo")
    Flowable<BaseResponse<UserDetailsBean>> loadPersonDetails(@Query("page") int page, @Query("pageSize") int pageSize, @Query("uid") int uid);

    /***
     * 修改个人信息
     * @param params params
     * @return Flowable<BaseResponse<Object>>
     */
    @PUT("user/updateUser")
    Flowable<BaseResponse<Object>> updateUser(@Body HashMap<String, Object> params);

    /***
     * 获取问答列表
     * @param page page
     * @param pageSize pageSize
     * @return Flowable<BaseResponse<ArrayList<QAListItem>>>
     */

    @GET("issue/selectAll")
    Flowable<BaseResponse<ArrayList<QAListItem>>> loadQAList(@Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * 通过id查询问答（同上）
     * @param id id
     * @param page page
     * @param pageSize pageSize
     * @return Flowable<BaseResponse<ArrayList<QAListItem>>>
     */
    @GET("issue/selectAll")
    Flowable<BaseResponse<ArrayList<QAListItem>>> loadQAListById(@Query("id") Long id, @Query("page") int page, @Query("pageSize") int pageSize);
    /***
     * 新增问答
     * @param params params
     * @return Flowable<BaseResponse<Object>>
     */
    @POST("issue")
    Flowable<BaseResponse<Object>> addIssue(@Body HashMap<String, String> params);

    /***
     * 获取查询问答回复列表
     * @param pid pid
     * @param page page
     * @param pageSize pageSize
     * @return Flowable<BaseResponse<ArrayList<ReplyData>>>
     */
    @GET("issue/reply/selectAll")
    Flowable<BaseResponse<ArrayList<ReplyData>>> loadQAReplyList(@Query("pid") Long pid, @Query("page") int page, @Query("pageSize") int pageSize);

    /***
     * 添加问答回复
     * @param params params
     * @return Flowable<BaseResponse<Object>>
     */
    @POST("issue/reply")
    Flowable<BaseResponse<Object>> addIssueReply(@Body HashMap<String, Object> params);

    /***
     * 点赞
     * @param id id
     * @param flag flag
     * @return Flowable<BaseResponse<Object>>
     */
    @FormUrlEncoded
    @PUT("issue/reply/praise")
    Flowable<BaseResponse<Object>> replyPraise(@Field("id") Long id, @Field("flag") int flag);

    /***
     * 删除问答
     * @param id id
     * @return Flowable<BaseResponse<Object>>
     */
    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "issue", hasBody = true)
    @Headers({"Content-Type:application/x-www-form-urlencoded"})
    Flowable<BaseResponse<Object>> deleteIssue(@Field("id") Long id);

    /***
     * 删除评论
     * @param id id
     * @return Flowable<BaseResponse<Object>>
     */
    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "issue/reply", hasBody = true)
    @Headers({"Content-Type:application/x-www-form-urlencoded"})
    Flowable<BaseResponse<Object>> deleteReply(@Field("id") Long id);

    /***
     * 查询自己的发自问答
     * @param page page
     * @param pageSize pageSize
     * @return Flowable<BaseResponse<ArrayList<QAListItem>>>
     */
    @GET("issue/selectAllMy")
    Flowable<BaseResponse<ArrayList<QAListItem>>> loadMineQAList( @Query("page") int page, @Query("pageSize") int pageSize);

    /***
     *  查询自己发自的问答回复的问答
     * @param page page
     * @param pageSize pageSize
     * @return Flowable<BaseResponse<ArrayList<ReplyData>>>
     */
    @GET("issue/reply/selectAllMy")
    Flowable<BaseResponse<ArrayList<ReplyData>>> loadMineQAReplyList( @Query("page") int page, @Query("pageSize") int pageSize);



    /***
     * 验证监督员码
     * @param code code
     * @return Flowable<BaseResponse<String>>
     */
    @POST("user/checkSupervisorCode")
    Flowable<BaseResponse<String>> userCheckSupervisorCode(@Query("code") String code);

    /***
     * 小程序首页
     * @Return  MallHomeDeployResponseBean
     */
    @POST("app/first")
    Flowable<BaseResponse<MallHomeDeployResponseBean>> mallHomeDeploy();
    /***
     * 小程序首页添加商品
     * @param parameter parameter
     * @return Flowable<BaseResponse<List<CommodityBasicInformationBean>>>
     */
    @POST("app/Goods/page")
    Flowable<BaseResponse<List<CommodityBasicInformationBean>>> mallHomeCommodityList(@Body RequestBody parameter);

    /***
     * 发送视频
     */
    @POST("video/release")
    Flowable<BaseResponse<String>> sendVideo(@Body RequestBody body);

    /***
     * 获取首页的消息列表
     */
    @GET("news/all")
    Flowable<BaseResponse<List<MessageBean>>> loadMessageList(@Query("page") int page, @Query("pageSize") int pageSize);


    /***
     * 发布动态
     */
    @POST("dynamicstate/release")
    Flowable<BaseResponse<String>> sendTrends(@Body RequestBody body);

    /***
     * 获取评论列表
     */
    @GET("review/selectAllBySid")
    Flowable<BaseResponse<List<CommentBean>>> loadAllCommentList(@QueryMap Map<String, Object> params);

    /***
     * 获取评论详情
     */
    @GET("review/selectReviewInfo")
    Flowable<BaseResponse<CommentDetailsBean>> loadCommentDetails(@QueryMap Map<String, Object> params);

    /***
     * 获取社区列表
     */
    @GET("dynamicstate/selectByPage")
    Flowable<BaseResponse<List<CommunityListBean>>> loadCommunityList(@Query("page") int page, @Query("pageSize") int pageSize);

    /***
     * 关注作者
     */
    @FormUrlEncoded
    @POST("attention/attention")
    Flowable<BaseResponse<String>> attentionDesigner(@Field("authorId") int authorId);

    /***
     * 删除动态
     */
    @DELETE("dynamicstate/delete")
    Flowable<BaseResponse<String>> deleteTrends(@Query("did") int did);

    /***
     * 删除文章
     */
    @DELETE("production/delete")
    Flowable<BaseResponse<String>> deleteArticle(@Query("pid") int pid);

    /***
     * 新增回复
     * @param body body
     * @return Flowable<BaseResponse<String>>
     */
    @POST("reply/reply")
    Flowable<BaseResponse<String>> loadReply(@Body RequestBody body);

    /***
     * 新增评论
     * @param body body
     * @return Flowable<BaseResponse<String>>
     */
    @POST("review/review")
    Flowable<BaseResponse<String>> loadComment(@Body RequestBody body);

    /***
     * 微信登录
     */
    @GET("tokens/wechat/login")
    Flowable<BaseResponse<TokenBean>> wechatLogin(@Query("code") String code);

    /***
     * 微信登录绑定
     */
    @POST("tokens/wechat/binding")
    Flowable<BaseResponse<TokenBean>> wechatLoginBinding(@Body Map<String,Object> map);

    /***
     * 获取IM - usersig 用于 登录IM
     */
    @GET("message/user/getUserSig")
    Flowable<BaseResponse<IMUserSigData>> getUserSig();

    /***
     * 获取 IM 交互消息数目
     */
    @GET("news/getCount")
    Flowable<BaseResponse<APIIMHomeInteractiveMessageCountData>> getNewsCount();

    /***
     * 设置全部消息已读
     */
    @PUT("news/allRead")
    Flowable<BaseResponse<Object>> newsAllRead();

    /***
     * 查看 未读 通知 可带分页
     */
    @GET("news/notRead")
    Flowable<BaseResponse<ArrayList<UserMessageData>>> loadUserNotReadList(@Query("page") int page,@Query("pageSize") int pageSize);


    /***
     * 设置消息已读
     */
    @PUT("news/readSate")
    Flowable<BaseResponse<String>> readMessage(@Query("nid") int nid);


    /***
     * 获取店铺详情
     */
    @GET("shop/selectInfo")
    Flowable<BaseResponse<ShopDetail>> shopDetail(@Query("sid") Long sid);

    /***
     * 获取店铺案例图
     */
    @GET("shop/enterpriseProduction")
    Flowable<BaseResponse<ShopCaseAPIData>> shopCaseList(@Query("sid") Long sid,@Query("page") int page,@Query("pageSize") int pageSize);
}
