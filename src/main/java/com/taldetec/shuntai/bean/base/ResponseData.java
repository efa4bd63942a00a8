package com.taldetec.shuntai.bean.base;

/**
 * The server's envelope {code, message, content} as the request-model stack hands it on. Success
 * is code 200.
 */
public class ResponseData<T> {

    private int code;
    private String message;
    private T content;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getContent() {
        return content;
    }
}
