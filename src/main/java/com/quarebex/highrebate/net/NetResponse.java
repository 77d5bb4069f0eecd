package com.quarebex.highrebate.net;

/**
 * The server's reply envelope {code, msg, data}; code 0 means success and data carries the
 * payload (see NetSubscriber).
 */
public class NetResponse<T> {
    public int code;
    public String msg;
    public T data;

    public NetResponse() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
