package http;

/**
 * Stands in for OkGo's Response (com.lzy.okgo.model.Response; OkGo is not served): the HTTP status,
 * the parsed body and the error of a request. The app reads each under several names.
 */
public class HttpResponse<T> {

    private final int code;
    private final T body;
    private final Throwable error;

    HttpResponse(int code, T body, Throwable error) {
        this.code = code;
        this.body = body;
        this.error = error;
    }

    public T body() {
        return body;
    }

    public T getBody() {
        return body;
    }

    public T getResult() {
        return body;
    }

    public T getData() {
        return body;
    }

    public Throwable getError() {
        return error;
    }

    public Throwable getThrowable() {
        return error;
    }

    public int code() {
        return code;
    }

    public int getCode() {
        return code;
    }

    public int getStatusCode() {
        return code;
    }
}
