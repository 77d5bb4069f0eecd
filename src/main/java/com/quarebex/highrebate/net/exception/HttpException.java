/*
 * Exception that wraps the cause of a failed request, with an optional code and a message meant
 * for display.
 */
package com.quarebex.highrebate.net.exception;

public class HttpException extends Exception {
    /**
     * Boxed so that null can mean no code; the int constructors and setCode fill it, for example
     * with an HTTP status such as 404.
     */
    public Integer code = null;
    public String displayMessage;

    public HttpException(Throwable cause) {
        super(cause);
    }

    public HttpException(Throwable cause, int code) {
        super(cause);
        this.code = code;
    }

    public HttpException(Throwable cause, int code, String displayMessage) {
        super(cause);
        this.code = code;
        this.displayMessage = displayMessage;
    }

    public Integer getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }
}
