package http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stands in for OkGo's request base (com.lzy.okgo.request.base.Request; OkGo is not served): the
 * tag and parameters of a request, and execute, which sends it through OkHttp and hands the answer,
 * parsed with Gson into the callback's type argument, to the callback on the main thread.
 * A parsed answer reaches onSuccess whatever its envelope code. A failed connection, an HTTP error
 * status (with the envelope's message) or an answer that does not parse reaches onError and
 * onFailure, with the body when there is one. onFinish follows either way.
 */
public abstract class HttpRequest<T, R extends HttpRequest<T, R>> {

    private static final Gson GSON = new Gson();

    final String url;
    RequestParams params = new RequestParams();
    private Object tag;

    HttpRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(RequestParams params) {
        this.params = params;
        return (R) this;
    }

    abstract Request.Builder build();

    public void execute(ApiCallback<T> callback) {
        callback.onStart();
        Request request = build().tag(tag).build();
        HttpClient.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, new HttpResponse<>(0, null, e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body().string();
                T body;
                try {
                    body = GSON.fromJson(text, callback.getType());
                } catch (RuntimeException e) {
                    deliver(callback, new HttpResponse<>(response.code(), null, e));
                    return;
                }
                Throwable error = response.isSuccessful() ? null : new IOException(message(text, "HTTP " + response.code()));
                deliver(callback, new HttpResponse<>(response.code(), body, error));
            }
        });
    }

    private static <T> void deliver(ApiCallback<T> callback, HttpResponse<T> response) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (response.getError() == null) {
                callback.onSuccess(response);
            } else {
                callback.onError(response);
                callback.onFailure(response);
            }
            callback.onFinish();
        });
    }

    private static String message(String text, String fallback) {
        try {
            return JsonParser.parseString(text).getAsJsonObject().get("message").getAsString();
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
