/*
 * Declares the mall's HTTP endpoints as a Retrofit service interface: Retrofit builds the
 * implementation, and each method maps its arguments onto query or form fields of one relative
 * path. Each call returns an RxJava Observable of ResponseBean, typed with a data bean for reads
 * and left raw for writes such as deletes and confirmations. Some paths back several methods that
 * differ only in the keys sent or the bean parsed, namely goods/getGoodsList, goods/getGoodsInfo,
 * goods/getAddress and goods/createOrder. Nothing is sent until an Observable is subscribed, and
 * each new subscription sends the request again.
 */
package com.pritedor.lifetree.network;

import com.pritedor.lifetree.main.discover.mall.bean.AllGoodsListBean;
import com.pritedor.lifetree.main.discover.mall.bean.CommentListBean;
import com.pritedor.lifetree.main.discover.mall.bean.CreateOrderBean;
import com.pritedor.lifetree.main.discover.mall.bean.GoodsInfoBean;
import com.pritedor.lifetree.main.discover.mall.bean.GroupBuyDetailsBean;
import com.pritedor.lifetree.main.discover.mall.bean.GroupBuyListBean;
import com.pritedor.lifetree.main.discover.mall.bean.IntegralChangeOrderGoods;
import com.pritedor.lifetree.main.discover.mall.bean.IntegralGoods;
import com.pritedor.lifetree.main.discover.shopping_cart.bean.Address;
import com.pritedor.lifetree.main.discover.shopping_cart.bean.ShoppingCartBean;
import com.pritedor.lifetree.main.my.entity.WXPayBean;
import com.pritedor.lifetree.main.my.my_orders.bean.EvaluateImageBean;
import com.pritedor.lifetree.main.my.my_orders.bean.MyOrderBean;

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

/**
 * 商城的接口
 */
public interface MallApi {
    /**
     * 获取商品详情
     * @param goodsId  商品id
     * @param userToken
     * @return 商品详情实体类
     */
    @GET("goods/getGoodsInfo")
    Observable<ResponseBean<GoodsInfoBean>> getGoodsInfoData(@Query("goods_id") String goodsId,
                                                             @Query("user_token") String userToken);


    /**
     * 获取所有的商品列表
     */
    @GET("goods/getGoodsList")
    Observable<ResponseBean<List<AllGoodsListBean>>> getAllGoodsData(@Query("keyword") String keyword,
                                                                     @Query("list_sort") String list_sort,
                                                                     @Query("page") String page,
                                                                     @Query("pageNum") String pageNum);

    /**
     * 获取首页商品列表
     */
    @GET("goods/getGoodsList")
    Observable<ResponseBean<List<AllGoodsListBean>>> getHomeGoodsList(@Query("is_home") String is_home,
                                                                      @Query("page") String page,
                                                                     @Query("pageNum") String pageNum);


    /**
     * 获取团购列表
     * @param p 页码
     * @param limit 条数
     * @return 商品列表
     */
    @GET("goods/getGoodsTeam")
    Observable<ResponseBean<List<GroupBuyListBean>>> getGroupBuyListData(@Query("page") String p,
                                                                         @Query("pageNum") String limit);

    /**
     * 获取团详情
     * @param goodsId 商品id
     * @param userToken
     * @return 商品详情实体类
     */
    @GET("goods/getGoodsInfo")
    Observable<ResponseBean<GroupBuyDetailsBean>> getGroupBuyDetailsData(@Query("goods_id") String goodsId,
                                                                         @Query("user_token") String userToken);
    /**
     * Fetches one page of goods bought with points, parsed as a list of IntegralGoods. The Java
     * names p and limit only label the arguments; the server receives the keys page and pageNum.
     * That is the same pair used by getGroupBuyListData, getHomeGoodsList and the other paged
     * lists here, so page 2 with 10 rows goes out as page=2&pageNum=10. Both arguments are
     * Strings, so callers format the numbers themselves. Retrofit leaves a null argument out of
     * the query rather than sending it empty, so the server then sees no paging value at all.
     */
    @GET("goods/getGoodsPointList")
    Observable<ResponseBean<List<IntegralGoods>>> getGoodsPointList(@Query("page") String p,
                                                                     @Query("pageNum") String limit);

    @FormUrlEncoded
    @POST("goods/createPointOrder")
    Observable<ResponseBean> createPointOrder(@Field("user_token") String u_id,
                                              @Field("goods_id") String goods_id,
                                              @Field("goods_count") String goods_count,
                                              @Field("address_id") String address_id);


    /**
     * Lists the user's points orders one page at a time, parsed as IntegralChangeOrderGoods
     * entries. As in createPointOrder, u_id goes out under the user_token key. page and pageNum
     * follow the same paging keys as getGoodsPointList, so the two lists page the same way.
     * Because this is a GET, every value, the token included, ends up in the URL query string
     * rather than in a request body.
     */
    @GET("goods/getPointOrder")
    Observable<ResponseBean<List<IntegralChangeOrderGoods>>> getPointOrder(@Query("user_token") String u_id,
                                                                           @Query("page") String page,
                                                                           @Query("pageNum") String pageNum);


    /**
     * Deletes one points order, identified by order_id and posted as a form field together with
     * the user_token taken from u_id. The result is a raw ResponseBean. With Retrofit's RxJava
     * adapter, a non-2xx HTTP status reaches subscribers as an error. Any outcome the server
     * reports inside a successful response body arrives through onNext instead, so subscribers
     * have to inspect the ResponseBean to learn whether the order was removed.
     */
    @FormUrlEncoded
    @POST("goods/delPointOrder")
    Observable<ResponseBean> delPointOrder(@Field("user_token") String u_id,
                                           @Field("order_id") String order_id);

    /**
     * 获取购物车列表
     * @param user_token 用户id
     * @return 购物车列表
     */
    @GET("goods/getCart")
    Observable<ResponseBean<List<ShoppingCartBean>>> getShoppingCartData(@Query("user_token")String user_token,
                                                                          @Query("page")String p,
                                                                          @Query("pageNum")String k);
    /**
     * 执行删除购物车操作
     * @param user_token 用户id
     * @param id 购物车id
     * @return 响应体
     */
    @FormUrlEncoded
    @POST("goods/delCart")
    Observable<ResponseBean> deleteShoppingCart(@Field("user_token")String user_token,
                                                 @Field("id")String id);


    /**
     * 加入购物车接口
     * @param u_id 用户id
     * @param goods_id 商品id
     * @param key 规格
     * @param goods_count 商品数量
     */
    @FormUrlEncoded
    @POST("goods/addCart")
    Observable<ResponseBean> addShopCart(@Field("user_token") String u_id,
                                              @Field("goods_id") String goods_id,
                                              @Field("key") String key,
                                              @Field("goods_count") String goods_count);
    /**
     * 获取评论列表
     * @param goods_id  商品id
     * @param user_token
     * @return 评论列表
     */
    @GET("goods/getComment")
    Observable<ResponseBean<List<CommentListBean>>> getCommentListData(@Query("goods_id") String goods_id,
                                                                       @Query("user_token") String user_token);
    /**
     * 获取收货地址列表
     * @param u_token 用户
     * @return 收货地址列表
     */
    @GET("goods/getAddress")
    Observable<ResponseBean<List<Address>>> getAddressList(@Query("user_token") String u_token);

    /**
     * 获取默认收货地址
     * @param u_token 用户id
     * @return 收货地址实体类
     */
    @GET("goods/getAddress")
    Observable<ResponseBean<List<Address>>> getDefaultAddress(@Query("user_token")String u_token,
                                                             @Query("is_default")String is_default);

    /**
     * 用于商品支付获取默认收货地址
     * @param u_token 用户id
     * @return 收货地址实体类
     */
    @GET("goods/getAddress")
    Observable<ResponseBean<List<Address>>> getDefaultAddress2(@Query("user_token")String u_token,
                                                              @Query("is_default")String is_default);



    /**
     * 设置默认地址
     * @param user_token 用户id
     * @param id 地址id
     * @return 响应体
     */
    @FormUrlEncoded
    @POST("goods/setDefault")
    Observable<ResponseBean> setDefault(@Field("user_token")String user_token,
                                         @Field("id")String id);

    /**
     * 删除地址
     * @param user_token 用户id
     * @param id 地址id
     * @return 响应体
     */
    @FormUrlEncoded
    @POST("goods/delAddress")
    Observable<ResponseBean> deleteAddress(@Field("user_token")String user_token,
                                            @Field("id")String id);

    /**
     * 用户中心商品订单
     * @param user_token 用户id
     * @return 订单列表
     */
    @GET("goods/getOrderList")
    Observable<ResponseBean<List<MyOrderBean>>> getMyOrderData(@Query("user_token")String user_token,
                                                               @Query("page") String p,
                                                               @Query("pageNum") String limit,
                                                               @Query("type")String type);

    /**
     * 评论
     * @param comment 评论
     * @param user_token 用户id
     * @param order_id 订单id
     * @return 响应体
     */
    @FormUrlEncoded
    @POST("goods/addComment")
    Observable<ResponseBean> submitEvaluate(@Field("data")String comment,
                                             @Field("user_token")String user_token,
                                             @Field("order_id")String order_id);

    /**
     * 上传评论图片
     * @param type 类型
     * @param file 文件
     * @return 图片实体
     */
    @Multipart
    @POST("live/uploadFileImg")
    Observable<ResponseBean<EvaluateImageBean>> uploadImg(@Part("type") RequestBody type,@Part MultipartBody.Part file);

    /**
     * 添加收货地址
     * @param user_token
     * @param province_id
     * @param city_id
     * @param district_id
     * @param name
     * @param phone
     * @param address
     * @param is_default
     * @param colour
     * @return
     */
    @FormUrlEncoded
    @POST("goods/addAddress")
    Observable<ResponseBean> addAddress(@Field("user_token")String user_token,
                                        @Field("province_id")String province_id,
                                        @Field("city_id")String city_id,
                                        @Field("district_id")String district_id,
                                        @Field("name")String name,
                                        @Field("phone")String phone,
                                        @Field("address")String address,
                                        @Field("is_default")String is_default,
                                        @Field("colour")String colour);


    /**
     * 修改地址
     * @param user_token
     * @param province_id
     * @param city_id
     * @param district_id
     * @param name
     * @param phone
     * @param address
     * @param is_default
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("goods/upAddress")
    Observable<ResponseBean> upAddress(@Field("user_token")String user_token,
                                       @Field("province_id")String province_id,
                                       @Field("city_id")String city_id,
                                       @Field("district_id")String district_id,
                                       @Field("name")String name,
                                       @Field("phone")String phone,
                                       @Field("address")String address,
                                       @Field("is_default")String is_default,
                                       @Field("id")String id);

    /**
     *
     * 普通商品创建订单
     * @param user_token 用户id
     * @param goods_type 商品类型
     * @param goods_param 商品参数
     * @return 			  订单
     */

    @FormUrlEncoded
    @POST("goods/createOrder")
    Observable<ResponseBean<CreateOrderBean>> createOrder(@Field("user_token")String user_token,
                                                          @Field("goods_type")String goods_type,
                                                          @Field("goods_param")String goods_param);


    /**
     *
     * 购物车商品创建订单
     * @param user_token 用户id
     * @param goods_type 商品类型
     * @param goods_param 商品参数
     * @param is_cart 是否为购物车中的商品
     * @return 			  订单
     */

    @FormUrlEncoded
    @POST("goods/createOrder")
    Observable<ResponseBean<CreateOrderBean>> createCartOrder(@Field("user_token")String user_token,
                                                          @Field("goods_type")String goods_type,
                                                          @Field("goods_param")String goods_param,
                                                          @Field("is_cart")String is_cart);


    /**
     *
     * 商品支付
     * @param pay_type	支付类型
     * @param user_token	用户ID
     * @param event_type	事件类型
     * @param total_fee	 支付金额
     * @param object_id		商品id
     * @param	 address_id	地址id
     * @return			支付信息
     */
    @POST("pay/app_Pay")
    @FormUrlEncoded
    Observable<ResponseBean<WXPayBean>> appShoppingPay(@Field("pay_type") String pay_type,
                                                       @Field("user_token") String user_token,
                                                       @Field("event_type") String event_type,
                                                       @Field("total_fee") String total_fee,
                                                       @Field("object_id") String object_id,
                                                       @Field("address_id") String address_id);


    /**
     * 取消订单
     * @param user_token	用户id
     * @param order_id	订单id
     * @return	响应体
     */
    @FormUrlEncoded
    @POST("goods/cancelOrder")
    Observable<ResponseBean> cancelOrder(@Field("user_token")String user_token,
                                          @Field("order_id")String order_id);

    /**
     * 确认收货
     * @param user_token 用户id
     * @param order_id 订单id
     * @return 响应体
     */
    @FormUrlEncoded
    @POST("goods/ConfirmReceipt")
    Observable<ResponseBean> confirmReceiving(@Field("user_token")String user_token,
                                                @Field("order_id")String order_id);

}
