/*
 * Declares the community endpoints for users, friends, groups, classes, shares and messages as
 * Retrofit methods. ApiUtils creates the implementation from the shared Retrofit whose only
 * converter is LifeTreeConverterFactory, so that factory produces every return type here,
 * including raw String and List types. Each method returns an RxJava2 Observable. With the RxJava2
 * call adapter, the HTTP request is sent when the Observable is subscribed to, not when the method
 * is called.
 */
package com.pritedor.lifetree.network;

import com.pritedor.lifetree.main.community.bean.AddGoupCmdBean;
import com.pritedor.lifetree.main.community.bean.AllClassBean;
import com.pritedor.lifetree.main.community.bean.ClassBean;
import com.pritedor.lifetree.main.community.bean.CommunityMessageBean;
import com.pritedor.lifetree.main.community.bean.CommunitySearchBean;
import com.pritedor.lifetree.main.community.bean.ContactBean;
import com.pritedor.lifetree.main.community.bean.FocusBean;
import com.pritedor.lifetree.main.community.bean.FriendGroupBean;
import com.pritedor.lifetree.main.community.bean.GoupCmdBean;
import com.pritedor.lifetree.main.community.bean.GroupMemberInfo;
import com.pritedor.lifetree.main.community.bean.NewFriendMsgBean;
import com.pritedor.lifetree.main.community.bean.SearchFriendBean;
import com.pritedor.lifetree.main.community.bean.UserInfoBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CommunityApi {
    //查询用户
    @FormUrlEncoded
    @POST("user/identity")
    Observable<UserInfoBean> queryUserInfo(@Field("identity") String identity);
    //查询好友
    @FormUrlEncoded
    @POST("search/friend")
    Observable<List<SearchFriendBean>> searchFriends(@Field("key")String key,
                                                     @Field("page") int page,
                                                     @Field("pageNumber") int pageNumber);


    //查询群
    @FormUrlEncoded
    @POST("search/group")
    Observable<String> searchGroups(@Field("key") String key);
    //获取分级
    @GET("class/getClass")
    Observable<List<ClassBean>> getClasss();
    //获取话题
    @GET("focus/")
    Observable<List<FocusBean>> getFocus(@Query("type") String typ);
    //所有人
    @FormUrlEncoded
    @POST("user/allClass")
    Observable<List<AllClassBean>> allClass(@Field("user_id") String userId,@Field("page") int page,@Field("pageNumber") int pageNumber);
    //gift
    @FormUrlEncoded
    @POST("gift")
    Observable<String> presentEXP(@Field("from_id") String fromId,@Field("send_id") String sendId,@Field("number") String number);
    //我的新朋友
    @FormUrlEncoded
    @POST("myNewFriend")
    Observable<List<NewFriendMsgBean>> myNewFriendMsg(@Field("user_id") String userId);
    //我的最近联系人
    @FormUrlEncoded
    @POST("addrBook")
    Observable<List<ContactBean>> contactBooks(@Field("user_id") String userId);
    //加好友
    @FormUrlEncoded
    @POST("addFriend")
    Observable<String> addFriend(@Field("user_id") String userId,@Field("object_id") String object);
    //好友消息
    @FormUrlEncoded
    @POST("groupMsg/list")
    Observable<CommunityMessageBean> communityMessages(@Field("user_id") String userId,@Field("type") int type,@Field("page") int page,@Field("pageNumber") int pageNumber);
    //分享
    @FormUrlEncoded
    @POST("pageShare")
    Observable<String> shareFriend(@Field("user_id") String userId,@Field("obj_user_id") String objUserId,@Field("type") String type);
    //分享
    @FormUrlEncoded
    @POST("pageShare")
    Observable<String> shareLiveFriend(@Field("user_id") String userId,@Field("obj_user_id") String objUserId,@Field("type") String type,@Field("key_id") String keyId);

    //验证好友
    @FormUrlEncoded
    @POST("groupMsg/list")
    Observable<String> groupMessageList(@Field("user_id") String userId,@Field("type") String type);
    //好友消息处理
    @FormUrlEncoded
    @POST("groupMsg/process")
    Observable<String> messageProcess(@Field("id") String id,@Field("status") String status,@Field("user_id") String userId);
    //查找类，好友，群
    @FormUrlEncoded
    @POST("group/find")
    Observable<CommunitySearchBean> find(@Field("user_id") String userId,@Field("key") String key);
    //申请加入班级
    @FormUrlEncoded
    @POST("class/addApplyJoinClass")
    Observable<String> applyJoinClass(@Field("user_token") String userToken, @Field("name") String name, @Field("phone") String phone,@Field("reason")String reason,@Field("class_id")String classId);

    //获取好友分组
    @FormUrlEncoded
    @POST("user/getFriendGroup")
    Observable<FriendGroupBean> getFriendGroup(@Field("user_token") String userToken);

    //跳入群
    @FormUrlEncoded
    @POST("addGroup")
    Observable<String> addGroup(@Field("user_id") String userId,@Field("group_id") String groupId);

    //跳入群
    @FormUrlEncoded
    @POST("addGroup")
    Observable<AddGoupCmdBean> addGroup2(@Field("user_id") String userId,@Field("group_id") String groupId);


    //群间命令
    @POST("groupCmd")
    Observable<GoupCmdBean> getGroupCmd();

    //获取群组信息
    @GET("class/getImGroupInfo")
    Observable<GroupMemberInfo> getImGroupInfo(@Query("user_token") String userToken,@Query("im_group_id") String imGroupId);


}
