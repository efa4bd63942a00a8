package http;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Stands in for OkGo's GetRequest (OkGo is not served): the parameters go into the query.
 */
public class GetRequest<T> extends HttpRequest<T, GetRequest<T>> {

    GetRequest(String url) {
        super(url);
    }

    @Override
    Request.Builder build() {
        HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> e : params.values.entrySet()) {
            query.addQueryParameter(e.getKey(), e.getValue());
        }
        return new Request.Builder().url(query.build());
    }
}
