/*
 * Builds the POST body as JSON first, else a form, else multipart; each file is sent as
 * application/octet-stream here, whereas OkGo guesses each part's type from its file name.
 */
package http;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Stands in for OkGo's PostRequest (OkGo is not served): a JSON body given by upJson, else the
 * parameters as a form, or as multipart when files are among them.
 */
public class PostRequest<T> extends HttpRequest<T, PostRequest<T>> {

    private String json;

    PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> upJson(String json) {
        this.json = json;
        return this;
    }

    @Override
    Request.Builder build() {
        RequestBody body;
        if (json != null) {
            body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        } else if (params.files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.values.entrySet()) {
                form.add(e.getKey(), e.getValue());
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.values.entrySet()) {
                multipart.addFormDataPart(e.getKey(), e.getValue());
            }
            for (Map.Entry<String, List<File>> e : params.files.entrySet()) {
                for (File file : e.getValue()) {
                    // Every file part gets the octet-stream type, unlike OkGo, whose file
                    // parameters carry a type guessed from the file name.
                    multipart.addFormDataPart(e.getKey(), file.getName(),
                            RequestBody.create(MediaType.parse("application/octet-stream"), file));
                }
            }
            body = multipart.build();
        }
        return new Request.Builder().url(url).post(body);
    }
}
