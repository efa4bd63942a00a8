package model;

/**
 * The server's envelope {code, message, content} as the URL-helper stack hands it on. Success is
 * code 200.
 */
public class ApiResult<T> {

    public int code;
    public String message;
    public T content;
}
