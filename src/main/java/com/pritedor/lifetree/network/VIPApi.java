/*
 * Retrofit service interface for the app's backend: VIP and course purchases, distribution
 * sharing, the moments feed, live rooms and small classes, class activities, rankings and
 * check-ins. Each method returns an RxJava Observable wrapping a ResponseBean, and no request is
 * sent until something subscribes. Form-encoded POSTs send each @Field as a key/value pair, and
 * methods that also take a @FieldMap merge the caller's map entries into the same form body.
 * Multipart methods send RequestBody parts. Paging parameters differ between endpoints: some take
 * the page size as an int, some as a String, under the key pageNumber or pageNum.
 */
package com.pritedor.lifetree.network;

import com.pritedor.lifetree.main.center.entity.AssociationDetailEntity;
import com.pritedor.lifetree.main.center.entity.AssociationEntity;
import com.pritedor.lifetree.main.center.entity.AwakenEntity;
import com.pritedor.lifetree.main.center.entity.ChannelsEntity;
import com.pritedor.lifetree.main.center.entity.CheckIssueEntity;
import com.pritedor.lifetree.main.center.entity.CheckPhoneEntity;
import com.pritedor.lifetree.main.center.entity.ClassInfoEntity;
import com.pritedor.lifetree.main.center.entity.ClassPayEntity;
import com.pritedor.lifetree.main.center.entity.ImgEntity;
import com.pritedor.lifetree.main.center.entity.LangyaListEntity;
import com.pritedor.lifetree.main.center.entity.ShareMaterialEntity;
import com.pritedor.lifetree.main.center.entity.SmallEntity;
import com.pritedor.lifetree.main.center.entity.TaskEntity;
import com.pritedor.lifetree.main.center.entity.VIPTypeEntity;
import com.pritedor.lifetree.main.center.entity.VipBuyEntity;
import com.pritedor.lifetree.main.center.entity.VipEntity;
import com.pritedor.lifetree.main.center.entity.VipPayEntity;
import com.pritedor.lifetree.main.center.live.bean.LiveBean;
import com.pritedor.lifetree.main.center.live.bean.LivePlayBean;
import com.pritedor.lifetree.main.center.live.bean.LiveUploadImageBean;
import com.pritedor.lifetree.main.discover.circle.bean.ContentBean;
import com.pritedor.lifetree.main.discover.circle.bean.FriendCircleBean;
import com.pritedor.lifetree.main.discover.circle.bean.LikeBean;
import com.pritedor.lifetree.main.my.entity.WXPayBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

public interface VIPApi {

    /**
     * 视频会议
     *
     */
    @GET("live/isApplyfor")
    Observable<ResponseBean<CheckIssueEntity>> checkIssue(@Query("user_token") String user_token);

    @FormUrlEncoded
    @POST("vip/friBuy ")
    Observable<ResponseBean<WXPayBean>> payForFiend(@Field("user_id") String user_id, @FieldMap Map<String,String> fieldMap);

    /**
     * Uses a raw ResponseBean with no type argument, so callers get an untyped payload.
     */
    @FormUrlEncoded
    @POST("distr/prom ")
    Observable<ResponseBean> getMyDistr(@Field("user_id") String user_id);

    /**
     *重点提交
     */

    @FormUrlEncoded
    @POST("normal")
    Observable<ResponseBean<ChannelsEntity>> submitApplications(@FieldMap Map<String, String> fieldMap);

    /**
     * Every form field comes from the map; the response data is a list of strings.
     */
    @FormUrlEncoded
    @POST("org")
    Observable<ResponseBean<List<String>>> submitInstiution(@FieldMap Map<String, String> fieldMap);

    @FormUrlEncoded
    @POST("special")
    Observable<ResponseBean<List<String>>> submitSpecial(@FieldMap Map<String, String> fieldMap);

    /**
     * Sends only user_id and returns an untyped ResponseBean.
     */
    @FormUrlEncoded
    @POST("distr/QRCode")
    Observable<ResponseBean> getMyTwo(@Field("user_id") String user_id);

    /**
     * page is an int while pageNumber is passed as a String; both go out as form fields together
     * with the user id.
     */
    @FormUrlEncoded
    @POST("distr/mat")
    Observable<ResponseBean<List<ShareMaterialEntity>>> getDistribuyion(@Field("page") int page,@Field("pageNumber") String pageNumber,
                                                                        @Field("user_id")String userId);

    /**
     * The material id is sent under the form key material_list.
     */
    @FormUrlEncoded
    @POST("distr/share")
    Observable<ResponseBean> justShare(@Field("user_id") String userId,@Field("material_list") String materialId);

    /**
     * GET request that selects the image set by the type query parameter.
     */
    @GET("focus/")
    Observable<ResponseBean<List<ImgEntity>>> getImgUrl(@Query("type")String type);

    //朋友圈

    /**
     * 获取朋友圈列表
     */
    @FormUrlEncoded
    @POST("moments/list")
    Observable<ResponseBean<List<FriendCircleBean>>> getFriendList(@Field("user_id") String user_id, @Field("page") int page, @Field("pageNumber") int number);

    /**
     * 获取动态列表
     */
    @FormUrlEncoded
    @POST("moments/live")
    Observable<ResponseBean<List<FriendCircleBean>>> getDynamicList(@Field("user_id") String user_id, @Field("page") int page, @Field("pageNumber") int number);

    /**
     * 上传图片
     */
    @Multipart
    @POST("moments/pic/file")
    Observable<ResponseBean<List<String>>> upPicture(@Part("user_id")RequestBody user_id, @Part("rcd_id") RequestBody rcd_id,
                                        @PartMap Map<String, RequestBody> file);

    /**
     * reply_user_id names the user being answered, and content carries the comment text for the
     * record rcd_id.
     */
    @FormUrlEncoded
    @POST("moments/comment ")
    Observable<ResponseBean> comment(@Field("user_id") String user_id, @Field("rcd_id") String rcd_id, @Field("reply_user_id") String reply_user_id, @Field("content") String content);

    /**
     * Sends the user and record ids and returns a LikeBean describing the like result.
     */
    @FormUrlEncoded
    @POST("moments/like")
    Observable<ResponseBean<LikeBean>> doLike(@Field("user_id") String user_id,@Field("rcd_id") String rcd_id);

    /**
     * Posts a new moment with only text content; pictures go through upPicture as separate parts.
     */
    @FormUrlEncoded
    @POST("moments/new")
    Observable<ResponseBean<ContentBean>> sendMessage(@Field("user_id") String user_id, @Field("content") String content);

    /**
     * Deletion is keyed by the user id together with the record id.
     */
    @FormUrlEncoded
    @POST("moments/del")
    Observable<ResponseBean> delete(@Field("user_id") String user_id,@Field("rcd_id") String rcd_id);



    /**
     * 直播
     *
     */
    //检查直播间
    @GET("live/getLiveInfo")
    Observable<ResponseBean<LiveBean>> checkLive(@Query("live_id") String live_id);
    //直播间观看
    @FormUrlEncoded
    @POST("live/watchLive")
    Observable<ResponseBean<LivePlayBean>> getWatchLive(@Field("user_token") String user_token, @Field("live_id") String live_id);
    //小班课列表
    @GET("live/getClassCoach")
    Observable<ResponseBean<List<SmallEntity>>> getSmallClass(@Query("user_token") String user_token);

    /**
     * The thumb value is sent as its own field next to the map entries, so the map should not also
     * carry a thumb key.
     */
    @FormUrlEncoded
    @POST("live/createClassCoach")
    Observable<ResponseBean> createClassCoach(@FieldMap Map<String,String> fieldMap,@Field("thumb") String thumb);

    /**
     * The file must be a ready-built MultipartBody.Part, which carries its own part name and file
     * name; type is sent as a plain text part.
     */
    @Multipart
    @POST("live/uploadFileImg")
    Observable<ResponseBean<LiveUploadImageBean>> uploadImg(@Part("type") RequestBody type, @Part MultipartBody.Part file);

    /**
     * All four values are sent as separate form fields, with the task content and thumb attached
     * to the live room live_id.
     */
    @FormUrlEncoded
    @POST("live/setTaskList")
    Observable<ResponseBean> setTask(@Field("user_token") String user_token,@Field("live_id") String live_id,@Field("content")String content,@Field("thumb")String thumb);

    /**
     * Authenticated by user_token as a query parameter, as the other live GET calls are.
     */
    @GET("live/getTaskLive")
    Observable<ResponseBean<List<TaskEntity>>> getTaskList(@Query("user_token") String user_token);

    /**
      *VIP专区
      */
    @FormUrlEncoded
    @POST("class/createClassActivity")
    Observable<ResponseBean> createAssociation(@Field("user_token") String user_token,@Field("title") String title,
                                               @Field("content") String content,@Field("limit_type") String limit_type,
                                               @Field("start_time") String start_time,@Field("address") String address,
                                               @Field("name") String name,@Field("phone") String phone);
    /**
     * class_id picks the class, and the map supplies the fields being edited.
     */
    @FormUrlEncoded
    @POST("class/editClass")
    Observable<ResponseBean> editClassInfo(@Field("class_id") String class_id,@FieldMap Map<String,String> fieldMap);
    //身份验证
    @FormUrlEncoded
    @POST("vip/fri/checkPhone")
    Observable<ResponseBean<CheckPhoneEntity>> detectionPhone(@Field("phone") String phone,@Field("user_id") String user_id);

    //购买VIP
    @POST("vip/all")
    Observable<ResponseBean<List<VipEntity>>> getBuyVIP();

    /**
     * Like payForFiend, user_id is combined with caller-supplied map fields in a single form body.
     */
    @FormUrlEncoded
    @POST("vip/buy")
    Observable<ResponseBean<VipBuyEntity>> buyNow(@Field("user_id") String user_id, @FieldMap Map<String,String> fieldMap);

    //购买课程
    @POST("vip/fri/liveList")
    Observable<ResponseBean<List<ClassPayEntity>>> getClassList();

    //VIP列表
    @POST("vip/fri/vipList ")
    Observable<ResponseBean<List<VipPayEntity>>> getVipList();
    //VIP类型
    @FormUrlEncoded
    @POST("vip/list")
    Observable<ResponseBean<List<VIPTypeEntity>>> getVIPType(@Field("vip_id") int vip_id);

    //排行榜
    @GET("ranking ")
    Observable<ResponseBean<List<LangyaListEntity>>> getLangyaList(@Query("user_id") String user_id,@Query("class_id") String class_id,
                                                                   @Query("type") String type , @Query("get") String get);

    /**
     * GET by class id that returns a list of ClassInfoEntity rather than a single object.
     */
    @GET("class/getClass")
    Observable<ResponseBean<List<ClassInfoEntity>>> getClassInfo(@Query("class_id") String class_id);



    /**
     * Uses the query key pageNum with a String value, unlike the pageNumber key used by the
     * moments and distribution lists.
     */
    @GET("class/getActivityList")
    Observable<ResponseBean<List<AssociationEntity>>> getAssociation(@Query("page") int page,@Query("pageNum") String pageNum,@Query("user_token") String user_token);

    /**
     * Needs both the activity id and the user token.
     */
    @GET("class/getActivityInfo")
    Observable<ResponseBean<AssociationDetailEntity>> getAssociationDetail(@Query("class_activity_id") String class_activity_id,@Query("user_token") String user_token);

    /**
     * ResponseBean<Object> leaves the data payload untyped; callers normally check only whether
     * the call succeeded.
     */
    @FormUrlEncoded
    @POST("class/delActivity")
    Observable<ResponseBean<Object>> deleteAssociation(@Field("user_token") String user_token, @Field("class_activity_id") String class_activity_id);

    /**
     * Sign-up sends the participant's real name, phone, company and job along with the activity
     * id.
     */
    @FormUrlEncoded
    @POST("class/signUpActivity")
    Observable<ResponseBean<Object>> signAssociation(@Field("user_token") String user_token, @Field("realname") String realname, @Field("phone") String phone,
                                                     @Field("class_activity_id") String class_activity_id, @Field("corporate_name") String corporate_name, @Field("job") String job);

    /**
     * type is an int query parameter sent together with the user id.
     */
    @GET("awaken")
    Observable<ResponseBean<List<AwakenEntity>>> getAwaken(@Query("type") int type, @Query("user_id") String user_id);

    /**
     * number is sent as an int form field together with the record id and user id.
     */
    @FormUrlEncoded
    @POST("checkIn")
    Observable<ResponseBean<List<String>>> completeNumberOff(@Field("id") String id, @Field("user_id") String user_id, @Field("number") int number);

    /**
     * Same shape as completeNumberOff but without the number field.
     */
    @FormUrlEncoded
    @POST("pray")
    Observable<ResponseBean<List<String>>> completePray(@Field("id") String id, @Field("user_id") String user_id);
}
