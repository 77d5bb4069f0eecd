/*
 * Turns any Throwable from a network call into an HttpException that carries an optional numeric
 * code and a message for display. handleServerException wraps a non-success server code in a
 * ServerException and sends it back through handleException, which recognises that type and copies
 * its code and message across.
 */
package com.quarebex.highrebate.net.exception;

import com.alibaba.fastjson.JSONException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

public class ExceptionHelper {

    /**
     * Status value that means success; handleServerException refuses it, so only failure codes
     * become exceptions.
     */
    public static final int CODE_SUCCESS = 0;

    public static final int UNAUTHORIZED = 401 ;
    public static final int FORBIDDEN = 403;
    public static final int NOT_FOUND = 404;

    /**
     * Only the Retrofit branch sets a code, which is the HTTP status; JSON, connect, timeout and
     * all other failures leave code null and get a fixed message.
     */
    public static HttpException handleException(Throwable throwable) {
        HttpException ex = null;
        String errMsg = "";
        if (throwable instanceof retrofit2.HttpException) {//网络错误
            retrofit2.HttpException httpException = (retrofit2.HttpException) throwable;

            ex = new HttpException(httpException);
            ex.setCode(httpException.code());
            errMsg = "网络错误：" + httpException.code();
        } else if(throwable instanceof ServerException) {
            ServerException serverException = (ServerException) throwable;
            // Returns early, so setDisplayMessage below is skipped; the server's own message
            // becomes the display message.
            return  new HttpException(serverException, serverException.getCode(), serverException.getMessage());

        } else if (throwable instanceof JSONException) {
            ex = new HttpException( throwable);
            errMsg = "解析错误";
        }else if (throwable instanceof ConnectException) {
            ex = new HttpException( throwable);
            errMsg = "连接失败";
        } else if (throwable instanceof SocketTimeoutException) {
            ex = new HttpException(throwable);
            errMsg = "连接超时";
        }
        else{
            ex = new HttpException( throwable);
            errMsg = "未知错误";
        }
        ex.setDisplayMessage(errMsg);
        return ex;
    }

    public static HttpException handleServerException(int code, String msg) {
        if (code == CODE_SUCCESS)
            throw new IllegalArgumentException("code == CODE_SUCCESS");
        ServerException e = new ServerException(code, msg);
        return handleException(e) ;
    }

}
