/*
 * Turns the outcome of a backend call into one of two subclass callbacks. onResponse reads a
 * ResponseBean and sends status 1 to onSuccess with its data and message, and status 0 to
 * onFailure with a message. onFailure(Throwable) maps transport exceptions to fixed user-facing
 * texts. Subclasses implement only onSuccess and onFailure(String).
 */
package com.pritedor.lifetree.network;

import com.pritedor.lifetree.network.http.LifeTreeAPIException;
import com.pritedor.lifetree.utils.ProfileSpUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

public abstract class ApiCallBack<T> {
    public ApiCallBack() {
    }
    /**
     * A null body is reported as a generic system error instead of being thrown.
     */
    public void onResponse(ResponseBean<T> response) {
        if (response == null) {
            onFailure("系统错误");
        } else if(response.getStatus() == 1){
            onSuccess(response.getData(),response.getMsg());

        } else if (response.getStatus()==0) {
            // If the message says the user does not exist, either as plain text or as the second
            // fixed string, the saved login flag is cleared first, so the app shows a re-login
            // prompt instead of the raw message.
            if ("用户不存在".equals(response.getMsg())||"\\u7528\\u6237\\u4e0d\\u5b58\\u5728".equals(response.getMsg())){
                ProfileSpUtils.getInstance().saveLoginSatus(false);
                onFailure("您没有登录或您的登录信息过期,请重新登录");
            }else {
                onFailure(response.getMsg());
            }
        }
    }

    public void onFailure(Throwable t) {
        t.printStackTrace();
        if (t instanceof HttpException) {
            HttpException e = (HttpException) t;
            int code = e.code();
            // Only 500 and 404 get the server-error text; any other HTTP code falls through to the
            // unknown-error text with the exception message appended.
            if (code == 500 || code == 404) {
                onFailure("服务器出错");
            } else {
                onFailure("发生未知错误" + t.getMessage());
            }
        } else if (t instanceof ConnectException) {
            onFailure("网络断开,请打开网络!");
        } else if (t instanceof SocketTimeoutException) {
            onFailure("网络连接超时!!");
        } else if (t instanceof LifeTreeAPIException) {
            onFailure(t.getMessage());
        } else if (t instanceof UnknownHostException) {
            onFailure("网络断开,请打开网络!");
        } else {
            onFailure("发生未知错误" + t.getMessage());
        }

    }
    protected abstract void onSuccess(T t,String msg);

    protected abstract void onFailure(String msg);



}
