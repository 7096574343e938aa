/*
 * Exercises LifeTreeConverterFactory and HttpObserver against a local HttpServer. The server
 * echoes a given body or answers with a given status, so each test names the exact JSON envelope
 * or HTTP code it wants. serve starts the server on a free port and builds api for that port. run
 * subscribes with an HttpObserver and records either the success value or code:message, so
 * outcomes compare as a list's text. The network-down test stops the server and then calls serve
 * again, which also replaces api.
 */
package com.pritedor.lifetree.network.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pritedor.lifetree.network.ApiCallBack;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;
import io.reactivex.Observable;

/** The envelope rules of LifeTreeConverterFactory and HttpObserver, against a reply served on localhost. */
public class EnvelopeTest {
    /**
     * The reply endpoint returns the body query value verbatim. The method called decides whether
     * it is read as a String or as a List of Item.
     */
    interface Api {
        @GET("reply") Observable<String> text(@Query("body") String body);
        @GET("reply") Observable<List<Item>> items(@Query("body") String body);
        @GET("status") Observable<String> status(@Query("code") int code);
    }
    static class Item { String name; }

    private static HttpServer server;
    private static Api api;

    @BeforeClass public static void serve() throws Exception {
        // Port 0 lets the system choose a free port, which is read back below for the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/reply", ex -> {
            // substring(5) drops the leading body= from the raw query before decoding, so
            // body=%7B%7D becomes {}.
            String q = java.net.URLDecoder.decode(ex.getRequestURI().getRawQuery().substring(5), "UTF-8");
            byte[] b = q.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        server.createContext("/status", ex -> {
            // Here substring(5) drops code=, and a length of -1 sends that status with no body.
            ex.sendResponseHeaders(Integer.parseInt(ex.getRequestURI().getRawQuery().substring(5)), -1);
            ex.close();
        });
        server.start();
        api = new Retrofit.Builder().baseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/")
                .addConverterFactory(LifeTreeConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build().create(Api.class);
    }

    @AfterClass public static void stop() { server.stop(0); }

    private static <T> List<Object> run(Observable<T> o) {
        final List<Object> seen = new ArrayList<>();
        // blockingSubscribe finishes the call before run returns, so seen is complete when it is
        // read.
        o.blockingSubscribe(new HttpObserver<T>() {
            @Override public void onSuccess(T entry) { seen.add(entry); }
            @Override public void onFailed(int code, String message) { seen.add(code + ":" + message); }
        });
        return seen;
    }

    @Test public void statusZeroReachesOnFailedWithItsMsg() {
        assertEquals("[0:验证码错误]", run(api.text("{\"status\":0,\"msg\":\"验证码错误\",\"data\":null}")).toString());
    }

    @Test public void dataReachesOnSuccessAsTextOrBean() {
        // With a String target, the data member arrives as its JSON text.
        assertEquals("[{\"a\":1}]", run(api.text("{\"status\":1,\"msg\":\"ok\",\"data\":{\"a\":1}}")).toString());
        List<Object> seen = run(api.items("{\"status\":1,\"msg\":\"ok\",\"data\":[{\"name\":\"x\"},{\"name\":\"y\"}]}"));
        // The unchecked cast holds because run stores the parsed list itself. The second element
        // shows that list order is kept.
        assertEquals("y", ((List<Item>) seen.get(0)).get(1).name);
    }

    @Test public void everyHttpErrorReachesOnFailed() {
        // 500 gets the fixed text 服务器出错. 502 only has to start with HTTP 502, the text Retrofit's
        // HttpException carries.
        assertEquals("[500:服务器出错]", run(api.status(500)).toString());
        assertTrue(run(api.status(502)).toString().startsWith("[502:HTTP 502"));
        final List<String> seen = new ArrayList<>();
        new ApiCallBack<String>() {
            @Override protected void onSuccess(String s, String msg) { seen.add(s); }
            @Override protected void onFailure(String msg) { seen.add(msg); }
        }.onFailure(new HttpException(Response.error(401, ResponseBody.create(null, ""))));
        assertTrue(seen.get(0).startsWith("发生未知错误HTTP 401"));
    }

    @Test public void unreachableServerIsReportedAsNetworkDown() {
        // With the server stopped, the call cannot connect, which the observer reports as code -1.
        server.stop(0);
        try {
            assertEquals("[-1:网络断开,请打开网络!]", run(api.text("{}")).toString());
        } finally {
            // Restarts the server on a new port and rebuilds api, so tests that run afterwards
            // still work whatever their order.
            serve0();
        }
    }

    private static void serve0() {
        // Wraps serve's checked exception, so serve can be called from the finally block of a test
        // that declares no throws.
        try { serve(); } catch (Exception e) { throw new RuntimeException(e); }
    }
}
