package http;

import java.io.IOException;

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
 * path and query.
 */
public class HttpClient {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .addInterceptor(HttpClient::toShopApi)
            .build();

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public static OkHttpClient getOkHttpClient() {
        return CLIENT;
    }

    private static Response toShopApi(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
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
