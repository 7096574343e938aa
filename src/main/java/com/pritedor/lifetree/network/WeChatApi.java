/*
 * Holds the WeChat open-platform base URL and a Retrofit interface for a two-step OAuth login:
 * trade an authorization code for a token and openid, then fetch the profile with them.
 */
package com.pritedor.lifetree.network;

import com.pritedor.lifetree.main.my.entity.WeChatLoginEntity;
import com.pritedor.lifetree.main.my.entity.WeChatLoginResultEntity;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class WeChatApi {
    public static final String BASE_URL = "https://api.weixin.qq.com/sns/";
    public interface Api {
        @GET("oauth2/access_token")
        Observable<WeChatLoginResultEntity>  access_token(@Query("appid") String appid, @Query("secret") String secret, @Query("code") String code, @Query("grant_type") String grant_type);

        /**
         * Needs the access_token and openid returned by access_token.
         */
        @GET("userinfo")
        Observable<WeChatLoginEntity> userInfo(@Query("access_token") String access_token, @Query("openid") String openid);


    }
}
