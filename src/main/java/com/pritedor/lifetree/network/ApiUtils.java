/*
 * Builds every Retrofit service the network layer uses, once when the class is first loaded, and
 * hands them out through static getters that always return those same instances. One OkHttpClient
 * with 15-second connect and read timeouts and two interceptors is shared by all services. The
 * backend services read their base URL from the lifetree.api system property and fall back to a
 * default when it is unset, while the WeChat service reads lifetree.wechat. The backend services
 * differ mainly in which converter factories decode their responses.
 */
package com.pritedor.lifetree.network;

import com.pritedor.lifetree.network.http.LifeTreeConverterFactory;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiUtils {
    private static MyApi.Api api;
    private static WeChatApi.Api weChatApi;
    private static VIPApi vipApi;
    private static CommunityApi sCommunityApi;
    private static LiveApi sLiveApi;
    private static MallApi mallApi;
    static {
        HttpLoggingInterceptor httpLoggingInterceptor=new HttpLoggingInterceptor();
        // Request bodies and URLs carry user tokens and passwords, so they are not logged
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        // These timeouts decide when a call fails with SocketTimeoutException, which
        // ApiCallBack.onFailure turns into its timeout message. Interceptors run in the order they
        // are added.
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(httpLoggingInterceptor)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request originalRequest = chain.request();
                        Request.Builder builder = originalRequest.newBuilder();
                        Request authorised = builder.build();
                        return chain.proceed(authorised);
                    }
                })
                .build();
        // If a base URL taken from the system property lacks a trailing slash,
        // Retrofit.Builder.baseUrl throws. Because this runs in a static initializer, the class
        // then fails to load. Endpoint paths without a leading slash resolve under the base URL's
        // path instead of replacing it.
        api = new Retrofit.Builder()
                .baseUrl(System.getProperty("lifetree.api", "http://backend.example/api/"))
                .client(mOkHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(MyApi.Api.class);
        weChatApi=new Retrofit.Builder()
                .baseUrl(System.getProperty("lifetree.wechat", "https://api.weixin.qq.com/sns/"))
                .client(mOkHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(WeChatApi.Api.class);
        // Retrofit asks converter factories in the order they were added, so for this service Gson
        // is asked before LifeTreeConverterFactory.
        vipApi=new Retrofit.Builder()
                .baseUrl(System.getProperty("lifetree.api", "http://backend.example/api/"))
                .client(mOkHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addConverterFactory(LifeTreeConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(VIPApi.class);
        // This instance decodes with LifeTreeConverterFactory alone. It is shared by the community
        // and live services, so both use the same converter and client.
        Retrofit retrofit=new Retrofit.Builder()
                .baseUrl(System.getProperty("lifetree.api", "http://backend.example/api/"))
                .client(mOkHttpClient)
                .addConverterFactory(LifeTreeConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        sCommunityApi=retrofit.create(CommunityApi.class);
        sLiveApi=retrofit.create(LiveApi.class);
        mallApi=new Retrofit.Builder()
                .baseUrl(System.getProperty("lifetree.api", "http://backend.example/api/"))
                .client(mOkHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(MallApi.class);
    }

    public static MallApi getMallApi(){
        return mallApi;
    }

    public static MyApi.Api getApi() {
        return api;
    }

    public static CommunityApi getCommunityApi(){
        return sCommunityApi;
    }
    public static LiveApi getLiveApi(){
        return sLiveApi;
    }

    public static VIPApi getVipApi() {
        return vipApi;
    }

    public static WeChatApi.Api getWeChatApi() {
        return weChatApi;
    }
}
