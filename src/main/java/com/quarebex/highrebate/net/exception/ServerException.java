package com.quarebex.highrebate.net.exception;

/**
 * A reply whose code is not 0: keeps the server's code, and its msg as the message.
 */
public class ServerException extends RuntimeException {
    public int code;

    public ServerException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
