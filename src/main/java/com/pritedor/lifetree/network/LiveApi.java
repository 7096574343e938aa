/*
 * Declares the live-streaming, squad and contest endpoints as Retrofit methods. ApiUtils builds
 * them through the same Retrofit as CommunityApi, so LifeTreeConverterFactory decodes every
 * response, whether a bean, a list or a raw String. Callers subscribe to the returned Observable
 * to send the request. Paging here uses page and pageNum, unlike the pageNumber field in
 * CommunityApi.
 */
package com.pritedor.lifetree.network;

import com.pritedor.lifetree.main.center.bean.LiveCategoryBean;
import com.pritedor.lifetree.main.center.entity.VipEntity;
import com.pritedor.lifetree.main.center.live.bean.ClassSquadBean;
import com.pritedor.lifetree.main.center.live.bean.ContestInfoBean;
import com.pritedor.lifetree.main.center.live.bean.ContestResultBean;
import com.pritedor.lifetree.main.center.live.bean.LiveBean;
import com.pritedor.lifetree.main.center.live.bean.LiveCommentBean;
import com.pritedor.lifetree.main.center.live.bean.LiveCountBean;
import com.pritedor.lifetree.main.center.live.bean.LiveCreateLiveBean;
import com.pritedor.lifetree.main.center.live.bean.LivePlayBean;
import com.pritedor.lifetree.main.center.live.bean.LivePushBean;
import com.pritedor.lifetree.main.center.live.bean.LiveStarBean;
import com.pritedor.lifetree.main.center.live.bean.LiveUploadImageBean;
import com.pritedor.lifetree.main.center.live.bean.SquadInfoBean;
import com.pritedor.lifetree.main.center.live.bean.SquadMemberBean;
import com.pritedor.lifetree.main.center.live.bean.ThankfulBean;
import com.pritedor.lifetree.main.center.live.bean.TopicBean;
import com.pritedor.lifetree.main.community.bean.ClassBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface LiveApi {
    //获取类别
    @POST("live/getClassfiy")
    Observable<List<LiveCategoryBean>> getLiveCategory();
    //根据类别查询直播间
    @GET("live/getLive")
    Observable<List<LiveBean>> getLive(@Query("classfiy_id") String classfiy_id, @Query("page") int page, @Query("pageNum") int pageNum,@Query("user_token") String user_token);
    //获取更多类别
    @GET("topics")
    Observable<List<TopicBean>> getTopic(@Query("type") String type);
    //查询直播群聊是否加入
    @GET("checkJoinStatus")
    Observable<String> checkJoinStatus(@Query("user_id") String userId, @Query("object_id") String groupId,@Query("type") String t,@Query("oid") String live_id);
    //获取对应的会员归属列表
    @GET("class/getClassUsers")
    Observable<List<SquadMemberBean>> getClassUsers(@Query("class_id") String userId, @Query("role") String t);
    //获取所有的活动组
    @GET("class/getClassSquad")
    Observable<List<ClassSquadBean>> getClassSquad(@Query("class_id") String classId, @Query("user_token") String user_token);
    //获取活动组的成员
    @GET("squad/getSquadUsers")
    Observable<List<SquadMemberBean>> getSquadUsers(@Query("squad_id") String squadId);
    //获取活动组信息
    @GET("squad/getSquadInfo")
    Observable<SquadInfoBean> getSquadInfo(@Query("squad_id") String squadId);
    /**
     * Only the user token is sent, as a URL query parameter; the reply is decoded into
     * ContestInfoBean.
     */
    @GET("squad/getDekaronInfo")
    Observable<ContestInfoBean> getDekaronInfo(@Query("user_token") String user_token);
    //申请创建活动组
    @FormUrlEncoded
    @POST("squad/createSquad")
    Observable<String> newSquad(@Field("user_id") String userId, @Field("squad_name") String squadName, @Field("class_user_token") String classUserToken);
    //申请加入活动组
    @FormUrlEncoded
    @POST("squad/addApplyJoinSquad")
    Observable<String> joinSquad(@Field("squad_id") String squadId, @Field("user_token") String classUserToken);
    //修改活动组名称
    @FormUrlEncoded
    @POST("squad/editSquad")
    Observable<String> editGroupName(@Field("squad_id") String squadId, @Field("squad_name") String squadName);
    //修改活动组简介
    @FormUrlEncoded
    @POST("squad/editSquad")
    Observable<String> editGroupIntro(@Field("squad_id") String squadId, @Field("intro") String intro);
    //修改活动组理想
    @FormUrlEncoded
    @POST("squad/editSquad")
    Observable<String> editGroupSlogan(@Field("squad_id") String squadId, @Field("slogan") String slogan);
    //修改活动组宗旨
    @FormUrlEncoded
    @POST("squad/editSquad")
    Observable<String> editGroupMission(@Field("squad_id") String squadId, @Field("mission") String mission);

    /**
     * Six string fields go in the form body. The second squad id parameter is sent as d_squad_id,
     * and d_points and point are sent as separate fields.
     */
    @FormUrlEncoded
    @POST("squad/createDekaron")
    Observable<String> createDekaron(@Field("squad_id") String squadId, @Field("d_squad_id") String squad_id2
                                        , @Field("d_points") String d_points, @Field("squad_user_token") String squad_user_token
                                        , @Field("d_content") String d_content,@Field("point") String point);

    /**
     * Sends only the user token and a point value; no squad id is part of this request.
     */
    @FormUrlEncoded
    @POST("squad/addDekaron")
    Observable<String> addDekaron(@Field("user_token") String user_token, @Field("point") String point);

    /**
     * Looks a result up by the dekaron_id query parameter and decodes the reply into
     * ContestResultBean.
     */
    @GET("squad/getBattlefield")
    Observable<ContestResultBean> getContestResult(@Query("dekaron_id") String dekaron_id);

    /**
     * Takes only the live id, sent in the query string, and decodes the reply into ThankfulBean.
     */
    @GET("live/getDefaultThanks")
    Observable<ThankfulBean> getThankful(@Query("live_id") String liveId);

    /**
     * 直播，分享感言
     */
    @FormUrlEncoded
    @POST("live/setShareFeel")
    Observable<String> shareFeel(@Field("user_token") String userToken, @Field("live_id") String liveId, @Field("content") String content);

    /**
     * 创建群直播
     */
    @FormUrlEncoded
    @POST("live/createLive")
    Observable<LiveCreateLiveBean> createLive(@Field("title") String title, @Field("content") String content, @Field("classfiy_id") String classfiy_id, @Field("topic_id") String topic_id, @Field("allow_class_id") String allow_class_id, @Field("teacher_token") String teacher_token, @Field("watch_type") String watch_type, @Field("live_password") String live_password, @Field("live_price") String live_price, @Field("allow_vip_id") String allow_vip_id, @Field("thumb") String thumb, @Field("start_live_time") String start_live_time, @Field("status") String status, @Field("is_audio") String is_audio);

    /**
     * 上传封面
     */
    @Multipart
    @POST("live/uploadFileImg")
    Observable<LiveUploadImageBean> uploadImage(@Part("type") RequestBody requestBody, @Part MultipartBody.Part requestBody1);

    /**
     * 上传封面
     */
    @FormUrlEncoded
    @POST("live/uploadImg")
    Observable<String> uploadImage1(@Field("img") String img, @Field("type") String type);

    /**
     * 获取推流地址
     */
    @FormUrlEncoded
    @POST("live/getPushUrl")
    Observable<LivePushBean> getPushLiveUrl(@Field("teacher_token") String teacherToken, @Field("live_id") String live_id);

    /**
     * 关闭直播
     */
    @FormUrlEncoded
    @POST("live/closeLive")
    Observable<String> colsePushLive(@Field("teacher_token") String teacherToken, @Field("live_id") String liveId);

    /**
     * 获取直播内容
     */
    @GET("live/getLiveInfo")
    Observable<LiveBean> getLiveInfo(@Query("user_token") String userToken, @Query("live_id") String liveId);

    /**
     * 获取围观直播
     */
    @FormUrlEncoded
    @POST("live/watchLive")
    Observable<LivePlayBean> getWatchLive(@Field("user_token") String userToken, @Field("live_id") String live_id);

    /**
     * 支持直播
     */
    @FormUrlEncoded
    @POST("live/setLike")
    Observable<String> setLike(@Field("user_token") String userToken, @Field("object_id") String object_id);

    /**
     * 直播点赞用户
     */
    @GET("live/getLikeInfo")
    Observable<LiveStarBean> getLikes(@Query("user_token") String userToken, @Query("object_id") String object_id, @Query("pageNum") int pageNum);

    /**
     * 直播评论内容
     */
    @FormUrlEncoded
    @POST("live/setLiveComment")
    Observable<String> setLiveComment(@Field("user_token") String userToken, @Field("content") String content, @Field("object_id") String objectId);

    /**
     * 获取直播评论内容
     */
    @GET("live/getLiveComment")
    Observable<List<LiveCommentBean>> getLiveComments(@Query("object_id") String objectId, @Query("page") int page, @Query("pageNum") int pageNum);

    /**
     * 直播计数
     */
    @GET("live/getLiveCount")
    Observable<LiveCountBean> getLiveCount(@Query("live_id") String liveId);

    /**
     * 获取回放视频
     */
    @FormUrlEncoded
    @POST("live/getPlayBack")
    Observable<String> getPlayback(@Field("live_id") String live_id);

    /**
     * 加群
     */
    @FormUrlEncoded
    @POST("live/ClassFiyapply")
    Observable<String> applyTinyCourse(@Field("user_token") String userToken, @Field("live_id") String live_id);

    /**
     * 私密直播认证
     */
    @FormUrlEncoded
    @POST("live/setLivePwd")
    Observable<String> sendLivePsw(@Field("live_id") String liveId, @Field("user_token") String token, @Field("live_password") String password);

    /**
     * 会员月卡信息
     */
    @POST("vip/all")
    Observable<List<VipEntity>> getVipAll();

    /**
     * CommunityApi.getClasss calls the same class/getClass path with GET and no parameters. This
     * method posts a class_id form field instead, and both decode into List<ClassBean>.
     */
    @FormUrlEncoded
    @POST("class/getClass")
    Observable<List<ClassBean>> getClassList(@Field("class_id") String class_id);
}
