/*
 * Turns an RxJava observer into two callbacks: onNext passes each item to onSuccess, and onError
 * maps every throwable to an integer code and message for onFailed. Backend business errors keep
 * the code carried by LifeTreeAPIException, HTTP errors keep the HTTP status, and network or
 * unknown failures use -1. onComplete does nothing, so subclasses implement only onSuccess and
 * onFailed.
 */
package com.pritedor.lifetree.network.http;

import io.reactivex.observers.DefaultObserver;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * HTTP 请求的Observer
 * <p>
 * 1. 成功
 * 2. 失败 - 处理 HTTP 状态码的异常
 * 3. 失败 - 处理接口返回的异常（如 token 异常等，在status里的value）
 * 4. 完成
 *
 */

public abstract class HttpObserver<T> extends DefaultObserver<T> {

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // Checked first; the converter throws this exception with code 0 for a failed status or
        // unparsable JSON, and the server's msg or a parse-error text as the message.
        if(e instanceof LifeTreeAPIException){
            LifeTreeAPIException exception = (LifeTreeAPIException) e;
            int httpCode = exception.errorCode;
            String httpMessage = e.getMessage();
            onFailed(httpCode, httpMessage);
        }else if(e instanceof HttpException){
            HttpException exception = (HttpException)e;
            int httpCode = exception.code();
            // 500 and 404 get the same generic message; other codes report the exception message.
            if(httpCode == 500 || httpCode == 404){
                String httpMessage = "服务器出错";
                onFailed(httpCode, httpMessage);
            }else{
                onFailed(httpCode, exception.getMessage());
            }
        }else if(e instanceof ConnectException){
            // Connection refused and unknown host share the same message; every network case uses
            // -1, so callers can tell them apart only by the text.
            int errorCode = -1;
            String errorDesc = "网络断开,请打开网络!";
            onFailed(errorCode, errorDesc);
        }else if(e instanceof SocketTimeoutException){
            int errorCode = -1;
            String errorDesc = "网络连接超时!!";
            onFailed(errorCode, errorDesc);
        }else if(e instanceof UnknownHostException){
            int errorCode = -1;
            String errorDesc = "网络断开,请打开网络!";
            onFailed(errorCode, errorDesc);
        }else{
            // Fallback branch; if the exception has no message, string concatenation appends the
            // text "null".
            int errorCode = -1;
            String errorDesc = "发生未知错误" + e.getMessage();
            onFailed(errorCode, errorDesc);
        }
    }

    @Override
    public void onComplete() {
    }

    // 成功的回调
    public abstract void onSuccess(T entry);

    // 失败的回调
    public abstract void onFailed(int code, String message);
}
