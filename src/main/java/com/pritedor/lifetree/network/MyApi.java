/*
 * Holds server address constants and, nested inside, the Retrofit service interface for account,
 * wallet, promotion, quiz, live, payment and feedback endpoints. The interface declares relative
 * paths only. Retrofit resolves them against the base URL of whichever Retrofit instance creates
 * the interface, and this class does not build one. Each method returns an RxJava Observable of
 * ResponseBean and sends nothing until it is subscribed. The keys are mixed: some calls identify
 * the user with user_id, others with user_token or id, and paging uses pageNumber for wallet and
 * promotion lists but pageNum for live lists.
 */
package com.pritedor.lifetree.network;

import com.pritedor.lifetree.main.center.entity.AnswerResultEntity;
import com.pritedor.lifetree.main.center.entity.QuestionEntity;
import com.pritedor.lifetree.main.center.live.bean.LiveBean;
import com.pritedor.lifetree.main.my.entity.AddressEntity;
import com.pritedor.lifetree.main.my.entity.BalanceDetialsEntity;
import com.pritedor.lifetree.main.my.entity.BalanceEntity;
import com.pritedor.lifetree.main.my.entity.IntegralEntity;
import com.pritedor.lifetree.main.my.entity.IntegralRuleEntity;
import com.pritedor.lifetree.main.my.entity.MyTwitterEntity;
import com.pritedor.lifetree.main.my.entity.TreeUserEntity;
import com.pritedor.lifetree.main.my.entity.TwitterMemberEntity;
import com.pritedor.lifetree.main.my.entity.TwitterOrderEntity;
import com.pritedor.lifetree.main.my.entity.UserHeadEntity;
import com.pritedor.lifetree.main.my.entity.WXPayBean;
import com.pritedor.lifetree.main.questions.entity.QuestionsEntity;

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
import retrofit2.http.Query;

/**
 * Has no instance members; it only groups the three constants and the Api interface. Callers
 * therefore reach them as MyApi.BASE_URL or MyApi.Api and never need an instance of the class.
 */
public class MyApi {

    /**
     * Server root ending in a slash. PREFIX, and any path joined onto this value, depend on that
     * slash, because plain string concatenation adds no separator. As a static final String
     * initialised from a literal, it is a compile-time constant. Java inlines it into every class
     * that reads it, so a changed value only takes effect in classes that are recompiled.
     */
    public final static String BASE_URL = "http://lifetree.example/";
    /**
     * Appends the segment api/ to BASE_URL and still ends in a slash, which Retrofit requires of a
     * base URL. If a Retrofit instance is built on it, a relative path such as login resolves to
     * BASE_URL followed by api/login. A path written with a leading slash would instead resolve
     * from the host root and lose the api/ segment.
     */
    public final static String PREFIX = BASE_URL + "api/";
    /**
     * A relative path with no host, ending in an empty id value, so an id string is appended
     * directly: WEB_VIEW plus 42 gives Wx/art?id=42. Since it omits BASE_URL, a full address needs
     * the two joined. An id containing characters such as & or spaces would have to be URL-encoded
     * before being appended.
     */
    public final static String WEB_VIEW = "Wx/art?id=";

    public interface Api{
        /**
         * Fetches one user's points summary as a GET, so user_id travels in the query string, and
         * the response is typed as IntegralEntity. Like most wallet, promotion and account calls
         * here, it identifies the user by user_id. The live, pay and review methods here, and the
         * methods in MallApi, send user_token instead, so the two values are not interchangeable.
         */
        @GET("integral_info")
        Observable<ResponseBean<IntegralEntity>> integralInfo(@Query("user_id") String user_id);

        /**
         * 提现
         * @param user_id
         * @param amount
         * @return
         */
        @FormUrlEncoded
        @POST("enchashment")
        Observable<ResponseBean> enchashment(@Field("user_id") String user_id,
                                             @Field("amount") String amount);
        /**
         * Pages through withdrawal records as a form POST rather than a GET. page and pageNumber
         * are ints that Retrofit writes in decimal, so page 1 with 20 rows becomes
         * page=1&pageNumber=20 in the body. MyDistrUser and MyDistrOrder send the same pair of
         * keys, whereas getLive and the MallApi lists name the page size pageNum. Unlike the
         * String arguments elsewhere, these ints cannot be null, so both keys are always sent,
         * even as 0.
         */
        @FormUrlEncoded
        @POST("enchashmentLog")
        Observable<ResponseBean<List<BalanceDetialsEntity>>> enchashmentLog(@Field("user_id") String user_id,
                                                                            @Field("page") int page,
                                                                            @Field("pageNumber") int pageNumber);
        /**
         * 获取余额
         * @param user_id
         * @return
         */
        @FormUrlEncoded
        @POST("MyBal")
        Observable<ResponseBean<BalanceEntity>> myBal(@Field("user_id") String user_id);
        /**
         * 我的客户
         * @param user_id
         * @return
         */
        @FormUrlEncoded
        @POST("MyDistrUser")
        Observable<ResponseBean<List<TwitterMemberEntity>>> MyDistrUser(@Field("user_id") String user_id,
                                                                        @Field("page") int page,
                                                                        @Field("pageNumber") int pageNumber);
        /**
         * 我的推广
         * @param user_id
         * @return
         */
        @FormUrlEncoded
        @POST("MyDistr")
        Observable<ResponseBean<MyTwitterEntity>> myDistr(@Field("user_id") String user_id);

        /**
         * 推广订单
         * @param user_id
         * @param page
         * @param pageNumber
         * @return
         */
        @FormUrlEncoded
        @POST("MyDistrOrder")
        Observable<ResponseBean<List<TwitterOrderEntity>>> MyDistrOrder(@Field("user_id") String user_id,
                                                                        @Field("page") int page,
                                                                        @Field("pageNumber") int pageNumber);
        /**
         * 会员切换
         *
         * @param identity
         * @return
         */
        @FormUrlEncoded
        @POST("user/identity")
        Observable<ResponseBean<TreeUserEntity>> userIdentity(@Field("identity") String identity);

        /**
         * 登录
         *
         * @param phone
         * @param password
         * @param device
         * @return
         */
        @FormUrlEncoded
        @POST("login")
        Observable<ResponseBean<TreeUserEntity>> login(@Field("phone") String phone,
                                                       @Field("password") String password,
                                                       @Field("pinCode") String device, //pinCode
                                                       @Field("type") int type);
        /**
         * 获取验证码
         * @param phone
         * @param type
         * @return
         */
        @FormUrlEncoded
        @POST("pin")
        Observable<ResponseBean> pin(@Field("phone") String phone,
                                     @Field("type") int type);

        /**
         * 修改密码（旧密码）
         * @param user_id
         * @param oldPassword
         * @param password
         * @param rePassword
         * @return
         */
        @FormUrlEncoded
        @POST("pwd")
        Observable<ResponseBean> pwd(@Field("user_id") String user_id,
                                     @Field("oldPassword") String oldPassword,
                                     @Field("password") String password,
                                     @Field("rePassword") String rePassword);

        /**
         * 清除消息
         *
         * @param user_id user_id
         * @return
         */
        @FormUrlEncoded
        @POST("user/clearMsg")
        Observable<ResponseBean> clearMsg(@Field("user_id") String user_id);

        /**
         * 注册
         * @param phone
         * @param password
         * @param rePassword
         * @param pinCode
         * @param type
         * @param recommend_id
         * @return
         */
        @FormUrlEncoded
        @POST("register")
        Observable<ResponseBean<TreeUserEntity>> register(@Field("phone") String phone,
                                                          @Field("password") String password,
                                                          @Field("rePassword") String rePassword,
                                                          @Field("pinCode") String pinCode,
                                                          @Field("type") int type,
                                                          @Field("recommend_id") String recommend_id);
        /**
         * 修改密码
         * @param id
         * @param phone
         * @param password
         * @param rePassword
         * @param pinCode
         * @param type
         * @return
         */
        @FormUrlEncoded
        @POST("user/pwd")
        Observable<ResponseBean> userPwd(@Field("id") String id,
                                         @Field("phone") String phone,
                                         @Field("password") String password,
                                         @Field("rePassword") String rePassword,
                                         @Field("pinCode") String pinCode,
                                         @Field("type") int type);

        /**
         * 个人信息修改
         *
         * @param id    id
         * @param parms parms
         * @return
         */
        @FormUrlEncoded
        @POST("user/edit")
        Observable<ResponseBean> userEidt(@Field("id") String id,
                                          @FieldMap Map<String, String> parms);

        /**
         * 上传头像
         *
         * @param user_id
         * @param img
         * @return
         */
        @FormUrlEncoded
        @POST("user/head/baseCode")
        Observable<ResponseBean> headBaseCode(@Field("user_id") String user_id,
                                              @Field("img") String img);

        /**
         * 上传头像
         *
         * @param user_id
         * @param file
         * @return
         */
        @Multipart
        @POST("user/head/file")
        Observable<ResponseBean<UserHeadEntity>> headFile(@Part("user_id") RequestBody user_id,
                                                          @Part MultipartBody.Part file);

        /**
         * 试题
         *
         * @param id
         * @return
         */
        @GET("QA")
        Observable<ResponseBean<QuestionEntity>> qA(@Query("id") String id);
        /**
         * 提交试题
         *
         * @param user_id
         * @param type
         * @param topic_id
         * @param answer
         * @param parms
         * @return
         */
        @FormUrlEncoded
        @POST("Topic/receive")
        Observable<ResponseBean<AnswerResultEntity>> receive(@Field("user_id") String user_id,
                                                             @Field("type") String type,
                                                             @Field("topic_id") String topic_id,
                                                             @Field("answer") String answer,
                                                             @FieldMap Map<String, String> parms);
        /**
         * 获取地址
         *
         * @param province_id
         * @param city_id
         * @param district_id
         * @return
         */
        @FormUrlEncoded
        @POST("region")
        Observable<ResponseBean<AddressEntity>> region(@Field("province_id") int province_id,
                                                       @Field("city_id") int city_id,
                                                       @Field("district_id") int district_id);
        /**
         * 带参数的支付
         *
         * @param pay_type
         * @param u_token
         * @param u_type
         * @param pay_price
         * @param p_id
         * @param exam_id
         * @return
         */
        @POST("pay/app_Pay")
        @FormUrlEncoded
        Observable<ResponseBean<WXPayBean>> appExamPay(@Field("pay_type") String pay_type,
                                                       @Field("user_token") String u_token,
                                                       @Field("event_type") String u_type,
                                                       @Field("total_fee") String pay_price,
                                                       @Field("object_id") String p_id,
                                                       @Field("exam_id") String exam_id);
        /**
         * 支付
         *
         * @param pay_type
         * @param u_token
         * @param u_type
         * @param pay_price
         * @param p_id
         * @return
         */
        @POST("pay/app_Pay")
        @FormUrlEncoded
        Observable<ResponseBean<WXPayBean>> appPay(@Field("pay_type") String pay_type,
                                                   @Field("user_token") String u_token,
                                                   @Field("event_type") String u_type,
                                                   @Field("total_fee") String pay_price,
                                                   @Field("object_id") String p_id);
        /**
         * 根据id获取直播列表
         */
        @GET("live/getLive")
        Observable<ResponseBean<List<LiveBean>>> getLive(@Query("classfiy_id") String classfiy_id,
                                                         @Query("page") int page,
                                                         @Query("pageNum") int pageNum,
                                                         @Query("user_token") String user_token);
        /**
         * 搜索直播
         * @param keyword
         * @return
         */
        @FormUrlEncoded
        @POST("live/searchLive")
        Observable<ResponseBean<List<LiveBean>>> searchLive(@Field("keyword") String keyword);
        /**
         * 处理消息
         */
        @FormUrlEncoded
        @POST("groupMsg/process")
        Observable<ResponseBean> messageProcess(@Field("id") String id,
                                                @Field("status") int status);

        /**
         * 绑定微信
         */
        @FormUrlEncoded
        @POST("user/bindWx")
        Observable<ResponseBean<TreeUserEntity>> bindWx(@Field("user_id") String user_id,
                                                        @Field("open_id") String open_id,
                                                        @Field("nickname") String nickname,
                                                        @Field("headimg") String headimg,
                                                        @Field("sex") String sex,
                                                        @Field("union_id") String union_id);
        /**
         * 微信登录
         */
        @FormUrlEncoded
        @POST("user/wxLogin")
        Observable<ResponseBean<TreeUserEntity>> wxLogin(@Field("open_id") String open_id,
                                                         @Field("nickname") String nickname,
                                                         @Field("headimg") String headimg,
                                                         @Field("sex") String sex,
                                                         @Field("union_id") String union_id);

        /**
         * 积分规则
         */
        @GET("rules")
        Observable<ResponseBean<List<IntegralRuleEntity>>> rules();
        /**
         * 提交反馈意见
         */
        @FormUrlEncoded
        @POST("robotQA/opinion")
        Observable<ResponseBean> opinion(@Field("user_id") String user_id,
                                         @Field("contact_name") String contact_name,
                                         @Field("contact_phone") String contact_phone,
                                         @Field("qu") String qu,
                                         @Field("sup_qu") String sup_qu);
        /**
         * 问答管家
         */
        @FormUrlEncoded
        @POST("robotQA/ask")
        Observable<ResponseBean<List<QuestionsEntity>>> ask(@Field("user_id") String user_id,
                                                            @Field("qu_key") String qu_key);
        /**
         * 审核
         * @param id
         * @param status
         * @param userToken
         * @return
         */
        @FormUrlEncoded
        @POST("class/ExamineClassUser")
        Observable<ResponseBean> examineClassUser(@Field("id") String id,
                                                  @Field("status") int status,
                                                  @Field("user_token") String userToken);
    }
}
