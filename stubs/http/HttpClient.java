package http;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stands in for OkGo's entry class (com.lzy.okgo.OkGo; OkGo is not served): starts GET and POST
 * requests and holds the one OkHttp client both request stacks send through.
 * <p>
 * The setting {@code shop.api} (a system property such as {@code http://127.0.0.1:8080}): where it
 * is set, every request for a {@code *.example} host goes to that base URL instead, keeping its
 * path and query. Common headers (OkGo's addCommonHeaders) go with every request.
 */
public class HttpClient {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .addInterceptor(HttpClient::toShopApi)
            .build();
    private static final Map<String, String> COMMON_HEADERS = new ConcurrentHashMap<>();

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public static OkHttpClient getOkHttpClient() {
        return CLIENT;
    }

    /** Sends the headers with every later request; an empty value drops the header. */
    public static void addCommonHeaders(Map<String, String> headers) {
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if (header.getValue() == null || header.getValue().isEmpty()) {
                COMMON_HEADERS.remove(header.getKey());
            } else {
                COMMON_HEADERS.put(header.getKey(), header.getValue());
            }
        }
    }

    private static Response toShopApi(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder withHeaders = request.newBuilder();
        for (Map.Entry<String, String> header : COMMON_HEADERS.entrySet()) {
            withHeaders.header(header.getKey(), header.getValue());
        }
        request = withHeaders.build();
        String api = System.getProperty("shop.api");
        if (api != null && request.url().host().endsWith(".example")) {
            HttpUrl base = HttpUrl.get(api);
            HttpUrl url = request.url().newBuilder()
                    .scheme(base.scheme()).host(base.host()).port(base.port()).build();
            request = request.newBuilder().url(url).build();
        }
        return chain.proceed(request);
    }
}
