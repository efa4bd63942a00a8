package com.enjoy.xbase.qk.model;

import android.os.Handler;
import android.os.Looper;

import com.enjoy.xbase.qk.bean.ERR;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import http.HttpClient;
import net.RequestModel;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import request.RequestCallback;

/**
 * A request of the request factory. GET sends the parameters as the query; POST sends them as a
 * form, as multipart when a File is among them, or as a JSON object with ContentType.json. Values
 * other than strings, numbers and booleans travel as JSON text outside a JSON body. A tag delays
 * the send by its window, and a later request with the same tag within it replaces the earlier.
 */
public class CommonModel implements RequestModel {

    public enum Method { GET, POST }

    public enum ContentType { form, json }

    private static final Gson GSON = new Gson();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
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
        HttpClient.getOkHttpClient().newCall(build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, null, e.getMessage() != null ? e.getMessage() : e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body().string();
                if (!response.isSuccessful()) {
                    deliver(callback, null, message(text, "HTTP " + response.code()));
                    return;
                }
                try {
                    T data = GSON.fromJson(text, callback.getType());
                    deliver(callback, data, null);
                } catch (RuntimeException e) {
                    deliver(callback, null, String.valueOf(e.getMessage()));
                }
            }
        });
    }

    private static <T> void deliver(RequestCallback<T> callback, T data, String error) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callback.onSuccess(data);
                } else {
                    ERR err = new ERR(error);
                    callback.onError(err);
                    callback.onFailure(err);
                }
                callback.onFinish();
            }
        });
    }

    /** The envelope's message of an error answer, else the fallback. */
    private static String message(String text, String fallback) {
        try {
            return JsonParser.parseString(text).getAsJsonObject().get("message").getAsString();
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private Request build() {
        if (method == Method.GET) {
            HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (e.getValue() != null) {
                    query.addQueryParameter(e.getKey(), text(e.getValue()));
                }
            }
            return new Request.Builder().url(query.build()).build();
        }
        RequestBody body;
        if (contentType == ContentType.json) {
            body = RequestBody.create(JSON, GSON.toJson(params));
        } else if (params.values().stream().anyMatch(v -> v instanceof File)) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (e.getValue() instanceof File) {
                    File file = (File) e.getValue();
                    multipart.addFormDataPart(e.getKey(), file.getName(),
                            RequestBody.create(MediaType.parse("application/octet-stream"), file));
                } else if (e.getValue() != null) {
                    multipart.addFormDataPart(e.getKey(), text(e.getValue()));
                }
            }
            body = multipart.build();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (e.getValue() != null) {
                    form.add(e.getKey(), text(e.getValue()));
                }
            }
            body = form.build();
        }
        return new Request.Builder().url(url).post(body).build();
    }

    private static String text(Object value) {
        return value instanceof String || value instanceof Number || value instanceof Boolean
                ? String.valueOf(value) : GSON.toJson(value);
    }
}
