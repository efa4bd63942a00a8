package http;

import android.content.Context;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Stands in for OkGo's AbsCallback with a Gson JSON conversion (OkGo is not served): the answer is
 * parsed into the type argument the caller's subclass declares. Hooks run on the main thread in
 * the order HttpRequest.execute describes.
 */
public abstract class ApiCallback<T> {

    public ApiCallback(Context context) {
    }

    public void onStart() {
    }

    public abstract void onSuccess(HttpResponse<T> response);

    public void onError(HttpResponse<T> response) {
    }

    public void onFailure(HttpResponse<T> response) {
    }

    public void onFinish() {
    }

    /** The type argument of the subclass that extends this class directly. */
    protected Type getType() {
        Class<?> c = getClass();
        while (c.getSuperclass() != ApiCallback.class) {
            c = c.getSuperclass();
        }
        Type t = c.getGenericSuperclass();
        return t instanceof ParameterizedType ? ((ParameterizedType) t).getActualTypeArguments()[0] : Object.class;
    }
}
