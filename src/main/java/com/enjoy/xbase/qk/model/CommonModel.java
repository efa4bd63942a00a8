package com.enjoy.xbase.qk.model;

import android.os.Handler;
import android.os.Looper;

import com.enjoy.xbase.qk.bean.ERR;
import com.google.gson.Gson;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import http.ApiCallback;
import http.HttpClient;
import http.HttpResponse;
import http.RequestParams;
import net.RequestModel;
import request.RequestCallback;

/**
 * A request of the request factory. GET sends the parameters as the query; POST sends them as a
 * form, as multipart when a File is among them, or as a JSON object with ContentType.json. Values
 * other than strings, numbers and booleans travel as JSON text outside a JSON body. A tag delays
 * the send by its window, and a later request with the same tag within it replaces the earlier.
 * It is sent through the HTTP client of the URL helpers; RequestCallback tells how the answer
 * comes back.
 */
public class CommonModel implements RequestModel {

    public enum Method { GET, POST }

    public enum ContentType { form, json }

    private static final Gson GSON = new Gson();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** The waiting send of each tag. Touched on the main thread only. */
    private static final Map<String, Runnable> PENDING = new HashMap<>();

    private Method method = Method.GET;
    private ContentType contentType = ContentType.form;
    private String url;
    private final Map<String, Object> params = new LinkedHashMap<>();
    private String tag;
    private long window;

    public void setMethod(Method method) {
        this.method = method;
    }

    public void setContentType(ContentType contentType) {
        this.contentType = contentType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void put(String key, Object value) {
        params.put(key, value);
    }

    public void setTag(String tag, long windowMillis) {
        this.tag = tag;
        this.window = windowMillis;
    }

    @Override
    public <T> void submit(RequestCallback<T> callback) {
        if (tag == null) {
            send(callback);
            return;
        }
        Runnable earlier = PENDING.remove(tag);
        if (earlier != null) {
            MAIN.removeCallbacks(earlier);
        }
        Runnable later = new Runnable() {
            @Override
            public void run() {
                PENDING.remove(tag);
                send(callback);
            }
        };
        PENDING.put(tag, later);
        MAIN.postDelayed(later, window);
    }

    private <T> void send(RequestCallback<T> callback) {
        RequestParams fields = new RequestParams();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            if (e.getValue() instanceof File) {
                fields.put(e.getKey(), (File) e.getValue());
            } else if (e.getValue() != null) {
                fields.put(e.getKey(), text(e.getValue()));
            }
        }
        Relay<T> relay = new Relay<>(callback);
        if (method == Method.GET) {
            HttpClient.<T>get(url).params(fields).execute(relay);
        } else if (contentType == ContentType.json) {
            HttpClient.<T>post(url).upJson(GSON.toJson(params)).execute(relay);
        } else {
            HttpClient.<T>post(url).params(fields).execute(relay);
        }
    }

    private static String text(Object value) {
        return value instanceof String || value instanceof Number || value instanceof Boolean
                ? String.valueOf(value) : GSON.toJson(value);
    }

    /** Hands the client's answer, parsed into the request callback's type, on to that callback. */
    private static class Relay<T> extends ApiCallback<T> {

        private final RequestCallback<T> callback;

        Relay(RequestCallback<T> callback) {
            super(null);
            this.callback = callback;
        }

        @Override
        protected Type getType() {
            return callback.getType();
        }

        @Override
        public void onSuccess(HttpResponse<T> response) {
            callback.onSuccess(response.body());
        }

        @Override
        public void onError(HttpResponse<T> response) {
            ERR err = new ERR(String.valueOf(response.getError().getMessage()));
            callback.onError(err);
            callback.onFailure(err);
        }

        @Override
        public void onFinish() {
            callback.onFinish();
        }
    }
}
